// Stand-in host: collects the vertices of one draw: each position through the given matrix, and its colour.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder {
    public record Vertex(float x, float y, float z, int red, int green, int blue, int alpha) {}

    final List<Vertex> vertices = new ArrayList<>();
    private Vector3f position;
    private int[] color;

    /**
     * Ignores mode and format and only clears the collected vertices; Minecraft's begin also
     * prepares the buffer for them.
     */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        vertices.clear();
    }

    public BufferBuilder m_252986_(Matrix4f matrix, float x, float y, float z) {
        position = matrix.transformPosition(new Vector3f(x, y, z));
        return this;
    }

    public BufferBuilder m_6122_(int red, int green, int blue, int alpha) {
        color = new int[] {red, green, blue, alpha};
        return this;
    }

    public void m_5752_() {
        vertices.add(new Vertex(position.x, position.y, position.z, color[0], color[1], color[2], color[3]));
    }
}
