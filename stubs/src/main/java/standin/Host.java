// Stand-in host: plays Forge's loader and the game's and server's side, so that the mod's own code runs end
// to end on input a test or the example gives it. It draws nothing and simulates no world.
package standin;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import io.netty.buffer.Unpooled;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.event.EventNetworkChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import standin.jei.JeiRuntime;

public final class Host {
    public static final List<String> mods = new ArrayList<>();
    public static IEventBus modBus;
    public static ClassLoader modLoader;
    /** What the client sent: chat lines, commands (without '/'), custom payloads; payloads the server refused. */
    public static final List<String> chatSent = new ArrayList<>(), commandsSent = new ArrayList<>(), refusedPayloads = new ArrayList<>();
    public static final List<ServerboundCustomPayloadPacket> payloadsSent = new ArrayList<>();
    /** Messages the integrated server sent to players other than the local one ("name MessageClass"). */
    public static final List<String> sentToOthers = new ArrayList<>();
    /** Chat lines no handler cancelled: what the game's own chat shows. */
    public static final List<Component> vanillaChat = new ArrayList<>();
    public static final List<String> openedUris = new ArrayList<>();
    public static final List<ResourceLocation> playedSounds = new ArrayList<>();
    public static JeiRuntime jei;
    public static int containerClicks;
    private static final Set<Integer> held = new HashSet<>();
    private static MinecraftServer server;

    private Host() {}

    /** Starts the game as Forge does over gameDir, with the mods found on the class path plus extraMods (e.g. "jei"). The mod's
     * classes are loaded in a new class loader each time, so a second load is the game started anew. */
    public static Minecraft load(Path gameDir, String... extraMods) {
        System.setProperty("standin.gamedir", gameDir.toAbsolutePath().toString());
        for (List<?> l : List.of(mods, chatSent, commandsSent, refusedPayloads, payloadsSent, sentToOthers, vanillaChat, openedUris, playedSounds)) l.clear();
        held.clear(); server = null; jei = null; containerClicks = 0;
        MinecraftForge.EVENT_BUS = new EventBus(); modBus = new EventBus();
        KeyMapping.ALL.clear(); NetworkRegistry.CHANNELS.clear(); NetworkRegistry.CLIENT_ACCEPTS.clear(); ((ForgeRegistries.Registry<?>) ForgeRegistries.SOUND_EVENTS).clear();
        Minecraft mc = new Minecraft(gameDir.toFile());
        mods.addAll(List.of("minecraft", "forge"));
        try {
            List<URL> roots = new ArrayList<>(); Set<String> names = new HashSet<>();
            for (URL toml : java.util.Collections.list(Host.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                String s = toml.toString(), root = s.substring(0, s.length() - "META-INF/mods.toml".length());
                if (root.startsWith("jar:")) root = root.substring(4, root.length() - 2);
                roots.add(new URL(root));
                Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8).split("\\[\\[dependencies")[0]);
                while (m.find()) mods.add(m.group(1));
                names.addAll(classNames(Path.of(new URL(root).toURI())));
            }
            mods.addAll(List.of(extraMods));
            modLoader = new ModClassLoader(roots.toArray(URL[]::new), names, Host.class.getClassLoader());
            Thread.currentThread().setContextClassLoader(modLoader);
            List<Class<?>> classes = new ArrayList<>();
            // As Forge's scanner, a class that can't link (e.g. it needs an absent mod's classes) is passed over.
            for (String n : names.stream().sorted().toList()) try { classes.add(Class.forName(n, false, modLoader)); } catch (LinkageError skipped) {}
            for (Class<?> c : classes) if (c.isAnnotationPresent(Mod.class)) c.getDeclaredConstructor().newInstance();
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub != null && List.of(sub.value()).contains(Dist.CLIENT)) (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
            // Only these two start-up events are posted on the mod bus, and RegisterEvent only
            // once, where Forge posts it once per registry; no setup or overlay-registration
            // events follow.
            modBus.post(new RegisterEvent());
            modBus.post(new RegisterKeyMappingsEvent(mc.f_91066_));
            if (mods.contains("jei")) {
                jei = new JeiRuntime();
                // Only onRuntimeAvailable is called on a JEI plugin; JEI itself calls the plugin's
                // register methods before it.
                for (Class<?> c : classes) if (c.isAnnotationPresent(JeiPlugin.class)) ((IModPlugin) c.getDeclaredConstructor().newInstance()).onRuntimeAvailable(jei);
            }
        } catch (Exception e) { throw new IllegalStateException("The mod failed to load", e); }
        return mc;
    }

    private static List<String> classNames(Path root) throws IOException {
        if (Files.isRegularFile(root)) try (JarFile jar = new JarFile(root.toFile())) {
            return jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class") && !n.contains("module-info")).map(n -> n.substring(0, n.length() - 6).replace('/', '.')).toList();
        }
        try (Stream<Path> s = Files.walk(root)) {
            return s.filter(p -> p.toString().endsWith(".class")).map(p -> root.relativize(p).toString().replace('\\', '/')).map(n -> n.substring(0, n.length() - 6).replace('/', '.')).toList();
        }
    }

    /** Loads the mod's own classes itself, everything else from the host; JEI's classes only when "jei" is in the mod list. */
    private static final class ModClassLoader extends URLClassLoader {
        private final Set<String> own;
        ModClassLoader(URL[] urls, Set<String> own, ClassLoader parent) { super(urls, parent); this.own = own; }
        @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (name.startsWith("mezz.jei.") && !mods.contains("jei")) throw new ClassNotFoundException(name);
            if (!own.contains(name)) return super.loadClass(name, resolve);
            synchronized (getClassLoadingLock(name)) { Class<?> c = findLoadedClass(name); return c != null ? c : findClass(name); }
        }
    }

    public static Minecraft mc() { return Minecraft.m_91087_(); }
    public static MinecraftServer server() { return server; }
    public static ServerPlayer serverPlayer(UUID id) { return server.m_6846_().m_11259_(id); }
    public static GameProfile profile(String name) { return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name); }

    /** Joins the integrated server as localName, with the other players online; posts LoggingIn. */
    public static LocalPlayer join(String localName, String... others) {
        Minecraft mc = mc();
        server = new MinecraftServer();
        LocalPlayer player = new LocalPlayer(new ClientPacketListener(), profile(localName));
        mc.f_91073_ = new ClientLevel(); mc.f_91074_ = player;
        addPlayer(localName);
        for (String o : others) addPlayer(o);
        mc.runTask(() -> post(new ClientPlayerNetworkEvent.LoggingIn(player)));
        return player;
    }

    /** A player joins: a tab-list entry on the client and a player on the server. */
    public static PlayerInfo addPlayer(String name) {
        PlayerInfo info = new PlayerInfo(profile(name), false);
        mc().m_91403_().addPlayer(info);
        server.m_6846_().m_11314_().add(new ServerPlayer(server, profile(name)));
        return info;
    }

    /** A player's chat line as the game shows it (e.g. "<Steve> oi"). */
    public static void playerChat(String sender, Component line) { chat(new ClientChatReceivedEvent(line, profile(sender).getId())); }
    public static void systemChat(Component line) { chat(new ClientChatReceivedEvent.System(line, false)); }
    public static void overlayChat(Component line) { chat(new ClientChatReceivedEvent.System(line, true)); }
    private static void chat(ClientChatReceivedEvent e) { mc().runTask(() -> { if (!post(e)) vanillaChat.add(e.getMessage()); }); }

    /** A plugin message from the server on a named channel. */
    public static void serverPayload(ResourceLocation channel, byte[] data) {
        if (data.length > 1048576) throw new IllegalArgumentException("Payload may not be larger than 1048576 bytes");
        // Only a channel registered as an EventNetworkChannel receives the payload; a payload on
        // any other channel is dropped without error.
        if (NetworkRegistry.CHANNELS.get(channel) instanceof EventNetworkChannel c)
            mc().runTask(() -> c.deliver(new NetworkEvent.ServerCustomPayloadEvent(new FriendlyByteBuf(Unpooled.wrappedBuffer(data)), () -> new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null))));
    }
    public static void serverPayload(String channel, String text) { serverPayload(new ResourceLocation(channel), text.getBytes(StandardCharsets.UTF_8)); }
    /** True when the channel's version check accepts a server without the mod. */
    public static boolean acceptsServerWithoutMod(ResourceLocation channel) { return NetworkRegistry.CLIENT_ACCEPTS.get(channel).test(NetworkRegistry.ABSENT); }

    public static void packetToServer(Packet<?> packet) {
        // Packets other than custom payloads are dropped without being recorded.
        if (!(packet instanceof ServerboundCustomPayloadPacket p)) return;
        // Data over 32767 bytes is recorded as refused, whereas the game's own packet throws when
        // it is built with such data.
        if (p.getData().readableBytes() > 32767) refusedPayloads.add(p.getIdentifier() + " " + p.getData().readableBytes() + " bytes");
        else payloadsSent.add(p);
    }
    public static List<String> payloadTexts() { return payloadsSent.stream().map(Object::toString).toList(); }

    public static void tick() {
        Minecraft mc = mc();
        mc.runTask(() -> {
            post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            if (mc.f_91073_ != null) mc.f_91073_.tickTime();
            if (mc.f_91080_ != null) mc.f_91080_.m_86600_();
            post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        });
    }
    public static void tick(int n) { for (int i = 0; i < n; i++) tick(); }

    /** One frame: the level's stages and the block outline, the HUD overlays, RenderGuiEvent.Post, then the open screen. */
    public static Frame frame() {
        Minecraft mc = mc();
        Frame f = new Frame(); Frame.current = f;
        try {
            mc.runTask(() -> {
                GuiGraphics g = new GuiGraphics(mc); float pt = mc.m_91296_();
                LocalPlayer p = mc.f_91074_;
                if (p != null && mc.f_91073_ != null) {
                    Camera cam = new Camera(new Vec3(p.m_20185_(), p.m_20186_() + 1.62, p.m_20189_()), p);
                    PoseStack pose = new PoseStack();
                    for (RenderLevelStageEvent.Stage s : RenderLevelStageEvent.Stage.all()) {
                        if (s == RenderLevelStageEvent.Stage.AFTER_PARTICLES && mc.f_91077_ instanceof BlockHitResult hit
                                && !post(new RenderHighlightEvent.Block(cam, hit, pt, pose, mc.m_91269_().m_110104_())))
                            Frame.record("vanilla", "block_outline " + hit.m_82425_(), 0, 0, 0, 0, 0x66000000, null, null);
                        post(new RenderLevelStageEvent(s, pose, cam, pt));
                    }
                    for (VanillaGuiOverlay o : VanillaGuiOverlay.values()) {
                        if (post(new RenderGuiOverlayEvent.Pre(g, o.type()))) continue;
                        if (!mc.f_91066_.f_92062_) drawVanilla(mc, o);
                        post(new RenderGuiOverlayEvent.Post(g, o.type()));
                    }
                    // No RenderGuiEvent.Pre is posted before the overlays, although Forge posts
                    // one that can cancel the whole HUD.
                    post(new RenderGuiEvent.Post(g, pt));
                }
                Screen s = mc.f_91080_;
                if (s != null) {
                    int mx = mouseX(), my = mouseY();
                    // No ScreenEvent.Render.Pre comes first, unlike Forge, where cancelling it
                    // skips the screen's own drawing.
                    s.m_88315_(g, mx, my, pt);
                    post(new ScreenEvent.Render.Post(s, g, mx, my, pt));
                }
            });
        } finally { Frame.current = null; }
        return f;
    }

    private static void drawVanilla(Minecraft mc, VanillaGuiOverlay o) {
        switch (o) {
            case CHAT_PANEL -> { for (Component c : vanillaChat) Frame.record("vanilla", "chat " + c.getString(), 0, 0, 0, 0, 0, null, c); }
            case PLAYER_LIST -> { if (mc.f_91066_.f_92099_.m_90857_()) Frame.record("vanilla", "player_list", 0, 0, 0, 0, 0, null, null); }
            case SCOREBOARD -> { if (mc.f_91073_.m_6188_().m_83416_(1) != null) Frame.record("vanilla", "scoreboard", 0, 0, 0, 0, 0, null, null); }
            default -> Frame.record("vanilla", o.id().m_135815_(), 0, 0, 0, 0, 0, null, null);
        }
    }

    public static boolean post(Event e) { return MinecraftForge.EVENT_BUS.post(e); }

    // Input, in GUI coordinates, routed as the game routes it.
    public static int mouseX() { return (int) (mc().f_91067_.m_91589_() / mc().m_91268_().m_85449_()); }
    public static int mouseY() { return (int) (mc().f_91067_.m_91594_() / mc().m_91268_().m_85449_()); }
    public static void move(double x, double y) { double s = mc().m_91268_().m_85449_(); mc().f_91067_.moveTo(x * s, y * s); }
    private interface Input { boolean run(Screen s); }
    private static boolean input(Input in) { Screen s = mc().f_91080_; if (s == null) return false; boolean[] r = { false }; mc().runTask(() -> r[0] = in.run(s)); return r[0]; }
    /**
     * No MouseButtonPressed.Post or MouseButtonReleased.Post event follows the screen's handler,
     * unlike Forge.
     */
    public static boolean press(double x, double y, int button) { move(x, y); return input(s -> post(new ScreenEvent.MouseButtonPressed.Pre(s, x, y, button)) || s.m_6375_(x, y, button)); }
    public static boolean release(double x, double y, int button) { move(x, y); return input(s -> post(new ScreenEvent.MouseButtonReleased.Pre(s, x, y, button)) || s.m_6348_(x, y, button)); }
    public static boolean click(double x, double y) { boolean r = press(x, y, 0); release(x, y, 0); return r; }
    public static boolean rightClick(double x, double y) { boolean r = press(x, y, 1); release(x, y, 1); return r; }
    public static boolean drag(double x, double y, int button) {
        double dx = x - mouseX(), dy = y - mouseY(); move(x, y);
        return input(s -> post(new ScreenEvent.MouseDragged.Pre(s, x, y, button, dx, dy)) || s.m_7979_(x, y, button, dx, dy));
    }
    public static boolean scroll(double x, double y, double delta) { move(x, y); return input(s -> post(new ScreenEvent.MouseScrolled.Pre(s, x, y, delta)) || s.m_6050_(x, y, delta)); }
    public static boolean held(int key) { return held.contains(key); }
    /**
     * Only keys 340 and 344 set a modifier, and only bit 1 (GLFW's shift bit); the control, alt
     * and super bits are never set.
     */
    private static int mods() { return held(340) || held(344) ? 1 : 0; }
    public static void key(int key) {
        held.add(key);
        Minecraft mc = mc();
        mc.runTask(() -> {
            Screen s = mc.f_91080_;
            // The scancode is always 0, and no ScreenEvent.KeyPressed.Post follows, which Forge
            // posts after the screen has had the key.
            if (s != null) { if (!post(new ScreenEvent.KeyPressed.Pre(s, key, 0, mods()))) s.m_7933_(key, 0, mods()); }
            else for (KeyMapping k : mc.f_91066_.f_92059_) if (k.m_90832_(key, 0)) k.press();
            post(new InputEvent.Key(key, 0, 1, mods()));
        });
    }
    public static void keyRelease(int key) {
        held.remove(key);
        Minecraft mc = mc();
        mc.runTask(() -> {
            Screen s = mc.f_91080_;
            if (s != null) { if (!post(new ScreenEvent.KeyReleased.Pre(s, key, 0, mods()))) s.m_7920_(key, 0, mods()); }
            else for (KeyMapping k : mc.f_91066_.f_92059_) if (k.m_90832_(key, 0)) k.m_7249_(false);
            post(new InputEvent.Key(key, 0, 0, mods()));
        });
    }
    /** A key pressed and released, then a client tick (as the game reads key clicks on its tick). */
    public static void tap(int key) { key(key); keyRelease(key); tick(); }
    /**
     * Characters reach the screen with no ScreenEvent.CharacterTyped events, which Forge posts
     * around charTyped.
     */
    public static void type(String text) { input(s -> { for (char c : text.toCharArray()) s.m_5534_(c, 0); return true; }); }

    public static Screen screen() { return mc().f_91080_; }
    public static void open(Screen s) { mc().runTask(() -> mc().m_91152_(s)); }
    public static String clipboard() { return mc().f_91068_.m_90876_(); }
    /** The open screen's widget whose label contains text, or null. */
    public static AbstractWidget widget(String text) {
        for (GuiEventListener l : screen().m_6702_()) if (l instanceof AbstractWidget w && w.m_6035_().getString().contains(text)) return w;
        return null;
    }
    /** Clicks the middle of the open screen's widget whose label contains text. */
    public static boolean clickWidget(String text) { AbstractWidget w = widget(text); return click(w.m_252754_() + w.m_5711_() / 2.0, w.m_252907_() + w.m_93694_() / 2.0); }

    /** A static call into the loaded mod (its classes live in the mod's class loader). */
    public static Object call(String className, String method, Object... args) {
        try {
            for (Method m : modLoader.loadClass(className).getDeclaredMethods())
                if (m.getName().equals(method) && m.getParameterCount() == args.length) { m.setAccessible(true); return m.invoke(null, args); }
            throw new NoSuchMethodException(className + "." + method);
        } catch (java.lang.reflect.InvocationTargetException e) { throw new IllegalStateException(e.getCause()); }
        catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    }
    public static Class<?> modClass(String className) {
        try { return modLoader.loadClass(className); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
    }
}
