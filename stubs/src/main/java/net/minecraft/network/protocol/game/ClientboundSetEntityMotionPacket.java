// Stand-in host: tells clients an entity's motion as it was when the packet was made.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet {
    public final int entityId;
    public final Vec3 motion;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        this.entityId = entity.m_19879_();
        // Motion kept exact; Minecraft clamps each axis to ±3.9.
        this.motion = entity.m_20184_();
    }
}
