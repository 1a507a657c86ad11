// Stand-in host: the render state, kept in plain fields: blending, face culling and the shader in use.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

public class RenderSystem {
    public static boolean blend;
    public static boolean defaultBlendFunc;
    public static boolean cull = true;
    public static ShaderInstance shader;

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    /** Blends by the source alpha, the usual transparency. */
    public static void defaultBlendFunc() {
        // Only sets a flag, where Minecraft sets the source-alpha blend function.
        defaultBlendFunc = true;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void setShader(Supplier<ShaderInstance> shader) {
        RenderSystem.shader = shader.get();
    }
}
