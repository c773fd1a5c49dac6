/*
 * Draws server-chosen items at block positions in the world: hung on a block face, spinning above
 * it, or spinning inside a glass-like block. acceptEncoded parses a whole update and swaps it into
 * the shared map on the client thread; render runs after entities each frame, skips far or unknown
 * items, and picks a drawing method from each entry's mode. All three methods translate by the
 * camera position because the pose stack is in camera-relative space.
 */
package com.alvemex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ClientShopShowcaseRenderer {
    public static final String PREFIX = "[[ALVEMEX_VITRINE_V1]]";
    /**
     * Replaced as a whole on each update; a repeated id within one update keeps the last line.
     */
    private static final Map<Long, Showcase> SHOWCASES = new HashMap<>();
    private ClientShopShowcaseRenderer() {}

    // Each line: id|x|y|z|item|mode[|face]
    public static void acceptEncoded(String encoded) {
        try {
            String raw=new String(Base64.getUrlDecoder().decode(encoded),StandardCharsets.UTF_8);
            Map<Long,Showcase> next=new HashMap<>();
            // Lines with fewer than 6 fields are skipped, and a missing seventh field makes the
            // face NORTH; with the limit of 7, any further '|' stays in the face text.
            if(!raw.isBlank())for(String line:raw.split("\\n")){String[]a=line.split("\\|",7);if(a.length<6)continue;long id=Long.parseLong(a[0]);String face=a.length>=7?a[6]:"NORTH";next.put(id,new Showcase(id,Double.parseDouble(a[1]),Double.parseDouble(a[2]),Double.parseDouble(a[3]),a[4],a[5],face));}
            // Parsing finishes first, so a bad number or bad Base64 throws before this and keeps
            // the previous showcases.
            Minecraft.m_91087_().execute(()->{SHOWCASES.clear();SHOWCASES.putAll(next);});
        } catch (Throwable ignored) {}
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent e){
        // Only the AFTER_ENTITIES stage draws, so each showcase is drawn once per frame.
        if(e.getStage()!=RenderLevelStageEvent.Stage.AFTER_ENTITIES)return;Minecraft mc=Minecraft.m_91087_();
        if(mc.f_91073_==null||mc.f_91074_==null||SHOWCASES.isEmpty())return;
        Vec3 cam=e.getCamera().m_90583_();PoseStack ps=e.getPoseStack();MultiBufferSource.BufferSource buffers=mc.m_91269_().m_110104_();
        // All items share one buffer source, which is flushed once after the loop.
        for(Showcase s:SHOWCASES.values()){
            // Squared distance from the item's anchor point, one and a half blocks above the
            // stored y, is compared with 64 squared: anything over 64 blocks away is skipped.
            double cx=s.x+.5,cz=s.z+.5;if(mc.f_91074_.m_20275_(cx,s.y+1.5,cz)>64*64)continue;
            // The mode is matched case-insensitively; empty stacks from unknown ids are skipped.
            ItemStack stack=stack(s.item);if(stack.m_41619_())continue;String mode=s.mode.toUpperCase(Locale.ROOT);
            if("GLASS".equals(mode)){renderGlass(mc,ps,buffers,cam,s,stack);continue;}
            if("DROP".equals(mode)){renderDrop(mc,ps,buffers,cam,s,stack);continue;}
            // Any mode other than GLASS or DROP, including an empty one, draws as a framed item.
            renderFrame(mc,ps,buffers,cam,s,stack);
        }buffers.m_109911_();
    }

    /**
     * The item sits 0.505 past the block centre toward the face, just outside its surface: NORTH
     * at (10,64,-3) places it at (10.5,65.5,-3.505). An unknown face adds no offset and yaw 0; the
     * id doubles as the render seed.
     */
    private static void renderFrame(Minecraft mc,PoseStack ps,MultiBufferSource.BufferSource buffers,Vec3 cam,Showcase s,ItemStack st){double x=s.x+.5,y=s.y+1.5,z=s.z+.5;switch(s.face.toUpperCase(Locale.ROOT)){case"SOUTH"->z+=.505;case"NORTH"->z-=.505;case"EAST"->x+=.505;case"WEST"->x-=.505;default->{}}ps.m_85836_();ps.m_85837_(x-cam.f_82479_,y-cam.f_82480_,z-cam.f_82481_);ps.m_252781_(Axis.f_252436_.m_252977_(yaw(s.face)));ps.m_252781_(Axis.f_252436_.m_252977_(180));ps.m_85841_(1.12f,1.12f,1.12f);int light=LevelRenderer.m_109541_(mc.f_91073_,BlockPos.m_274561_(x,y,z));mc.m_91291_().m_269128_(st,ItemDisplayContext.FIXED,light,OverlayTexture.f_118083_,ps,buffers,mc.f_91073_,(int)s.id);ps.m_85849_();}
    /**
     * 2.25 degrees per tick completes a turn every 160 ticks. The partial tick keeps the motion
     * smooth between ticks; the game time is taken modulo 160 first, so a float still holds it.
     */
    private static void renderDrop(Minecraft mc,PoseStack ps,MultiBufferSource.BufferSource buffers,Vec3 cam,Showcase s,ItemStack st){double x=s.x+.5,y=s.y+1.55,z=s.z+.5;ps.m_85836_();ps.m_85837_(x-cam.f_82479_,y-cam.f_82480_,z-cam.f_82481_);float r=(mc.f_91073_.m_46467_()%160+mc.m_91296_())*2.25f%360;ps.m_252781_(Axis.f_252436_.m_252977_(r));ps.m_85841_(1.05f,1.05f,1.05f);int light=LevelRenderer.m_109541_(mc.f_91073_,BlockPos.m_274561_(x,y,z));mc.m_91291_().m_269128_(st,ItemDisplayContext.GROUND,light,OverlayTexture.f_118083_,ps,buffers,mc.f_91073_,0);ps.m_85849_();}
    /**
     * The block is drawn from its corner, so shifting by half a block centres it on the item
     * point; the item then spins inside at 0.96 scale with the same 160-tick turn as DROP, sharing
     * one light sample.
     */
    private static void renderGlass(Minecraft mc,PoseStack ps,MultiBufferSource.BufferSource buffers,Vec3 cam,Showcase s,ItemStack st){double x=s.x+.5,y=s.y+1.5,z=s.z+.5;int light=LevelRenderer.m_109541_(mc.f_91073_,BlockPos.m_274561_(x,y,z));ps.m_85836_();ps.m_85837_(x-cam.f_82479_-.5,y-cam.f_82480_-.5,z-cam.f_82481_-.5);mc.m_91289_().m_110912_(Blocks.f_50147_.m_49966_(),ps,buffers,light,OverlayTexture.f_118083_);ps.m_85849_();ps.m_85836_();ps.m_85837_(x-cam.f_82479_,y-cam.f_82480_,z-cam.f_82481_);float r=(mc.f_91073_.m_46467_()%160+mc.m_91296_())*2.25f%360;ps.m_252781_(Axis.f_252436_.m_252977_(r));ps.m_85841_(.96f,.96f,.96f);mc.m_91291_().m_269128_(st,ItemDisplayContext.GROUND,light,OverlayTexture.f_118083_,ps,buffers,mc.f_91073_,0);ps.m_85849_();}
    /**
     * SOUTH and any unrecognised face fall to 0 degrees.
     */
    private static float yaw(String f){return switch(f.toUpperCase(Locale.ROOT)){case"WEST"->90;case"NORTH"->180;case"EAST"->-90;default->0;};}
    /**
     * Any failure to build the id, or an id absent from the item registry, yields the empty stack
     * that render skips.
     */
    private static ItemStack stack(String id){try{Item item=BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));return item==null?ItemStack.f_41583_:new ItemStack(item);}catch(Throwable t){return ItemStack.f_41583_;}}
    private record Showcase(long id,double x,double y,double z,String item,String mode,String face){}
}
