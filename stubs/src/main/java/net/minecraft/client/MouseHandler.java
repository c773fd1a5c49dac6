// Stand-in for the mouse: its place in window pixels.
package net.minecraft.client;

public class MouseHandler {
    private double x, y;
    public double m_91589_() { return x; }
    public double m_91594_() { return y; }
    public void moveTo(double x, double y) { this.x = x; this.y = y; }
}
