// Stand-in host: why an entity moves.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
