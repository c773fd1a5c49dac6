// Stand-in for Forge's RenderLevelStageEvent.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage; private final PoseStack poseStack; private final Camera camera;
    /**
     * The partial tick is dropped here; Forge's event keeps it and returns it from getPartialTick.
     */
    public RenderLevelStageEvent(Stage stage, PoseStack poseStack, Camera camera, float partialTick) { this.stage = stage; this.poseStack = poseStack; this.camera = camera; }
    public Stage getStage() { return stage; }
    public PoseStack getPoseStack() { return poseStack; }
    public Camera getCamera() { return camera; }

    public static class Stage {
        public static final Stage AFTER_SKY = new Stage("after_sky"), AFTER_SOLID_BLOCKS = new Stage("after_solid_blocks"), AFTER_ENTITIES = new Stage("after_entities"),
                AFTER_PARTICLES = new Stage("after_particles"), AFTER_LEVEL = new Stage("after_level");
        private final String name;
        private Stage(String name) { this.name = name; }
        public static Stage[] all() { return new Stage[] { AFTER_SKY, AFTER_SOLID_BLOCKS, AFTER_ENTITIES, AFTER_PARTICLES, AFTER_LEVEL }; }
        @Override public String toString() { return name; }
    }
}
