// Stand-in host: an arrow; its vanilla hit hurts the target by its base damage.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;

    public AbstractArrow(Level level) {
        super(EntityType.ARROW, level);
    }

    public void m_36781_(double damage) {
        baseDamage = damage;
    }

    public double m_36789_() {
        return baseDamage;
    }

    @Override
    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult hit && hit.m_82443_() instanceof LivingEntity target) {
            // Hurts by the base damage alone; Minecraft's arrow scales it by its speed and rounds
            // up.
            target.m_6469_(new DamageSource("arrow", this), (float) baseDamage);
        }
    }
}
