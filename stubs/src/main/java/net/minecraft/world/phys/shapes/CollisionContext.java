// Stand-in host: who a collision shape is asked for.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
