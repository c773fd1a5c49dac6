// Stand-in for the game window: a size in pixels and a GUI scale.
package com.mojang.blaze3d.platform;

public final class Window {
    private int width, height;
    private double scale;

    public Window(int width, int height, double scale) { set(width, height, scale); }
    public void set(int width, int height, double scale) { this.width = width; this.height = height; this.scale = scale; }
    public int m_85445_() { return (int) Math.ceil(width / scale); }
    public int m_85446_() { return (int) Math.ceil(height / scale); }
    public double m_85449_() { return scale; }
}
