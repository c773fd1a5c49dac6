/*
 * Keeps a table of sign and chest position pairs, each with three lines of text, and draws a
 * rounded translucent panel when the crosshair rests on either block of a pair. acceptEncoded
 * parses a whole update and hands the finished map to the client's execute queue, which swaps it
 * into the shared map that render reads every frame. HudState supplies the panel's scale and
 * optional fixed position, and resolve turns "{item:...}" placeholders in the lower two lines into
 * item names.
 */
package com.alvemex.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ClientInfoBar {
    public static final String PREFIX = "[[STARFIRA_INFO_V1]]";
    /**
     * Replaced as a whole on each update, keyed by the entry id; a repeated id within one update
     * keeps the last line.
     */
    private static final Map<Long, Entry> ENTRIES = new HashMap<>();
    private ClientInfoBar() {}

    // Each line: id|signX|signY|signZ|chestX|chestY|chestZ|line1|line2|line3
    public static void acceptEncoded(String encoded) {
        try {
            // Any bad Base64 or number throws before execute is reached, so a malformed update
            // leaves the current entries untouched.
            String raw=new String(Base64.getUrlDecoder().decode(encoded),StandardCharsets.UTF_8); Map<Long,Entry>next=new HashMap<>();
            // The split limit of 10 keeps any further '|' inside line3; lines with fewer fields
            // are skipped, and a blank payload yields an empty map that clears every entry.
            if(!raw.isBlank())for(String line:raw.split("\\n")){String[]a=line.split("\\|",10);if(a.length<10)continue;long id=Long.parseLong(a[0]);next.put(id,new Entry(id,new BlockPos(Integer.parseInt(a[1]),Integer.parseInt(a[2]),Integer.parseInt(a[3])),new BlockPos(Integer.parseInt(a[4]),Integer.parseInt(a[5]),Integer.parseInt(a[6])),a[7],a[8],a[9]));}
            Minecraft.m_91087_().execute(()->{ENTRIES.clear();ENTRIES.putAll(next);});
        } catch (Throwable ignored) {}
    }

    @SubscribeEvent
    public static void render(RenderGuiEvent.Post e) {
        // Nothing is drawn without a player and level, while a screen is open, or unless a block
        // is targeted.
        Minecraft mc=Minecraft.m_91087_(); if(mc.f_91074_==null||mc.f_91073_==null||mc.f_91080_!=null||!(mc.f_91077_ instanceof BlockHitResult hit))return;
        // Linear search; if several entries share a position, HashMap iteration order decides
        // which one shows.
        BlockPos pos=hit.m_82425_(); Entry found=null; for(Entry candidate:ENTRIES.values()) if(candidate.sign.equals(pos)||candidate.chest.equals(pos)){found=candidate;break;} if(found==null)return;
        GuiGraphics g=e.getGuiGraphics(); int sw=mc.m_91268_().m_85445_(), sh=mc.m_91268_().m_85446_();
        String line1=found.line1; String line2=resolve(found.line2); String line3=resolve(found.line3); float sc=HudState.infoScale();
        // Width is the widest line plus 20, clamped to 112..210 before scaling: widest 150 gives
        // 170, and at scale 1.5 a 255 by 57 panel. A negative HudState coordinate centres the
        // panel (y sits 16 below mid-screen), otherwise it is clamped 2 pixels inside the screen.
        int natural=Math.max(112,Math.min(210,Math.max(mc.f_91062_.m_92895_(line1),Math.max(mc.f_91062_.m_92895_(line2),mc.f_91062_.m_92895_(line3)))+20)); int w=Math.round(natural*sc),h=Math.round(38*sc); int x=HudState.infoX()<0?(sw-w)/2:Math.max(2,Math.min(sw-w-2,HudState.infoX())); int y=HudState.infoY()<0?sh/2+16:Math.max(2,Math.min(sh-h-2,HudState.infoY()));
        fillRounded(g,x,y,w,h,Math.max(4,Math.round(7*sc)),0xA0000000);
        // The origin moves to the panel's horizontal centre, so the centred strings below are
        // drawn at x 0 in scaled units.
        PoseStack ps=g.m_280168_(); ps.m_85836_(); ps.m_252880_(x+w/2f,y+4f*sc,0); ps.m_85841_(sc,sc,1);
        // The section-sign code "l" makes the first line bold; rows sit 11 units apart before
        // scaling.
        g.m_280137_(mc.f_91062_,"\u00a7l"+line1,0,0,0xFFFFFFFF); g.m_280137_(mc.f_91062_,line2,0,11,0xFFE9E9F2); g.m_280137_(mc.f_91062_,line3,0,22,0xFFFFFFFF); ps.m_85849_();
    }

    // "{item:<id>}" is replaced by the item's display name
    private static String resolve(String text) {
        // The item id is the text between "{item:" and "}"; an unknown or malformed id, or one
        // giving an empty stack, shows the raw id instead.
        if(text==null)return""; if(text.startsWith("{item:")&&text.endsWith("}")){String id=text.substring(6,text.length()-1); try{Item item=BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id)); var st=item==null?ItemStack.f_41583_:new ItemStack(item); return st.m_41619_()?id:st.m_41786_().getString();}catch(Throwable ignored){return id;}}
        return text;
    }
    /**
     * Each corner row n is inset by ceil(r - sqrt(r² - (r-n)²)). For r=4, rows 0..3 are inset 4,
     * 2, 1, 1. The middle band and the corner rows never overlap, so a translucent colour stays
     * even.
     */
    private static void fillRounded(GuiGraphics g,int x,int y,int w,int h,int r,int c){g.m_280509_(x,y+r,x+w,y+h-r,c);for(int n=0;n<r;n++){int i=(int)Math.ceil(r-Math.sqrt(Math.max(0,r*r-(r-n)*(r-n))));g.m_280509_(x+i,y+n,x+w-i,y+n+1,c);g.m_280509_(x+i,y+h-n-1,x+w-i,y+h-n,c);}}
    private record Entry(long id, BlockPos sign, BlockPos chest, String line1, String line2, String line3) {}
}
