// Stand-in for Minecraft's client: the fields and services the mod uses; draws nothing, simulates no world.
package net.minecraft.client;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Executor;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft implements Executor {
    private static Minecraft instance;
    public Screen f_91080_;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final MouseHandler f_91067_ = new MouseHandler();
    public final KeyboardHandler f_91068_ = new KeyboardHandler();
    public final File f_91069_;
    public HitResult f_91077_;
    /**
     * Fixed at 1280 by 720 with GUI scale 2, so screens open at 640 by 360; the game's window
     * follows its settings.
     */
    private final Window window = new Window(1280, 720, 2);
    private final TextureManager textures = new TextureManager();
    private final ResourceManager resources = new ResourceManager() {};
    private final SoundManager sounds = new SoundManager();
    private final RenderBuffers buffers = new RenderBuffers();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private int taskDepth;

    /** Stand-in: made by the host when the game starts. */
    public Minecraft(File gameDirectory) { this.f_91069_ = gameDirectory; instance = this; }

    public static Minecraft m_91087_() { return instance; }
    public Window m_91268_() { return window; }
    public ClientPacketListener m_91403_() { return f_91074_ == null ? null : f_91074_.f_108617_; }
    public TextureManager m_91097_() { return textures; }
    public ResourceManager m_91098_() { return resources; }
    public SoundManager m_91106_() { return sounds; }
    public RenderBuffers m_91269_() { return buffers; }
    public BlockRenderDispatcher m_91289_() { return blockRenderer; }
    public ItemRenderer m_91291_() { return itemRenderer; }
    public float m_91296_() { return 0.5F; }

    /**
     * Null only clears the screen here; the game instead shows the title screen when there is no
     * level, or the death screen for a dead player.
     */
    public void m_91152_(Screen screen) {
        Screen old = f_91080_;
        if (screen != null) {
            ScreenEvent.Opening e = new ScreenEvent.Opening(old, screen);
            if (MinecraftForge.EVENT_BUS.post(e)) return;
            screen = e.getNewScreen();
        }
        if (old != null && screen != old) { MinecraftForge.EVENT_BUS.post(new ScreenEvent.Closing(old)); old.m_7861_(); }
        f_91080_ = screen;
        if (screen != null) { KeyMapping.m_90847_(); screen.m_6575_(this, window.m_85445_(), window.m_85446_()); }
    }

    /** As on the game's thread: runs at once, or after the task that is running now (a packet being handled). */
    @Override public void execute(Runnable r) { if (taskDepth > 0) tasks.add(r); else r.run(); }

    /** Stand-in: runs work as the game's main loop runs a task, then everything it queued. */
    public void runTask(Runnable r) {
        taskDepth++;
        try { r.run(); while (!tasks.isEmpty()) tasks.poll().run(); } finally { taskDepth--; }
    }
}
