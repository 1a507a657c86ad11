// Stand-in host: a living entity with health; its own movement is not simulated.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    /** Dead at zero or less; a caller may set it. */
    public float health = 20.0F;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_6084_() {
        return health > 0.0F;
    }

    @Override
    public boolean m_6094_() {
        return m_6084_();
    }

    @Override
    public void tick() {
    }

    /** The plain shape of the entity's box, relative to its position. */
    public VoxelShape getCollisionShape(CollisionContext context) {
        return Shapes.m_83064_(m_20191_().m_82386_(-m_20185_(), -m_20186_(), -m_20189_()));
    }

    /** Forge posts LivingHurtEvent first; the entity loses what the event leaves of the amount. */
    public boolean m_6469_(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        // Minecraft posts LivingAttackEvent first and applies armor and a hurt cooldown; this stub
        // does neither.
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        health -= event.getAmount();
        return true;
    }

    /** Landing: Forge posts LivingFallEvent; unless cancelled, damage is the distance above 3 times the multiplier. */
    public boolean causeFallDamage(float distance, float multiplier) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        float damage = (event.getDistance() - 3.0F) * event.getDamageMultiplier();
        return damage > 0.0F && m_6469_(new DamageSource("fall", null), damage);
    }
}
