// Stand-in for Minecraft's OptionInstance.
package net.minecraft.client;

public final class OptionInstance<T> {
    /**
     * Fixed here; the game's options can be set.
     */
    private final T value;
    public OptionInstance(T value) { this.value = value; }
    public T m_231551_() { return value; }
}
