/*
 * Routes chat messages that carry encoded server data to the client features that use them, and
 * sends interface actions back as a command. onSystemMessage checks the known prefixes in turn,
 * hides each matching message, and hands the Base64 payload to the info bar, the showcase
 * renderer, a newly parsed DynamicUiScreen, or the open screen's feedback. Screen changes and
 * feedback run on the client thread through execute.
 */
package com.alvemex.client;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class DynamicUiBridge {
    private static final String PREFIX="[[STARFIRA_UI_V1]]", RESULT_PREFIX="[[ALVEMEX_UI_RESULT_V1]]";
    private DynamicUiBridge() {}

    // Intercepts server control messages and hides every "[[ALVEMEX_" message from chat
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onSystemMessage(ClientChatReceivedEvent event) {
        String raw=event.getMessage().getString(); if(raw==null)return;
        // Player chat is never decoded, only hidden when it looks like a control message.
        if(!event.isSystem()){if(raw.startsWith("[[ALVEMEX_"))event.setCanceled(true);return;}
        if(raw.startsWith("[[STARFIRA_SHOP_V1]]")){event.setCanceled(true);return;}
        if(raw.startsWith(ClientShopShowcaseRenderer.PREFIX)){event.setCanceled(true);ClientShopShowcaseRenderer.acceptEncoded(raw.substring(ClientShopShowcaseRenderer.PREFIX.length()));return;}
        if(raw.startsWith(ClientInfoBar.PREFIX)){event.setCanceled(true);ClientInfoBar.acceptEncoded(raw.substring(ClientInfoBar.PREFIX.length()));return;}
        // The screen is built on the client thread; if parse returns null, the current screen
        // stays.
        if(raw.startsWith(PREFIX)) { event.setCanceled(true); try { String dsl=new String(Base64.getUrlDecoder().decode(raw.substring(PREFIX.length())),StandardCharsets.UTF_8); Minecraft.m_91087_().execute(() -> { DynamicUiScreen screen=DynamicUiScreen.parse(dsl); if(screen!=null)Minecraft.m_91087_().m_91152_(screen);}); } catch(Throwable ignored){} return; }
        // Only the first '|' separates type from message; feedback is dropped unless a
        // DynamicUiScreen is open.
        if(raw.startsWith(RESULT_PREFIX)){event.setCanceled(true);try{String s=new String(Base64.getUrlDecoder().decode(raw.substring(RESULT_PREFIX.length())),StandardCharsets.UTF_8);String[]a=s.split("\\|",2);String type=a.length>0?a[0]:"ERROR",msg=a.length>1?a[1]:"";Minecraft.m_91087_().execute(()->{Screen screen=Minecraft.m_91087_().f_91080_;if(screen instanceof DynamicUiScreen ui)ui.feedback(type,msg);});}catch(Throwable ignored){}return;}
        if(raw.startsWith("[[ALVEMEX_"))event.setCanceled(true);
    }

    /**
     * Each argument is Base64url without padding, so spaces or other text in the state cannot
     * split the command's arguments; a null id becomes "ui" and a null state an empty string.
     */
    public static void sendAction(String screenId, String action, String state){Minecraft mc=Minecraft.m_91087_();if(mc.m_91403_()==null||action==null||action.isBlank())return;mc.m_91403_().m_246623_("starloja uiaction "+enc(screenId==null?"ui":screenId)+" "+enc(action)+" "+enc(state==null?"":state));}
    private static String enc(String s){return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));}
}
