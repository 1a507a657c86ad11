// Stand-in host: the server's level, keeping the particles sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public record SentParticles(ParticleOptions options, double x, double y, double z, int count) {
    }

    public final List<SentParticles> particles = new ArrayList<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel() {
        super(false);
    }

    public Entity m_8791_(UUID uuid) {
        return entities.stream().filter(entity -> entity.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        // Only records the particles and ignores spread and speed; Minecraft's sends them to
        // nearby players and returns how many got them.
        particles.add(new SentParticles(options, x, y, z, count));
        return count;
    }
}
