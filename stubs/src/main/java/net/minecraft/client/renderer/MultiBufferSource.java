// Stand-in for Minecraft's MultiBufferSource: buffers take no vertices.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        @Override public VertexConsumer m_6299_(RenderType type) { return new VertexConsumer() {}; }
        public void m_109911_() {}
    }
}
