// Stand-in host: a vertex format, known by name, and the one way vertices are put together here.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {
    public enum Mode {
        QUADS
    }
}
