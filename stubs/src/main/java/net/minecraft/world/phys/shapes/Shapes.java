// Stand-in host: makes collision shapes.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public class Shapes {
    public static VoxelShape m_83064_(AABB box) {
        return new VoxelShape(box);
    }
}
