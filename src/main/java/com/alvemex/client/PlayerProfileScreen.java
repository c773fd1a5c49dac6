package com.alvemex.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Perfil do jogador: cabeça, nome, rank, cargo, saldo e tempo desde que foi visto. */
public final class PlayerProfileScreen extends Screen {
    private static final int W = 180, H = 120;
    private final String player, rank, cargo, saldo;
    private final long sessionMillis;

    public PlayerProfileScreen(String player, String rank, String cargo, String saldo, long sessionMillis) {
        super(Component.m_237113_("Perfil"));
        this.player = player;
        this.rank = orNa(rank);
        this.cargo = orNa(cargo);
        this.saldo = orNa(saldo);
        this.sessionMillis = sessionMillis;
    }

    /**
     * An empty or missing value shows "N/A", as the chat writes it.
     */
    private static String orNa(String v) { return v == null || v.isBlank() ? "N/A" : v; }

    /**
     * Whole seconds, e.g. 3723000 ms gives "1h 2m 3s" and 65000 ms gives "1m 5s".
     */
    private static String duration(long ms) {
        long s = Math.max(0, ms) / 1000, h = s / 3600, m = s / 60 % 60;
        return h > 0 ? h + "h " + m + "m " + s % 60 + "s" : m > 0 ? m + "m " + s % 60 + "s" : s % 60 + "s";
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        int x = (f_96543_ - W) / 2, y = (f_96544_ - H) / 2;
        g.m_280509_(x, y, x + W, y + H, 0xE6110D18);
        g.m_280509_(x + 1, y + 1, x + W - 1, y + 41, 0xFF2A173B);
        drawHead(g, x + 10, y + 9, 24);
        g.m_280056_(f_96547_, player, x + 42, y + 17, 0xFFFFFFFF, true);
        int ty = y + 50;
        g.m_280056_(f_96547_, "Rank: " + rank, x + 10, ty, 0xFFE6E6EA, false);
        g.m_280056_(f_96547_, "Cargo: " + cargo, x + 10, ty + 13, 0xFFE6E6EA, false);
        g.m_280056_(f_96547_, "Saldo: " + saldo, x + 10, ty + 26, 0xFFE6E6EA, false);
        g.m_280056_(f_96547_, "Visto há: " + duration(sessionMillis), x + 10, ty + 39, 0xFFBFAFD0, false);
        g.m_280137_(f_96547_, "ESC para fechar", f_96543_ / 2, y + H + 6, 0xFFBFBFBF);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * Face and hat layers of the skin found in the tab list, as the chat draws heads. A player not
     * in the tab list gets no head.
     */
    private void drawHead(GuiGraphics g, int x, int y, int size) {
        Minecraft mc = Minecraft.m_91087_();
        ResourceLocation skin = null;
        if (mc.m_91403_() != null) for (PlayerInfo info : mc.m_91403_().m_105142_()) if (info.m_105312_().getName().equalsIgnoreCase(player)) { skin = info.m_105337_(); break; }
        if (skin == null) return;
        g.m_280411_(skin, x, y, size, size, 8, 8, 8, 8, 64, 64);
        g.m_280411_(skin, x, y, size, size, 40, 8, 8, 8, 64, 64);
    }

    @Override public boolean m_7043_() { return false; }
}
