// Stand-in for Minecraft's Options: the movement and player-list keys, hideGui and the chat sizes.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92085_ = new KeyMapping("key.forward", 87, "key.categories.movement");
    public final KeyMapping f_92086_ = new KeyMapping("key.left", 65, "key.categories.movement");
    public final KeyMapping f_92087_ = new KeyMapping("key.back", 83, "key.categories.movement");
    public final KeyMapping f_92088_ = new KeyMapping("key.right", 68, "key.categories.movement");
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", 32, "key.categories.movement");
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", 340, "key.categories.movement");
    public final KeyMapping f_92091_ = new KeyMapping("key.sprint", 341, "key.categories.movement");
    public final KeyMapping f_92099_ = new KeyMapping("key.playerlist", 258, "key.categories.multiplayer");
    /**
     * Holds only these eight mappings; the game's array holds every key binding.
     */
    public KeyMapping[] f_92059_ = { f_92085_, f_92086_, f_92087_, f_92088_, f_92089_, f_92090_, f_92091_, f_92099_ };
    public boolean f_92062_;
    private final OptionInstance<Double> chatWidth = new OptionInstance<>(1.0), chatHeightUnfocused = new OptionInstance<>(0.4436619579792023), chatHeightFocused = new OptionInstance<>(1.0);

    public OptionInstance<Double> m_232113_() { return chatWidth; }
    public OptionInstance<Double> m_232116_() { return chatHeightUnfocused; }
    public OptionInstance<Double> m_232117_() { return chatHeightFocused; }
}
