// Stand-in host: sends packets to the players tracking an entity; keeps what it broadcast.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ServerChunkCache {
    public final List<Packet> broadcasts = new ArrayList<>();

    public void m_8445_(Entity entity, Packet packet) {
        broadcasts.add(packet);
    }
}
