package com.example.examplemod;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Client-only overlay that marks the top of each living entity's hitbox while hitbox debug
 * rendering is on.
 */
@Mod.EventBusSubscriber(modid = "examplemod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class EntitySurfaceRenderer {

    @SubscribeEvent
    public static void onRenderLivingPost(RenderLivingEvent.Post<LivingEntity, ?> event) {
        LivingEntity entity = event.getEntity();

        // Only draw while hitbox debug rendering is enabled
        if (!Minecraft.m_91087_().m_91290_().m_114377_()) {
            return;
        }

        // Prevent rendering for dead or inactive entities
        if (!entity.m_6084_()) {
            return;
        }

        // Prevent rendering your own player's geometry while in First-Person View
        if (entity == Minecraft.m_91087_().f_91075_ && Minecraft.m_91087_().f_91066_.m_92176_().m_90612_()) {
            return;
        }

        PoseStack poseStack = event.getPoseStack();
        // Pushed here and popped at the end; the two must stay paired.
        poseStack.m_85836_();

        // Calculate local half-widths and height of the bounding box
        AABB box = entity.m_20191_();
        // Vertices are relative to the pose at the entity's feet, so the quad is centred
        // horizontally and raised to the box height.
        float halfWidthX = (float)(box.f_82291_ - box.f_82288_) / 2.0F;
        float halfWidthZ = (float)(box.f_82293_ - box.f_82290_) / 2.0F;
        float heightY = (float)(box.f_82292_ - box.f_82289_);

        // Add a microscopic Y-offset (0.005F) to the top face to prevent Z-fighting
        float offsetTopY = heightY + 0.005F;

        // Render state setup: enable transparency and disable back-face culling
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // With culling off the quad is visible from below as well as from above.
        RenderSystem.disableCull();

        // Bind the core position color shader
        RenderSystem.setShader(GameRenderer::m_172811_);

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder bufferBuilder = tesselator.m_85915_();
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // Start a quad buffer with position and color
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        // Color Profile: Semi-transparent Vibrant Green (Red: 0, Green: 255, Blue: 0, Alpha: 120)
        int red = 0;
        int green = 255;
        int blue = 0;
        int alpha = 120;

        // Top face only
        // Vertex 1: Rear-Left
        bufferBuilder.m_252986_(matrix, -halfWidthX, offsetTopY, -halfWidthZ).m_6122_(red, green, blue, alpha).m_5752_();
        // Vertex 2: Rear-Right
        bufferBuilder.m_252986_(matrix, -halfWidthX, offsetTopY, halfWidthZ).m_6122_(red, green, blue, alpha).m_5752_();
        // Vertex 3: Front-Right
        bufferBuilder.m_252986_(matrix, halfWidthX, offsetTopY, halfWidthZ).m_6122_(red, green, blue, alpha).m_5752_();
        // Vertex 4: Front-Left
        bufferBuilder.m_252986_(matrix, halfWidthX, offsetTopY, -halfWidthZ).m_6122_(red, green, blue, alpha).m_5752_();

        // Draw the buffered quad
        tesselator.m_85914_();

        // Restore the render state
        RenderSystem.enableCull();
        RenderSystem.disableBlend();

        // Pop the transformation matrix stack to restore the rendering space
        poseStack.m_85849_();
    }
}
