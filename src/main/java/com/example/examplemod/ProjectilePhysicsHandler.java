package com.example.examplemod;

import com.example.examplemod.data.EntityPhysicsData;
import com.example.examplemod.data.EntityPhysicsManager;

import java.util.Random;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * ProjectilePhysicsHandler makes projectiles bounce off or stick into mobs with configured physics,
 * and scales the projectile damage those mobs take.
 */
@Mod.EventBusSubscriber(modid = "examplemod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ProjectilePhysicsHandler {

    /**
     * One shared generator serves all stick-chance rolls.
     */
    private static final Random RANDOM = new Random();
    
    // Threshold to determine if we hit the top surface rather than the side.
    // If the hit point's Y is near the top of the entity's bounding box, we bounce it upward.
    private static final double TOP_HIT_THRESHOLD = 0.25;
    
    // Speed kept when a projectile bounces back off a mob's side
    private static final double BOUNCE_BACK_SPEED_FACTOR = 0.5;
    /**
     * Halves a side-bounced arrow's base damage each time it bounces.
     */
    private static final double BOUNCED_ARROW_DAMAGE_FACTOR = 0.5;

    @SubscribeEvent
    public static void onProjectileHit(ProjectileImpactEvent event) {
        // Only run on the server
        if (event.getEntity().m_9236_().f_46443_) return;

        if (!(event.getEntity() instanceof Projectile projectile)) return;
        if (!(event.getRayTraceResult() instanceof EntityHitResult entityHit)) return;
        
        Entity hitEntity = entityHit.m_82443_();
        if (!(hitEntity instanceof LivingEntity livingTarget)) return;

        // Check if mob has custom configured physics rules
        EntityPhysicsData physics = EntityPhysicsManager.getPhysicsFor(livingTarget.m_6095_());
        // A mob with no configured physics entry lets the projectile hit normally.
        if (physics == null) return;

        // No bouncing or sticking if bounce multiplier is 0
        if (physics.getBounceMultiplier() <= 0.0) return;

        // Arrows may stick into the mob based on the configured chance
        if (projectile instanceof AbstractArrow arrow
                && physics.getArrowStickChance() > 0.0 && RANDOM.nextDouble() < physics.getArrowStickChance()) {
            // Sticking is rolled only for arrows and only when the bounce multiplier is positive,
            // because of the earlier return.
            arrow.m_7998_(livingTarget, true); // Attach the arrow to the mob
            arrow.m_20242_(true); // Stop gravity from pulling the stuck arrow away
            arrow.f_19812_ = true; // Flag the change for syncing
            
            // Send the motion update to players
            syncProjectile(projectile);
            
            // Cancelling skips the vanilla hit, so a stuck arrow deals no impact damage.
            event.setCanceled(true); // Cancel the normal impact
            return;
        }

        // Not stuck: bounce the projectile off the mob
        Vec3 hitPos = event.getRayTraceResult().m_82450_();
        AABB targetBox = livingTarget.m_20191_();

        // Did we hit the top of the mob or its side?
        boolean isTopHit = hitPos.f_82480_ >= targetBox.f_82292_ - TOP_HIT_THRESHOLD;

        Vec3 motion = projectile.m_20184_();

        if (isTopHit) {
            // Upward bounce
            // Keeps some horizontal velocity while sending the projectile upward
            double bounceHeight = Math.max(Math.abs(motion.f_82480_) * physics.getBounceMultiplier(), 0.5);
            // The upward speed is at least 0.5 even for a flat shot, and horizontal speed drops to
            // 60%.
            projectile.m_20334_(motion.f_82479_ * 0.6, bounceHeight, motion.f_82481_ * 0.6);
        } else {
            // Side bounce
            // Reverse direction at reduced speed
            // A projectile at near-zero speed keeps its motion.
            if (motion.m_82553_() > 0.0001) {
                projectile.m_20256_(motion.m_82490_(-BOUNCE_BACK_SPEED_FACTOR));
            }
            
            if (projectile instanceof AbstractArrow a) {
                // Lower bounced arrow damage
                a.m_36781_(a.m_36789_() * BOUNCED_ARROW_DAMAGE_FACTOR);
            }
        }

        // Sync changes
        projectile.f_19812_ = true;
        syncProjectile(projectile);

        // Cancel the normal impact
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Scale projectile damage to mobs with a configured multiplier below 1
        if (!(event.getSource().m_7640_() instanceof Projectile)) return;

        EntityPhysicsData physics = EntityPhysicsManager.getPhysicsFor(event.getEntity().m_6095_());
        // Only multipliers below 1 apply here, so projectile damage to these mobs is reduced,
        // never increased.
        if (physics == null || physics.getProjectileDamageMultiplier() >= 1.0) return;

        // Apply damage multiplier
        event.setAmount(event.getAmount() * (float) physics.getProjectileDamageMultiplier());
    }

    private static void syncProjectile(Projectile projectile) {
        if (projectile.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_7726_().m_8445_(projectile, new ClientboundSetEntityMotionPacket(projectile));
        }
    }
}
