// Stand-in host: a kind of particle, known by name.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    public final String name;

    public ParticleType(String name) {
        this.name = name;
    }
}
