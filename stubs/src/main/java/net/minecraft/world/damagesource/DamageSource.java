// Stand-in host: a kind of damage and the entity that dealt it directly.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity directEntity) {
    public Entity m_7640_() {
        return directEntity;
    }
}
