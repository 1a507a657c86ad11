/*
 * Applies server-side movement effects to each player from the EntityPhysicsData of mobs near
 * them, once per player at the end of each player tick. Each tick follows a fixed priority: a
 * running slide, then a running landing wobble, and either one ends the tick. Otherwise a padded
 * probe finds touching physics mobs, and the nearest mob under the player drives bounce, friction,
 * snapping and a stand timer, while side contacts drive climbing and knockback. A stand that lasts
 * too long starts a slide, and a hard landing on a non-bouncy mob starts a wobble, so these
 * sessions feed the first two steps on later ticks. All per-player state sits in four static maps
 * keyed by player UUID, cleared together on logout or when the player fails the first check of the
 * tick handler.
 */
package com.example.examplemod;

import com.example.examplemod.data.EntityPhysicsData;
import com.example.examplemod.data.EntityPhysicsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EntityPhysicsHandler {

    /**
     * Per-player session maps, all keyed by the player's UUID; a player has at most one entry in
     * each, and clearPlayerTracking drops all four at once.
     */
    private static final Map<UUID, StandSession> ACTIVE_STANDS = new HashMap<>();
    private static final Map<UUID, SlideSession> ACTIVE_SLIDES = new HashMap<>();
    /**
     * A wobble stores the UUID of the mob that was landed on, which is looked up again on every
     * tick.
     */
    private static final Map<UUID, WobblyBalanceSession> ACTIVE_BALANCES = new HashMap<>();
    /**
     * Stores the game time of the player's last knockback, not a countdown.
     */
    private static final Map<UUID, Long> KNOCKBACK_COOLDOWN_MAP = new HashMap<>();

    /**
     * The check is (now - last) < 8, so a player knocked back at time 100 can be knocked back
     * again from time 108.
     */
    private static final long KNOCKBACK_TICKS_COOLDOWN = 8L;
    /**
     * Half-size of the scan box around the player; a mob outside this box is never pulled, however
     * large its own magnet radius is.
     */
    private static final double MAGNET_BOUNDING_RADIUS = 8.0;
    private static final int MAGNET_TICK_INTERVAL = 5;

    /**
     * Cap on horizontal speed after slipperiness scales it; the direction is kept and only the
     * length shrinks.
     */
    private static final double MAX_HORIZONTAL_ICE_SPEED = 0.80D;
    private static final int SLIDE_DURATION = 10;
    private static final double MAX_SLIDE_SPEED = 0.85D;

    /**
     * Used when a mob's getMaxStandTicks is zero or negative.
     */
    private static final int FALLBACK_MAX_STAND_TICKS = 20;
    /**
     * Padding on the player's box, so mobs that only touch the player still overlap the probe on
     * every axis.
     */
    private static final double GEOMETRY_PROBE_PADDING = 0.15D;

    /**
     * Number of landings a wobble counts; the last one settles the player instead of bouncing.
     */
    private static final int WOBBLE_MAX_CYCLES = 4;
    private static final double WOBBLE_DAMPING_FACTOR = 0.5D;
    /**
     * The first upward kick is this fraction of the landing speed, capped at WOBBLE_CEILING_LIMIT.
     */
    private static final double WOBBLE_INITIAL_IMPULSE_SCALE = 0.4D;
    private static final double WOBBLE_CEILING_LIMIT = 0.5D;
    private static final double WOBBLE_MINIMUM_FALL_THRESHOLD = 0.15D;

    /**
     * BOTTOM means the player's box center is below the mob's center; such contacts get no
     * handling.
     */
    private enum ContactSide { TOP, BOTTOM, SIDE }

    @SubscribeEvent
    public static void onPlayerPhysicsTick(TickEvent.PlayerTickEvent event) {
        // Working only in the END phase makes the handler run once per player per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        Level world = player.m_9236_();
        if (world.f_46443_) return;

        UUID playerUUID = player.m_20148_();
        // When this check fails, every session and cooldown for the player is dropped, so nothing
        // resumes on a later tick.
        if (!player.m_6084_() || player.m_5833_()) {
            clearPlayerTracking(playerUUID);
            return;
        }

        // An active slide comes first.
        if (processActiveSlidePhysics(player, playerUUID)) {
            // Returning here ends the tick, so during a slide no wobble, contact or magnet logic
            // runs.
            return;
        }

        // Then an active landing wobble.
        if (processActiveBalanceWobble(player, playerUUID, world)) {
            // A wobble whose mob can no longer be found returns false, so normal contact handling
            // still runs in that same tick.
            return;
        }

        // Find the physics mobs touching the player.
        AABB lookupBox = player.m_20191_().m_82400_(GEOMETRY_PROBE_PADDING);
        // Only other mobs with registered physics data are candidates; the player itself is
        // excluded.
        List<LivingEntity> adjacentEntities = world.m_6443_(LivingEntity.class, lookupBox,
                candidate -> candidate != player && candidate.m_6084_() && EntityPhysicsManager.getPhysicsFor(candidate.m_6095_()) != null);

        LivingEntity principalFloorEntity = null;
        double shortestDistanceSq = Double.MAX_VALUE;
        List<LivingEntity> sideWallContacts = new ArrayList<>();

        // Sort contacts into the closest floor entity and side wall contacts
        for (LivingEntity target : adjacentEntities) {
            // Each contact is sorted by which face of the padded box it overlaps, so just-touching
            // contacts count; BOTTOM contacts are ignored.
            ContactSide intersectionSide = evaluateCollisionSurfaces(lookupBox, target.m_20191_());
            if (intersectionSide == null) continue;

            if (intersectionSide == ContactSide.TOP) {
                // Squared distance between positions; the smallest wins, and a tie keeps the mob
                // found first.
                double distanceSq = player.m_20182_().m_82557_(target.m_20182_());
                if (distanceSq < shortestDistanceSq) {
                    principalFloorEntity = target;
                    shortestDistanceSq = distanceSq;
                }
            } else if (intersectionSide == ContactSide.SIDE) {
                sideWallContacts.add(target);
            }
        }

        // Standing on a mob's top.
        if (principalFloorEntity != null) {
            EntityPhysicsData physicsData = EntityPhysicsManager.getPhysicsFor(principalFloorEntity.m_6095_());
            if (physicsData != null) {
                // A stand session on this same mob means the player was already on it last tick,
                // which blocks a new wobble.
                boolean isAlreadyStabilized = verifyStabilizedStanding(playerUUID, principalFloorEntity.m_20148_());
                // Negated so that falling gives a positive speed, e.g. a vertical velocity of -0.5
                // gives 0.5, which passes the 0.15 threshold.
                double landingVelocityY = -player.m_20184_().f_82480_;

                // A hard landing on a mob that does not bounce, and is not stood on yet, starts a wobble.
                if (!isAlreadyStabilized && physicsData.getBounceMultiplier() <= 0.0 && landingVelocityY > WOBBLE_MINIMUM_FALL_THRESHOLD) {
                    initiateLandingWobble(player, principalFloorEntity, landingVelocityY);
                    return; // Exit cleanly to allow the wobble routine to control the Y axis
                }

                // Friction runs first, since its bounce reads the fall speed that snapping cancels.
                executeSurfaceFrictionPhysics(player, physicsData);
                // Snap onto the top, on the Y axis only.
                executeTopSurfaceSnapping(player, principalFloorEntity);
                // The stand timer counts one per tick while the player stays on the same mob's
                // top.
                manageStandingTimerTracker(player, principalFloorEntity, physicsData);
            } else {
                ACTIVE_STANDS.remove(playerUUID);
            }
        } else {
            // Leaving the top of every mob resets the stand count to zero.
            ACTIVE_STANDS.remove(playerUUID);
        }

        // Side contacts: climbing and knockback.
        for (LivingEntity lateralEntity : sideWallContacts) {
            EntityPhysicsData physicsData = EntityPhysicsManager.getPhysicsFor(lateralEntity.m_6095_());
            if (physicsData == null) continue;

            if (physicsData.getClimbSpeed() > 0.0 && !player.m_6144_()) {
                executeSpiderClimbPhysics(player, physicsData);
            }

            // The knockback cooldown is set at the current time, so several side contacts in one
            // tick give at most one knockback.
            if (physicsData.getKnockbackStrength() > 0.0) {
                executeExplosiveKnockback(player, lateralEntity, physicsData);
            }
        }

        // The magnet pull, every MAGNET_TICK_INTERVAL ticks.
        if ((world.m_46467_() + player.m_19879_()) % MAGNET_TICK_INTERVAL == 0L) {
            executeMagneticPullField(player, world);
        }
    }

    @SubscribeEvent
    public static void onPlayerDisconnect(PlayerEvent.PlayerLoggedOutEvent event) {
        clearPlayerTracking(event.getEntity().m_20148_());
    }

    private static void clearPlayerTracking(UUID playerUUID) {
        ACTIVE_STANDS.remove(playerUUID);
        ACTIVE_SLIDES.remove(playerUUID);
        ACTIVE_BALANCES.remove(playerUUID);
        KNOCKBACK_COOLDOWN_MAP.remove(playerUUID);
    }

    /**
     * True only when the player's stand session points at this exact mob.
     */
    private static boolean verifyStabilizedStanding(UUID playerUUID, UUID entityUUID) {
        StandSession session = ACTIVE_STANDS.get(playerUUID);
        return session != null && session.targetEntityUUID.equals(entityUUID);
    }

    /**
     * Each axis overlap is the smaller upper bound minus the larger lower bound; zero or less on
     * any axis means no overlap, giving null.
     */
    private static ContactSide evaluateCollisionSurfaces(AABB sourceBox, AABB targetBox) {
        double xOverlap = Math.min(sourceBox.f_82291_, targetBox.f_82291_) - Math.max(sourceBox.f_82288_, targetBox.f_82288_);
        double yOverlap = Math.min(sourceBox.f_82292_, targetBox.f_82292_) - Math.max(sourceBox.f_82289_, targetBox.f_82289_);
        double zOverlap = Math.min(sourceBox.f_82293_, targetBox.f_82293_) - Math.max(sourceBox.f_82290_, targetBox.f_82290_);

        if (xOverlap <= 0.0 || yOverlap <= 0.0 || zOverlap <= 0.0) return null;

        // The vertical overlap being the smallest (ties included) marks a top or bottom contact;
        // e.g. overlaps of 0.6, 0.15 and 0.6 on x, y and z give a vertical contact.
        if (yOverlap <= xOverlap && yOverlap <= zOverlap) {
            double sourceCenterY = (sourceBox.f_82289_ + sourceBox.f_82292_) / 2.0;
            double targetCenterY = (targetBox.f_82289_ + targetBox.f_82292_) / 2.0;
            // Equal centers count as TOP.
            return sourceCenterY >= targetCenterY ? ContactSide.TOP : ContactSide.BOTTOM;
        }
        return ContactSide.SIDE;
    }

    // Snaps the player onto the target's top along the Y axis only
    private static void executeTopSurfaceSnapping(Player player, LivingEntity target) {
        double topY = target.m_20191_().f_82292_;
        // Snapping only when more than 0.05 below the top leaves a player already resting on it
        // unmoved.
        if (player.m_20191_().f_82289_ < topY - 0.05) {
            player.m_6034_(player.m_20185_(), topY, player.m_20189_());

            Vec3 currentMotion = player.m_20184_();
            // Only downward motion is cancelled, so an upward bounce set by friction earlier in
            // the tick survives.
            if (currentMotion.f_82480_ < 0.0) {
                player.m_20334_(currentMotion.f_82479_, 0.0, currentMotion.f_82481_);
            }
            player.f_19789_ = 0.0f;
            forceNetworkUpdate(player);
        }
    }

    private static void initiateLandingWobble(Player player, LivingEntity target, double downwardSpeed) {
        // A landing speed of 0.8 gives an impulse of 0.32; a speed of 2.0 gives 0.8, capped to
        // 0.5.
        double targetedImpulse = Math.min(downwardSpeed * WOBBLE_INITIAL_IMPULSE_SCALE, WOBBLE_CEILING_LIMIT);
        // Replaces any earlier wobble for this player.
        ACTIVE_BALANCES.put(player.m_20148_(), new WobblyBalanceSession(target.m_20148_(), WOBBLE_MAX_CYCLES, targetedImpulse));

        Vec3 velocity = player.m_20184_();
        player.m_20334_(velocity.f_82479_, targetedImpulse, velocity.f_82481_);
        player.f_19812_ = true;
        player.f_19789_ = 0.0f;
        forceNetworkUpdate(player);
    }

    /**
     * Returns true for the whole wobble, airborne ticks included, so other handling waits until it
     * ends.
     */
    private static boolean processActiveBalanceWobble(Player player, UUID playerUUID, Level world) {
        WobblyBalanceSession context = ACTIVE_BALANCES.get(playerUUID);
        if (context == null) return false;

        LivingEntity floorEntity = null;
        // The mob can only be found through a ServerLevel; any other level ends the wobble.
        if (world instanceof ServerLevel serverWorld) {
            Entity matchedEntity = serverWorld.m_8791_(context.targetEntityUUID);
            if (matchedEntity instanceof LivingEntity living && living.m_6084_()) {
                floorEntity = living;
            }
        }

        if (floorEntity == null) {
            ACTIVE_BALANCES.remove(playerUUID);
            return false;
        }

        double topY = floorEntity.m_20191_().f_82292_;
        Vec3 velocity = player.m_20184_();

        // A landing is a downward-moving player at most 0.02 above the top; with 4 cycles and an
        // impulse of 0.32, the rebounds are 0.16, 0.08 and 0.04, and the fourth landing settles.
        if (velocity.f_82480_ < 0.0 && player.m_20191_().f_82289_ <= topY + 0.02) {
            context.cyclesLeft--;
            if (context.cyclesLeft <= 0) {
                // Settling puts the player on the top with no vertical motion and removes the
                // session, so the next tick goes through normal contact handling.
                player.m_6034_(player.m_20185_(), topY, player.m_20189_());
                player.m_20334_(velocity.f_82479_, 0.0, velocity.f_82481_);
                player.f_19789_ = 0.0f;
                ACTIVE_BALANCES.remove(playerUUID);
                forceNetworkUpdate(player);
                return true;
            }

            context.runningImpulseForce *= WOBBLE_DAMPING_FACTOR;
            player.m_6034_(player.m_20185_(), topY, player.m_20189_());
            player.m_20334_(velocity.f_82479_, context.runningImpulseForce, velocity.f_82481_);
            player.f_19812_ = true;
            player.f_19789_ = 0.0f;
            forceNetworkUpdate(player);
        }
        return true;
    }

    /**
     * The three branches are exclusive and tried in order: bounce, then slipperiness, then drag.
     */
    private static void executeSurfaceFrictionPhysics(Player player, EntityPhysicsData data) {
        Vec3 velocity = player.m_20184_();

        if (data.getBounceMultiplier() > 0.0 && velocity.f_82480_ < -0.1) {
            // A vertical velocity of -0.6 with a multiplier of 0.8 bounces up at 0.48.
            double invertedBounceY = -velocity.f_82480_ * data.getBounceMultiplier();
            player.m_20334_(velocity.f_82479_, invertedBounceY, velocity.f_82481_);
            player.f_19812_ = true;
            player.f_19789_ = 0.0f;
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12392_, SoundSource.PLAYERS, 1.0F, 1.0F);
            forceNetworkUpdate(player);
            return;
        }

        // A slipperiness above 1 returns even for a slow player, so drag never applies on such a
        // mob.
        if (data.getSlipperiness() > 1.0) {
            double planarSpeed = Math.sqrt(velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_);
            // Below 0.02 the player is left alone, so a standing player is not pushed.
            if (planarSpeed > 0.02) {
                double acceleratedX = velocity.f_82479_ * data.getSlipperiness();
                double acceleratedZ = velocity.f_82481_ * data.getSlipperiness();
                double postSpeed = Math.sqrt(acceleratedX * acceleratedX + acceleratedZ * acceleratedZ);

                // E.g. velocity (0.3, 0.4) with slipperiness 2.0 becomes (0.6, 0.8), speed 1.0,
                // scaled by 0.8 to (0.48, 0.64).
                if (postSpeed > MAX_HORIZONTAL_ICE_SPEED) {
                    double constraintRatio = MAX_HORIZONTAL_ICE_SPEED / postSpeed;
                    acceleratedX *= constraintRatio;
                    acceleratedZ *= constraintRatio;
                }

                player.m_20334_(acceleratedX, velocity.f_82480_, acceleratedZ);
                player.f_19812_ = true;
                forceNetworkUpdate(player);
            }
            return;
        }

        // A drag multiplier below 1 shrinks horizontal speed each tick; 0.5 halves it.
        if (data.getDragMultiplier() < 1.0) {
            player.m_20334_(velocity.f_82479_ * data.getDragMultiplier(), velocity.f_82480_, velocity.f_82481_ * data.getDragMultiplier());
            player.f_19812_ = true;
            forceNetworkUpdate(player);
        }
    }

    private static void manageStandingTimerTracker(Player player, LivingEntity floorEntity, EntityPhysicsData data) {
        UUID playerUUID = player.m_20148_();
        int maximumLimit = data.getMaxStandTicks() > 0 ? data.getMaxStandTicks() : FALLBACK_MAX_STAND_TICKS;
        UUID floorUUID = floorEntity.m_20148_();

        StandSession currentRecord = ACTIVE_STANDS.get(playerUUID);
        // Moving onto a different mob restarts the count from zero.
        if (currentRecord == null || !currentRecord.targetEntityUUID.equals(floorUUID)) {
            currentRecord = new StandSession(floorUUID, 0);
        }

        currentRecord.accumulatedTicks++;

        // With a limit of 20, the record is stored with counts 1 to 19, and the slide starts on
        // the 20th tick in a row.
        if (currentRecord.accumulatedTicks >= maximumLimit) {
            initiateForcedSlideOff(player, floorEntity);
            // Removing the record lets the count start from zero after the slide.
            ACTIVE_STANDS.remove(playerUUID);
            return;
        }

        ACTIVE_STANDS.put(playerUUID, currentRecord);
    }

    private static void initiateForcedSlideOff(Player player, LivingEntity floorEntity) {
        Vec3 offset = player.m_20182_().m_82546_(floorEntity.m_20182_());
        double horizontalDistance = Math.sqrt(offset.f_82479_ * offset.f_82479_ + offset.f_82481_ * offset.f_82481_);

        Vec3 displacementDirection;
        // A player right above the mob's center has no horizontal offset, so the slide defaults to
        // the +X direction.
        if (horizontalDistance < 0.0001) {
            displacementDirection = new Vec3(1.0, 0.0, 0.0);
        } else {
            displacementDirection = new Vec3(offset.f_82479_ / horizontalDistance, 0.0, offset.f_82481_ / horizontalDistance);
        }

        // Only the session is recorded here; the push begins next tick, when
        // processActiveSlidePhysics runs at the start of the handler.
        ACTIVE_SLIDES.put(player.m_20148_(), new SlideSession(displacementDirection, SLIDE_DURATION));
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12389_, SoundSource.PLAYERS, 0.6F, 0.8F);
    }

    private static boolean processActiveSlidePhysics(Player player, UUID playerUUID) {
        SlideSession session = ACTIVE_SLIDES.get(playerUUID);
        if (session == null) return false;

        // Speed ramps up over the slide: 10 ticks left gives progress 0 and speed 0.34; 1 tick
        // left gives progress 0.9 and speed about 1.26.
        double slideProgress = 1.0 - (session.remainingTicks / (double) SLIDE_DURATION);
        double slideSpeed = MAX_SLIDE_SPEED * (0.4D + (1.2D * slideProgress));

        Vec3 velocity = player.m_20184_();
        player.m_20334_(
                session.slipDirectionVector.f_82479_ * slideSpeed,
                Math.max(velocity.f_82480_, 0.15D),
                session.slipDirectionVector.f_82481_ * slideSpeed
        );

        player.f_19812_ = true;
        forceNetworkUpdate(player);

        // Decremented after the push, so a slide pushes for SLIDE_DURATION ticks in all.
        session.remainingTicks--;
        if (session.remainingTicks <= 0) {
            ACTIVE_SLIDES.remove(playerUUID);
        }
        return true;
    }

    private static void executeSpiderClimbPhysics(Player player, EntityPhysicsData data) {
        Vec3 velocity = player.m_20184_();
        // Vertical speed rises by at most 0.05 per tick up to the climb speed; e.g. -0.1 with a
        // climb speed of 0.2 goes -0.05, 0.0, 0.05 and so on.
        if (velocity.f_82480_ < data.getClimbSpeed()) {
            player.m_20334_(velocity.f_82479_, Math.min(data.getClimbSpeed(), velocity.f_82480_ + 0.05D), velocity.f_82481_);
            player.f_19812_ = true;
            forceNetworkUpdate(player);
        }
        player.f_19789_ = 0.0f;
    }

    private static void executeExplosiveKnockback(Player player, LivingEntity hazardEntity, EntityPhysicsData data) {
        UUID playerUUID = player.m_20148_();
        long currentGameTime = player.m_9236_().m_46467_();

        Long lastTriggeredTick = KNOCKBACK_COOLDOWN_MAP.get(playerUUID);
        if (lastTriggeredTick != null && (currentGameTime - lastTriggeredTick) < KNOCKBACK_TICKS_COOLDOWN) return;

        Vec3 offset = player.m_20182_().m_82546_(hazardEntity.m_20182_());
        double horizontalDistance = Math.sqrt(offset.f_82479_ * offset.f_82479_ + offset.f_82481_ * offset.f_82481_);
        // With no horizontal offset there is no push direction, so nothing happens and the
        // cooldown is not started.
        if (horizontalDistance < 0.0001) return;

        Vec3 normalPushVector = new Vec3(offset.f_82479_ / horizontalDistance, 0.0, offset.f_82481_ / horizontalDistance);
        // A strength of 0.5 gives a horizontal speed of 1.1 and an upward speed of at least 0.495.
        double pushSpeed = data.getKnockbackStrength() * 2.2D;

        Vec3 velocity = player.m_20184_();
        player.m_20334_(
                normalPushVector.f_82479_ * pushSpeed,
                Math.max(velocity.f_82480_, pushSpeed * 0.45D),
                normalPushVector.f_82481_ * pushSpeed
        );

        player.f_19812_ = true;
        KNOCKBACK_COOLDOWN_MAP.put(playerUUID, currentGameTime);
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 0.8F, 0.9F);
        forceNetworkUpdate(player);
    }

    private static void executeMagneticPullField(Player player, Level world) {
        AABB scanZone = player.m_20191_().m_82400_(MAGNET_BOUNDING_RADIUS);
        // Every other living entity in the box is collected; mobs without physics data or a magnet
        // radius are skipped in the loop.
        List<LivingEntity> targetsFound = world.m_6443_(LivingEntity.class, scanZone, target -> target != player && target.m_6084_());
        if (targetsFound.isEmpty()) return;

        for (LivingEntity entity : targetsFound) {
            EntityPhysicsData physicalProperties = EntityPhysicsManager.getPhysicsFor(entity.m_6095_());
            if (physicalProperties == null || physicalProperties.getMagnetRadius() <= 0.0) continue;

            double radiusLimitSquared = physicalProperties.getMagnetRadius() * physicalProperties.getMagnetRadius();
            double distanceSq = player.m_20182_().m_82557_(entity.m_20182_());
            // Mobs beyond their own magnet radius, or within 0.5 blocks (0.25 squared), do not
            // pull.
            if (distanceSq > radiusLimitSquared || distanceSq < 0.25) continue;

            // Pulls from several magnets in one scan add up on the player's velocity.
            Vec3 tractionVector = entity.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(physicalProperties.getMagnetStrength());
            Vec3 currentVelocity = player.m_20184_();
            player.m_20256_(currentVelocity.m_82549_(tractionVector));
            player.f_19812_ = true;
            forceNetworkUpdate(player);
        }
    }

    private static void forceNetworkUpdate(Player player) {
        // Only a ServerPlayer gets the motion packet, so its client sees the velocity set here on
        // the server.
        if (player instanceof ServerPlayer networkPlayer) {
            networkPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(networkPlayer));
        }
    }

    /**
     * Mutable per-player record of how many ticks in a row the player has stood on one mob.
     */
    private static class StandSession {
        final UUID targetEntityUUID;
        int accumulatedTicks;
        StandSession(UUID targetEntityUUID, int accumulatedTicks) {
            this.targetEntityUUID = targetEntityUUID;
            this.accumulatedTicks = accumulatedTicks;
        }
    }

    /**
     * slipDirectionVector is a horizontal unit vector away from the mob; remainingTicks counts
     * down to removal.
     */
    private static class SlideSession {
        final Vec3 slipDirectionVector;
        int remainingTicks;
        SlideSession(Vec3 slipDirectionVector, int remainingTicks) {
            this.slipDirectionVector = slipDirectionVector;
            this.remainingTicks = remainingTicks;
        }
    }

    /**
     * cyclesLeft and runningImpulseForce are changed in place while the session stays in
     * ACTIVE_BALANCES.
     */
    private static class WobblyBalanceSession {
        final UUID targetEntityUUID;
        int cyclesLeft;
        double runningImpulseForce;
        WobblyBalanceSession(UUID targetEntityUUID, int cyclesLeft, double runningImpulseForce) {
            this.targetEntityUUID = targetEntityUUID;
            this.cyclesLeft = cyclesLeft;
            this.runningImpulseForce = runningImpulseForce;
        }
    }
}
