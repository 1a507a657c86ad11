// Stand-in host: the one tesselator; drawing its buffer keeps each quad (four vertices) in a plain list.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();

    private final BufferBuilder builder = new BufferBuilder();
    public final List<List<BufferBuilder.Vertex>> quads = new ArrayList<>();

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    public void m_85914_() {
        for (int i = 0; i + 4 <= builder.vertices.size(); i += 4) {
            quads.add(List.copyOf(builder.vertices.subList(i, i + 4)));
        }
        builder.vertices.clear();
    }
}
