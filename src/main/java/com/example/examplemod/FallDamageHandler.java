package com.example.examplemod;

import com.example.examplemod.data.EntityPhysicsData;
import com.example.examplemod.data.EntityPhysicsManager;

import java.util.List;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FallDamageHandler {

    /**
     * Falls up to this distance push the target but deal no crush damage.
     */
    private static final float SAFE_FALL_DISTANCE = 3.0F;
    
    // Controls how far down we look for a mob underfoot (in blocks)
    private static final double REACH_DOWNWARD_MARGIN = 0.75;
    
    // Mass of the player in physics units
    private static final double PLAYER_MASS = 1.0;

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        // Only run on the server
        if (event.getEntity().m_9236_().f_46443_) return;

        if (!(event.getEntity() instanceof Player player)) return;

        // Extend the player's box slightly downward to cover the area where a mob under their feet sits
        AABB playerBox = player.m_20191_();
        AABB checkBox = new AABB(
                playerBox.f_82288_, playerBox.f_82289_ - REACH_DOWNWARD_MARGIN, playerBox.f_82290_,
                playerBox.f_82291_, playerBox.f_82292_, playerBox.f_82293_
        );

        // Search for living entities in this box that have a configured physics entry
        List<LivingEntity> nearbyEntities = player.m_9236_().m_6443_(LivingEntity.class, checkBox, e -> {
            // The player and dead entities are excluded so the player can never land on itself or
            // a corpse.
            if (e == player || !e.m_6084_()) return false;
            
            // Check if this entity type is linked to a configured physics data profile
            return EntityPhysicsManager.getPhysicsFor(e.m_6095_()) != null;
        });

        if (nearbyEntities.isEmpty()) {
            // No configured physics entity under the player's feet; fall normally.
            return;
        }

        // Pick the closest entity under the player's feet
        LivingEntity hitEntity = nearbyEntities.stream()
                .min((e1, e2) -> {
                    // Squared distances compare in the same order as real ones, so no square root
                    // is taken.
                    double dist1 = player.m_20182_().m_82557_(e1.m_20182_());
                    double dist2 = player.m_20182_().m_82557_(e2.m_20182_());
                    return Double.compare(dist1, dist2);
                })
                .orElse(nearbyEntities.get(0));

        EntityPhysicsData physics = EntityPhysicsManager.getPhysicsFor(hitEntity.m_6095_());
        // Looked up again because the filter result only proves an entry existed during the
        // search.
        if (physics == null) return;

        // Spawn mob-specific particle effects first
        spawnMobSpecificSplatParticles(player, hitEntity, event.getDistance());

        // If the mob makes the player bounce, we cancel fall damage and launch the player back up.
        if (physics.getBounceMultiplier() > 0.0) {
            // Bounce strength grows with the square root of the fall distance
            double baseKineticFactor = 0.15;
            // Example: a 10-block fall with multiplier 1.0 gives sqrt(10 * 0.15) ≈ 1.22; a 1-block
            // fall gives ≈ 0.39, below the floor.
            double bounceImpulse = Math.sqrt(event.getDistance() * baseKineticFactor) * physics.getBounceMultiplier();
            
            // Guard against extremely small impulse values
            if (bounceImpulse < 0.4 * physics.getBounceMultiplier()) {
                // The floor also scales with the multiplier, so a multiplier of 0.5 gives a floor
                // of 0.2, under 0.4.
                bounceImpulse = 0.4 * physics.getBounceMultiplier();
            }

            // Apply the upward velocity, keeping horizontal motion
            Vec3 currentPlayerMotion = player.m_20184_();
            player.m_20334_(currentPlayerMotion.f_82479_, bounceImpulse, currentPlayerMotion.f_82481_);
            
            // Flag the velocity change for syncing and reset the fall distance
            player.f_19812_ = true;
            // Resetting the fall distance stops the bounce from carrying the old height into the
            // next landing.
            player.f_19789_ = 0.0F;

            // Play a landing sound on impact
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12392_, SoundSource.PLAYERS, 1.0F, 1.0F);

            // Send the new motion to the client
            if (player instanceof ServerPlayer serverPlayer) {
                // The player's own connection receives the motion packet, so the client applies
                // the launch at once.
                serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(serverPlayer));
            }

            // Completely cancel fall damage for the player
            event.setCanceled(true);
            // Returning here means a bouncing mob never takes crush damage or a downward push.
            return;
        }

        // Apply player damage multiplier
        applyPlayerDamage(event, physics);

        // Apply mass crush damage and physics to the target entity
        applyImpactDamageToTarget(event, player, hitEntity, physics);
    }

    private static void applyPlayerDamage(LivingFallEvent event, EntityPhysicsData physics) {
        float playerMultiplier = (float) physics.getFallDamageMultiplier();
        // Multipliers of 1 or more leave the event unchanged, so this never increases player
        // damage.
        if (playerMultiplier <= 0.0F) {
            event.setCanceled(true); // Player completely cushioned
        } else if (playerMultiplier < 1.0F) {
            event.setDamageMultiplier(event.getDamageMultiplier() * playerMultiplier); // Reduced
        }
    }

    private static void applyImpactDamageToTarget(LivingFallEvent event, Player player, LivingEntity targetEntity, EntityPhysicsData physics) {
        float fallDistance = event.getDistance();
        float fallDistanceAboveSafe = fallDistance - SAFE_FALL_DISTANCE;
        
        // Impact speed grows with the square root of the fall distance
        double impactVelocity = Math.sqrt(fallDistance * 0.2);
        
        // A zero or negative mass is treated as 0.1, which also prevents division by zero below.
        double mobMass = physics.getMass() <= 0.0 ? 0.1 : physics.getMass();

        // Lighter mobs are pushed harder and take more damage
        double massRatioForceFactor = 1.0 / mobMass;
        
        // Example: a 12-block fall onto mass 0.5 gives sqrt(2.4) * 2 ≈ 3.10, which is then capped
        // at 2.5.
        double downwardImpulse = -impactVelocity * massRatioForceFactor;
        
        // Cap the downward push on the mob
        if (downwardImpulse < -2.5) {
            downwardImpulse = -2.5;
        }

        // Push the target mob downward
        Vec3 mobMotion = targetEntity.m_20184_();
        targetEntity.m_20334_(mobMotion.f_82479_, mobMotion.f_82480_ + downwardImpulse, mobMotion.f_82481_);
        targetEntity.f_19812_ = true;

        // Broadcast the updated motion to tracking clients
        if (targetEntity.m_9236_() instanceof ServerLevel serverLevel) {
            // Sent to every client tracking the mob, unlike the bounce, which updates only the
            // player.
            serverLevel.m_7726_().m_8445_(targetEntity, new ClientboundSetEntityMotionPacket(targetEntity));
        }

        // No crush damage for falls within the safe distance
        if (fallDistanceAboveSafe <= 0.0F) return;

        // Example: a 7-block fall onto mass 2.0 deals (7 - 3) * 0.5 = 2 damage.
        float crushDamage = fallDistanceAboveSafe * (float) massRatioForceFactor;
        
        // Apply damage to the target entity as anvil damage
        DamageSource anvilDamageSource = targetEntity.m_9236_().m_269111_().m_269264_();
        targetEntity.m_6469_(anvilDamageSource, crushDamage);
    }

    private static void spawnMobSpecificSplatParticles(Player player, LivingEntity hitEntity, float fallDistance) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Scale particle count based on the drop height (min 8, max 40 particles)
        int particleCount = Math.max(8, Math.min(40, (int)(fallDistance * 2.5)));
        
        double x = player.m_20185_();
        // Particles appear at the player's horizontal position but at the top of the mob's box.
        double y = hitEntity.m_20191_().f_82292_; // Spawn right on top of the crushed mob
        double z = player.m_20189_();
        
        ParticleOptions options;
        
        // Pick the particle by inspecting the registry path and class name
        ResourceLocation entityKey = BuiltInRegistries.f_256780_.m_7981_(hitEntity.m_6095_());
        String path = entityKey.m_135815_().toLowerCase();
        String className = hitEntity.getClass().getSimpleName().toLowerCase();

        // Checks run in order, so a name matching several keywords takes the first branch.
        if (path.contains("slime") || className.contains("slime")) {
            // Slime ball particles
            options = new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42518_));
        } else if (path.contains("magma") || className.contains("magma")) {
            // Magma cream particles
            options = new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42542_));
        } else if (path.contains("sheep") || path.contains("goat") || className.contains("sheep")) {
            // Wool block particles
            options = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50041_.m_49966_());
        } else if (path.contains("chicken") || path.contains("bird") || className.contains("chicken")) {
            // Feather particles
            options = new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42402_));
        } else if (path.contains("cow") || path.contains("pig") || path.contains("leather")) {
            // Leather particles
            options = new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42454_));
        } else {
            // Default impact particles
            options = ParticleTypes.f_123759_;
        }

        // Spawn main particles splattering horizontally
        serverLevel.m_8767_(options, x, y + 0.1, z, particleCount, 0.4, 0.15, 0.4, 0.15);
        
        // Spawn an extra burst when falling more than 3 blocks
        if (fallDistance > 3.0F) {
            // Integer division: a 4-block fall gives 10 main particles and 5 extra ones.
            serverLevel.m_8767_(ParticleTypes.f_123797_, x, y + 0.2, z, particleCount / 2, 0.5, 0.2, 0.5, 0.25);
        }
    }
}
