/*
 * Runs a full-screen editor for the HUD layout. It draws previews of the main panel, the chat, the
 * notification box and the info box over the parent screen or a background, and lets the user drag
 * or resize each box with the mouse. A press picks at most one action and sets its flag and the
 * offset or start scale it needs. Later drag events read that state, compute a new position or
 * scale, write it to HudState and undo it when it would overlap another box. A release clears
 * every flag. Sliders, small buttons and a right-click menu edit chat width, crosshair and panel
 * format.
 */
package com.alvemex.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public final class HudPositionScreen extends Screen
{
    /**
     * Skin textures used only for the two player heads in the chat preview.
     */
    private static final ResourceLocation STEVE = new ResourceLocation("minecraft",
                    "textures/entity/player/wide/steve.png");
    private static final ResourceLocation ALEX = new ResourceLocation("minecraft",
                    "textures/entity/player/slim/alex.png");
    /**
     * Screen drawn underneath and returned to on close; null means the editor draws its own
     * background and closes normally.
     */
    private final Screen parent;
    /**
     * Gesture flags set by a press and cleared together on release. Each press branch returns
     * after setting one, so at most one is true at a time.
     */
    private boolean dragging, resizing, draggingNotify, resizingNotify, draggingInfo, resizingInfo;
    /**
     * dx/dy, notifyDx/notifyDy and infoDx/infoDy are cursor offsets from the grabbed box's anchor,
     * kept so the box does not jump to the cursor. menuX/menuY place the open menu; startW/startH
     * hold the main panel size when its handle was taken.
     */
    private int dx, dy, menuX, menuY, notifyDx, notifyDy, infoDx, infoDy, startW, startH;
    private boolean menu;
    /**
     * Start distances are the cursor's distance from a box's top-left corner at the press. A
     * resize scales by the current distance divided by this one.
     */
    private double startX, startY, startDistance, notifyStartDistance, infoStartDistance;
    private float startScale, notifyStartScale, infoStartScale;
    private AbstractSliderButton chatSlider;
    private AbstractSliderButton crosshairSlider;

    public HudPositionScreen()
    {
        this(null);
    }

    public HudPositionScreen(Screen parent)
    {
        super(Component.m_237113_("Editar interface AlveMex"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_()
    {
        // The slider value maps linearly onto widths 150 to 320 px. For example, a 235 px chat
        // gives (235 - 150) / 170 = 0.5, and the value is clamped to 0..1.
        double current = (AlveMexModernChat.currentChatWidth() - 150D) / 170D;
        chatSlider = m_142416_(new AbstractSliderButton(8, f_96544_ - 104,
                        96, 12, Component.m_237119_(),
                        Math.max(0D, Math.min(1D, current)))
        {
            {
                // Sets the label once at construction so it shows the current width before any
                // change.
                m_5695_();
            }

            @Override
            protected void m_5695_()
            {
                m_93666_(Component.m_237113_("Chat " + AlveMexModernChat.currentChatWidth() + "px"));
            }

            @Override
            protected void m_5697_()
            {
                // Inverts the mapping above: value 0.5 gives round(150 + 85) = 235 px. The label
                // is then refreshed from the stored width.
                AlveMexModernChat.setEditorChatWidth((int) Math.round(150D + this.f_93577_ * 170D));
                m_5695_();
            }
        });
        // The crosshair slider maps 0..1 onto scales 0.65 to 1.6; a scale of 1.0 starts the knob
        // at 0.35 / 0.95, about 0.37.
        crosshairSlider = m_142416_(new AbstractSliderButton(8, f_96544_ - 86,
                        96, 12, Component.m_237119_(),
                        (HudState.crosshairScale() - 0.65D) / 0.95D)
        {
            {
                m_5695_();
            }

            @Override
            protected void m_5695_()
            {
                m_93666_(Component.m_237113_("Mira "
                                + Math.round(HudState.crosshairScale() * 100F)
                                + "%"));
            }

            @Override
            protected void m_5697_()
            {
                // Value 1 gives 0.65 + 0.95 = 1.6 (160%), value 0 gives 65%.
                HudState.setCrosshairScale((float) (0.65D + this.f_93577_ * 0.95D));
                m_5695_();
            }
        });
        // The three 18 px buttons sit just right of the screen centre, beside the crosshair
        // preview, 20 px apart. The hover boxes in the draw method use the same rectangles.
        m_142416_(Button
                        .m_253074_(Component.m_237113_("M"),
                                        button -> HudState.nextCrosshairStyle())
                        .m_252987_(f_96543_ / 2 + 13, f_96544_ / 2 - 9, 18, 18).m_253136_());
        m_142416_(Button
                        .m_253074_(Component.m_237113_("C"),
                                        button -> f_96541_.m_91152_(new HudColorPickerScreen(this,
                                                        HudColorPickerScreen.Target.CROSSHAIR)))
                        .m_252987_(f_96543_ / 2 + 33, f_96544_ / 2 - 9, 18, 18).m_253136_());
        m_142416_(Button
                        .m_253074_(Component.m_237113_("B"),
                                        button -> f_96541_.m_91152_(new HudColorPickerScreen(this,
                                                        HudColorPickerScreen.Target.OUTLINE)))
                        .m_252987_(f_96543_ / 2 + 53, f_96544_ / 2 - 9, 18, 18).m_253136_());
        // Placed at 0,0 here because the draw method repositions it next to the notification
        // preview on every frame.
        m_142416_(new NotificationVisibilityToggle(0, 0));
        m_142416_(Button.m_253074_(
                        Component.m_237113_("Concluir"), button -> m_7379_())
                        .m_252987_(f_96543_ / 2 - 40, f_96544_ - 22, 80, 18).m_253136_());
    }

    /**
     * Draws each frame in layers: the backdrop, the HUD panels and previews, the crosshair, the
     * title, the widgets, then tooltips, the main panel handle and finally the menu on top.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt)
    {
        if (parent != null)
        {
            // While the parent draws, the client's current-screen field points at the parent;
            // finally restores it even if the parent's drawing throws.
            Minecraft mc = Minecraft.m_91087_();
            Screen old = mc.f_91080_;
            mc.f_91080_ = parent;
            try
            {
                parent.m_88315_(g, mx, my, pt);
            }
            finally
            {
                mc.f_91080_ = old;
            }
        }
        else
        {
            m_280273_(g);
        }
        HudOverlay.renderPanels(g, f_96547_, f_96543_, f_96544_);
        drawChatPreview(g);
        drawNotificationPreview(g);
        drawInfoPreview(g);
        // Style 0 is drawn as style 1 here, so the preview always shows a crosshair shape.
        CrosshairOverlay.draw(g, f_96543_ / 2, f_96544_ / 2,
                        HudState.crosshairStyle() == 0 ? 1 : HudState.crosshairStyle(),
                        HudState.crosshairScale());
        g.m_280137_(f_96547_,
                        "Scoreboard, notificações, barra informativa e mira • áreas não podem se sobrepor",
                        f_96543_ / 2, 8, 0xFFFFFFFF);
        // Moves the toggle before the widgets are drawn, so it follows the notification preview: 5
        // px right of it, or 5 px left of it when the 30 px toggle would leave the screen, and 22
        // px above its bottom edge.
        for (GuiEventListener widget : m_6702_())
        {
            if (widget instanceof NotificationVisibilityToggle toggle)
            {
                // Example on a 427 px wide screen with the box at x 265 and 154 px wide: right is
                // 424, and 424 + 30 > 427, so the toggle goes to 265 - 35 = 230.
                int right = notifyPreviewX() + notifyPreviewW() + 5;
                toggle.m_252865_(right + 30 <= f_96543_ ? right : notifyPreviewX() - 35);
                toggle.m_253211_(notifyPreviewBottom() - 22);
            }
        }
        super.m_88315_(g, mx, my, pt);
        // Tooltip areas match the M, C and B buttons: 18 px squares starting at centre + 13, + 33
        // and + 53, spanning 9 px above and below the vertical centre.
        if (mx >= f_96543_ / 2 + 13 && mx < f_96543_ / 2 + 31 && my >= f_96544_ / 2 - 9
                        && my < f_96544_ / 2 + 9)
            g.m_280557_(f_96547_, Component.m_237113_("Trocar modelo da mira"), mx, my);
        else if (mx >= f_96543_ / 2 + 33 && mx < f_96543_ / 2 + 51 && my >= f_96544_ / 2 - 9
                        && my < f_96544_ / 2 + 9)
            g.m_280557_(f_96547_, Component.m_237113_("Cor, opacidade ou ocultar mira"),
                            mx, my);
        else if (mx >= f_96543_ / 2 + 53 && mx < f_96543_ / 2 + 71 && my >= f_96544_ / 2 - 9
                        && my < f_96544_ / 2 + 9)
            g.m_280557_(f_96547_, Component.m_237113_("Outline do bloco: cor / rainbow"),
                            mx, my);
        // A alça acompanha a largura e a escala do painel principal.
        int hx = HudOverlay.boundX() + HudOverlay.boundW() - 7, hy = HudOverlay.boundY()
                        + HudOverlay.boundH() - 7;
        // A dark square one pixel larger sits under the 7 px coloured handle as its border.
        g.m_280509_(hx - 1, hy - 1, hx + 8, hy + 8, 0xCC000000);
        g.m_280509_(hx, hy, hx + 7, hy + 7, 0xFFD39CFF);
        // Drawn last so the menu sits above everything else.
        if (menu)
            drawMenu(g, mx, my);
    }

    /**
     * Base width 154 px times the notification scale; scale 1.5 gives 231.
     */
    private int notifyPreviewW()
    {
        return Math.round(154F * HudState.notificationScale());
    }

    private int notifyPreviewX()
    {
        int w = notifyPreviewW();
        // A negative stored x anchors the box 8 px from the right edge. Otherwise the stored x is
        // clamped so the box keeps 2 px inside the screen.
        return HudState.notificationX() < 0 ? f_96543_ - w - 8 : Math.max(2,
                        Math.min(f_96543_ - w - 2, HudState.notificationX()));
    }

    private int notifyPreviewBottom()
    {
        // The stored y is the box's bottom edge. A negative value puts it 38 px above the screen
        // bottom; otherwise it is clamped to 30..height - 5, the same range the drag code uses.
        return HudState.notificationY() < 0 ? f_96544_ - 38 : Math.max(30,
                        Math.min(f_96544_ - 5, HudState.notificationY()));
    }

    private void drawNotificationPreview(GuiGraphics g)
    {
        // The box is 19 px tall and starts 23 px above the bottom. A middle rectangle and two
        // side strips leave 2 px cut corners and never overlap, so the shade stays even.
        int w = notifyPreviewW(), x = notifyPreviewX(), bottom = notifyPreviewBottom(), y = bottom - 23;
        g.m_280509_(x + 2, y, x + w - 2, y + 19, 0x76000000);
        g.m_280509_(x, y + 2, x + 2, y + 17, 0x76000000);
        g.m_280509_(x + w - 2, y + 2, x + w, y + 17, 0x76000000);
        g.m_280056_(f_96547_, "🔔 Notificação de exemplo", x + 20, y + 6, 0xFFFFFFFF,
                        false);
        // The label is drawn 11 px above the box and is outside the hit area used by notifyHit.
        g.m_280056_(f_96547_, "Drops + Central", x, y - 11, 0xFFD39CFF, false);
        // A 7 px square in the bottom-right corner shows the resize handle; the press code accepts
        // a wider area around it.
        g.m_280509_(x + w - 7, y + 12, x + w, y + 19, 0xFFD39CFF);
    }

    private boolean notifyHit(double mx, double my)
    {
        // Uses the same box as drawNotificationPreview, 19 px tall starting 23 px above the stored
        // bottom, and excludes the label above it.
        int w = notifyPreviewW(), x = notifyPreviewX(), y = notifyPreviewBottom() - 23;
        return mx >= x && mx < x + w && my >= y && my < y + 19;
    }

    private int infoPreviewW()
    {
        // The info box is 142 x 38 px at scale 1; both sides scale together.
        return Math.round(142F * HudState.infoScale());
    }

    private int infoPreviewH()
    {
        return Math.round(38F * HudState.infoScale());
    }

    private int infoPreviewX()
    {
        int w = infoPreviewW();
        // A negative stored x centres the box horizontally; otherwise it is clamped 2 px inside
        // the screen.
        return HudState.infoX() < 0 ? (f_96543_ - w) / 2
                        : Math.max(2, Math.min(f_96543_ - w - 2, HudState.infoX()));
    }

    private int infoPreviewY()
    {
        int h = infoPreviewH();
        // A negative stored y places the box 16 px below the screen's vertical centre, just under
        // the crosshair.
        return HudState.infoY() < 0 ? f_96544_ / 2 + 16
                        : Math.max(2, Math.min(f_96544_ - h - 2, HudState.infoY()));
    }

    private void drawInfoPreview(GuiGraphics g)
    {
        int x = infoPreviewX(), y = infoPreviewY(), w = infoPreviewW(),
                        h = infoPreviewH();
        // A middle rectangle and two side strips, inset 5 px, give cut corners and never overlap,
        // so the shade stays even.
        g.m_280509_(x + 5, y, x + w - 5, y + h, 0xA0000000);
        g.m_280509_(x, y + 5, x + 5, y + h - 5, 0xA0000000);
        g.m_280509_(x + w - 5, y + 5, x + w, y + h - 5, 0xA0000000);
        // The three text lines are laid out at unscaled offsets 0, 11 and 22. The pose is moved to
        // the box's horizontal centre and scaled, so the text grows with the box and stays
        // centred; push and pop keep the transform from leaking into later drawing.
        float sc = HudState.infoScale();
        PoseStack ps = g.m_280168_();
        ps.m_85836_();
        ps.m_252880_(x + w / 2F, y + 4F * sc, 0F);
        ps.m_85841_(sc, sc, 1F);
        g.m_280137_(f_96547_, "§lCOMPRANDO", 0, 0, 0xFFFFFFFF);
        g.m_280137_(f_96547_, "Item de exemplo", 0, 11, 0xFFE9E9F2);
        g.m_280137_(f_96547_, "§a$10.00 §f1x", 0, 22, 0xFFFFFFFF);
        ps.m_85849_();
        // Resize handle in the bottom-right corner, matching the area the press code checks.
        g.m_280509_(x + w - 7, y + h - 7, x + w, y + h, 0xFF42E0FF);
    }

    private boolean infoHit(double mx, double my)
    {
        return mx >= infoPreviewX() && mx < infoPreviewX() + infoPreviewW()
                        && my >= infoPreviewY() && my < infoPreviewY() + infoPreviewH();
    }

    private boolean overlaps(int x, int y, int w, int h, int ox, int oy, int ow, int oh)
    {
        // Standard axis-aligned test with strict comparisons, so boxes that only share an edge do
        // not count as overlapping. For example, x 0 with width 10 and x 10 with width 5 do not
        // overlap.
        return x < ox + ow && x + w > ox && y < oy + oh && y + h > oy;
    }

    /**
     * Checks a candidate top-left for the info box at its current size against the main panel
     * bounds and the 19 px notification box. The HUD panel bounds come from HudOverlay as drawn on
     * the last frame.
     */
    private boolean infoPositionAllowed(int x, int y)
    {
        int w = infoPreviewW(), h = infoPreviewH();
        int nx = notifyPreviewX(), ny = notifyPreviewBottom() - 23, nw = notifyPreviewW();
        return !overlaps(x, y, w, h, HudOverlay.boundX(), HudOverlay.boundY(),
                        HudOverlay.boundW(), HudOverlay.boundH())
                        && !overlaps(x, y, w, h, nx, ny, nw, 19);
    }

    private void drawChatPreview(GuiGraphics g)
    {
        // The chat preview is pinned 7 px from the left, 82 px tall, with its bottom 112 px above
        // the screen bottom, which keeps it clear of the two sliders below. Its width follows the
        // chat slider live.
        int x = 7, w = AlveMexModernChat.currentChatWidth(), bottom = f_96544_ - 112,
                        h = 82, y = bottom - h;
        g.m_280509_(x - 1, y - 1, x + w + 1, bottom + 1, 0xFFFFFFFF);
        g.m_280509_(x, y, x + w, bottom, 0xA0101015);
        drawPreviewMessage(g, STEVE,
                        Component.m_237113_("Steve: §fEssa é uma mensagem de teste "
                                        + "para visualizar como o texto se ajusta "
                                        + "ao tamanho do chat."),
                        x + 5, y + 7, w - 10);
        // The second message starts 36 px below the first, leaving room for three 10 px lines.
        drawPreviewMessage(g, ALEX,
                        Component.m_237113_("Alex: §dArraste o controle abaixo e "
                                        + "veja as linhas se reorganizando "
                                        + "automaticamente."),
                        x + 5, y + 43, w - 10);
    }

    private void drawPreviewMessage(GuiGraphics g,
                    ResourceLocation skin, Component text,
                    int x, int y, int width)
    {
        drawHead(g, skin, x, y);
        // Text starts 21 px right of the 16 px head. The wrap width has a 25 px floor so very
        // narrow chats still wrap into short lines.
        int tx = x + 21, max = Math.max(25, width - 21), lineY = y + 1;
        List<FormattedCharSequence> lines = f_96547_
                        .m_92923_(text, max);
        // At most three wrapped lines are shown, 10 px apart; the rest of the message is dropped
        // from the preview.
        for (int i = 0; i < Math.min(3, lines.size()); i++)
            g.m_280649_(f_96547_, lines.get(i), tx, lineY + i * 10, 0xFFFFFFFF, false);
    }

    private void drawHead(GuiGraphics g, ResourceLocation skin,
                    int x, int y)
    {
        // Textura 64x64: face em u=8 e camada de acessórios em u=40, ambas em 16x16.
        g.m_280411_(skin, x, y, 16, 16, 8F, 8F, 8, 8, 64, 64);
        // The accessory layer is drawn over the face at the same spot, so the head shows both.
        g.m_280411_(skin, x, y, 16, 16, 40F, 8F, 8, 8, 64, 64);
    }

    private void drawMenu(GuiGraphics g, int mx, int my)
    {
        // Menu size 102 x 39: two 17 px rows at offsets 2 and 20. The press code uses the same
        // numbers to pick a row.
        int w = 102, h = 39;
        g.m_280168_().m_85836_();
        // Pushed forward on the z axis so the menu draws over the widgets rendered before it.
        g.m_280168_().m_252880_(0F, 0F, 800F);
        g.m_280509_(menuX, menuY, menuX + w, menuY + h, 0xF0121017);
        String[] options = {"Definir Default", "Mudar Formato"};
        for (int i = 0; i < 2; i++)
        {
            int yy = menuY + 2 + i * 18;
            boolean over = mx >= menuX + 2 && mx < menuX + w - 2 && my >= yy
                            && my < yy + 17;
            if (over)
                g.m_280509_(menuX + 2, yy, menuX + w - 2, yy + 17, 0x884B176D);
            g.m_280056_(f_96547_, options[i], menuX + 7, yy + 5, 0xFFFFFFFF, false);
        }
        g.m_280168_().m_85849_();
    }

    /**
     * Handles a mouse press in priority order: info handle, info body, notification handle,
     * notification body, open menu, right-click on the panel, panel handle, panel body. The first
     * match sets its state and returns true, so overlapping hit areas resolve to the earlier
     * entry.
     */
    @Override
    public boolean m_6375_(double mx, double my, int button)
    {
        int ix = infoPreviewX(), iy = infoPreviewY(), iw = infoPreviewW(),
                        ih = infoPreviewH();
        // The handle area reaches 12 px inside and 4 px outside the box's bottom-right corner,
        // making the 7 px handle easier to grab.
        if (button == 0 && mx >= ix + iw - 12 && mx <= ix + iw + 4
                        && my >= iy + ih - 12 && my <= iy + ih + 4)
        {
            resizingInfo = true;
            infoStartScale = HudState.infoScale();
            // The distance from the box's top-left corner is floored at 20 so a press very near
            // the corner cannot give a tiny divisor and a huge jump in scale.
            infoStartDistance = Math.max(20D, Math.hypot(mx - ix, my - iy));
            return true;
        }
        if (button == 0 && infoHit(mx, my))
        {
            draggingInfo = true;
            infoDx = (int) mx - ix;
            infoDy = (int) my - iy;
            return true;
        }
        int nw = notifyPreviewW(), nx = notifyPreviewX(),
                        ny = notifyPreviewBottom() - 23;
        // Handle area around the notification handle, which is drawn from y + 12 to y + 19; this
        // area spans y + 8 to y + 24.
        if (button == 0 && mx >= nx + nw - 12 && mx <= nx + nw + 4 && my >= ny + 8
                        && my <= ny + 24)
        {
            resizingNotify = true;
            notifyStartScale = HudState.notificationScale();
            notifyStartDistance = Math.max(20D, Math.hypot(mx - nx, my - ny));
            return true;
        }
        if (button == 0 && notifyHit(mx, my))
        {
            draggingNotify = true;
            notifyDx = (int) mx - nx;
            // The vertical offset is measured from the bottom edge, because the notification
            // position is stored as its bottom.
            notifyDy = (int) my - notifyPreviewBottom();
            return true;
        }
        // While the menu is open, any press not taken by the boxes above is consumed. A press
        // outside the menu closes it, and the press does nothing else.
        if (menu)
        {
            if (button == 0 && mx >= menuX && mx < menuX + 102 && my >= menuY
                            && my < menuY + 39)
            {
                // Java integer division truncates toward zero. A press at menu offset 1 gives -1 /
                // 18 = 0, row 0; offset 38 gives 36 / 18 = 2, which matches no row and leaves the
                // menu open.
                int row = ((int) my - menuY - 2) / 18;
                if (row == 0)
                {
                    HudState.resetEditor();
                    menu = false;
                }
                else if (row == 1)
                {
                    HudState.PanelFormat f = HudState.format();
                    // Cycles the format DEFAULT to BORDERLESS, BORDERLESS to SQUARE, and anything
                    // else back to DEFAULT.
                    HudState.setFormat(f == HudState.PanelFormat.DEFAULT
                                    ? HudState.PanelFormat.BORDERLESS : f
                                                    == HudState.PanelFormat.BORDERLESS
                                                                    ? HudState.PanelFormat.SQUARE
                                                                    : HudState.PanelFormat.DEFAULT);
                    menu = false;
                }
                return true;
            }
            menu = false;
            return true;
        }
        if (button == 1 && HudOverlay.hit(mx, my))
        {
            menu = true;
            // Clamped so the 102 x 39 menu plus a 2 px margin stays on screen.
            menuX = Math.min((int) mx, f_96543_ - 104);
            menuY = Math.min((int) my, f_96544_ - 41);
            return true;
        }
        // The handle area starts 11 px inside the panel's bottom-right corner and spans 16 px,
        // covering the 7 px handle drawn 7 px inside it.
        int hx = HudOverlay.boundX() + HudOverlay.boundW() - 11, hy = HudOverlay.boundY()
                        + HudOverlay.boundH() - 11;
        if (button == 0 && mx >= hx && my >= hy && mx <= hx + 16 && my <= hy + 16)
        {
            resizing = true;
            startX = mx;
            startY = my;
            startScale = HudState.scale();
            startW = HudOverlay.boundW();
            startH = HudOverlay.boundH();
            startDistance = Math.max(24, Math.hypot(mx - HudOverlay.boundX(),
                            my - HudOverlay.boundY()));
            return true;
        }
        if (button == 0 && HudOverlay.hit(mx, my))
        {
            dragging = true;
            dx = (int) mx - HudOverlay.boundX();
            dy = (int) my - HudOverlay.boundY();
            return true;
        }
        return super.m_6375_(mx, my, button);
    }

    /**
     * Handles mouse drags. It checks the same flags in the same order as the press handler and
     * acts only on the one that is set; with no gesture active it falls through to the default
     * handling.
     */
    @Override
    public boolean m_7979_(double mx, double my, int button, double ddx, double ddy)
    {
        if (resizingInfo)
        {
            // The new scale is the start scale times current distance over start distance. For
            // example, grabbing at 100 px with scale 1 and dragging to 150 px gives 1.5. The
            // distance floor of 12 keeps the scale from collapsing near the corner.
            double d = Math.max(12D, Math.hypot(mx - infoPreviewX(),
                            my - infoPreviewY()));
            float old = HudState.infoScale();
            HudState.setInfoScale(
                            (float) (infoStartScale * (d / infoStartDistance)));
            // Scale is applied first, so the preview getters return the new size for the overlap
            // test; an overlapping size is reverted.
            if (!infoPositionAllowed(infoPreviewX(), infoPreviewY()))
                HudState.setInfoScale(old);
            return true;
        }
        if (draggingInfo)
        {
            // A refused position leaves the box where it was until the cursor reaches an allowed
            // spot. Each box is tested and stored where it is drawn, clamped to the screen.
            int tx = Math.max(2, Math.min(f_96543_ - infoPreviewW() - 2, (int) mx - infoDx)),
                            ty = Math.max(2, Math.min(f_96544_ - infoPreviewH() - 2, (int) my - infoDy));
            if (infoPositionAllowed(tx, ty))
                HudState.setInfoPosition(tx, ty);
            return true;
        }
        if (resizingNotify)
        {
            // Distance is measured from the notification box's top-left corner, which is 23 px
            // above its stored bottom.
            double d = Math.max(12D, Math.hypot(mx - notifyPreviewX(),
                            my - (notifyPreviewBottom() - 23)));
            float old = HudState.notificationScale();
            HudState.setNotificationScale(
                            (float) (notifyStartScale * (d / notifyStartDistance)));
            // As with the info box, an overlapping size is rolled back.
            int nx = notifyPreviewX(), ny = notifyPreviewBottom() - 23, nw = notifyPreviewW();
            if (overlaps(nx, ny, nw, 19, infoPreviewX(), infoPreviewY(), infoPreviewW(),
                            infoPreviewH())
                            || overlaps(nx, ny, nw, 19, HudOverlay.boundX(),
                                            HudOverlay.boundY(), HudOverlay.boundW(),
                                            HudOverlay.boundH()))
                HudState.setNotificationScale(old);
            return true;
        }
        if (draggingNotify)
        {
            int tx = Math.max(2, Math.min(f_96543_ - notifyPreviewW() - 2, (int) mx - notifyDx)),
                            bottom = Math.max(30, Math.min(f_96544_ - 5, (int) my - notifyDy)), ty = bottom - 23;
            if (!overlaps(tx, ty, notifyPreviewW(), 19, infoPreviewX(), infoPreviewY(),
                            infoPreviewW(), infoPreviewH())
                            && !overlaps(tx, ty, notifyPreviewW(), 19,
                                            HudOverlay.boundX(), HudOverlay.boundY(),
                                            HudOverlay.boundW(), HudOverlay.boundH()))
                HudState.setNotificationPosition(tx, bottom);
            return true;
        }
        if (resizing)
        {
            // The main panel uses the same distance-ratio scaling as the other boxes, with the
            // start distance floored at 24 at the press.
            double distance = Math.max(12D, Math.hypot(mx - HudOverlay.boundX(),
                            my - HudOverlay.boundY()));
            float target = (float) (startScale * (distance / startDistance));
            float old = HudState.scale();
            HudState.setScale(target);
            // The bounds are only drawn on the next frame, so the new size is worked out from the
            // size drawn when the handle was taken and placed as HudOverlay places it. An
            // overlapping size is rolled back.
            int w = Math.round(startW * HudState.scale() / startScale),
                            h = Math.round(startH * HudState.scale() / startScale);
            // Example: with the handle taken at 120 px wide at scale 1, a new scale of 1.5
            // predicts 180 px. A negative stored x right-anchors the panel 8 px from the edge;
            // otherwise both axes are clamped to a 4 px margin.
            int px = HudState.x() < 0 ? f_96543_ - w - 8 : Math.min(Math.max(4, HudState.x()), Math.max(4, f_96543_ - w - 4)),
                            py = Math.min(Math.max(4, HudState.y()), Math.max(4, f_96544_ - h - 4));
            if (overlaps(px, py, w, h, infoPreviewX(), infoPreviewY(), infoPreviewW(),
                            infoPreviewH())
                            || overlaps(px, py, w, h, notifyPreviewX(),
                                            notifyPreviewBottom() - 23, notifyPreviewW(), 19))
                HudState.setScale(old);
            return true;
        }
        if (dragging)
        {
            // The panel keeps a 4 px margin from every edge. The outer max keeps the upper limit
            // at 4 or more when the panel is wider than the screen.
            int tx = Math.min(Math.max(4, (int) mx - dx), Math.max(4, f_96543_ - HudOverlay.boundW() - 4)),
                            ty = Math.min(Math.max(4, (int) my - dy), Math.max(4, f_96544_ - HudOverlay.boundH() - 4));
            // A refused position leaves the panel where it was, so it stops at the other boxes
            // instead of sliding along them.
            if (!overlaps(tx, ty, HudOverlay.boundW(), HudOverlay.boundH(),
                            infoPreviewX(), infoPreviewY(), infoPreviewW(),
                            infoPreviewH())
                            && !overlaps(tx, ty, HudOverlay.boundW(),
                                            HudOverlay.boundH(), notifyPreviewX(),
                                            notifyPreviewBottom() - 23, notifyPreviewW(),
                                            19))
                HudState.setPosition(tx, ty);
            return true;
        }
        return super.m_7979_(mx, my, button, ddx, ddy);
    }

    @Override
    public boolean m_6348_(double mx, double my, int button)
    {
        // Any button release ends every gesture, whichever button started it.
        dragging = false;
        resizing = false;
        draggingNotify = false;
        resizingNotify = false;
        draggingInfo = false;
        resizingInfo = false;
        return super.m_6348_(mx, my, button);
    }

    @Override
    public void m_7379_()
    {
        // With a parent, closing returns straight to it; otherwise the default close behaviour
        // runs.
        if (parent != null)
            f_96541_.m_91152_(parent);
        else
            super.m_7379_();
    }

    @Override
    public boolean m_7043_()
    {
        return false;
    }
}
