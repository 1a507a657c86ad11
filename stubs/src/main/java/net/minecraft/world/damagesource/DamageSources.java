// Stand-in host: the damage sources of a level.
package net.minecraft.world.damagesource;

public class DamageSources {
    /** The no-argument source the mod uses as anvil damage. */
    public DamageSource m_269264_() {
        return new DamageSource("anvil", null);
    }
}
