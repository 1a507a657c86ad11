package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel.SentParticles;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Jobs J3-J9. A slime's box is 2.04 wide and high, a player's 0.6 wide; neither moves by itself. */
class GameplayJobsTest {
    Host host;
    ServerPlayer p;

    /** Starts the host with, for each type ("slime"), a datapack file of its physics fields; p joins. */
    void start(String... typeAndFields) {
        // Arguments must come in type/fields pairs, and files holds matching path/content pairs in
        // the same slots.
        String[] files = new String[typeAndFields.length];
        for (int i = 0; i < files.length; i += 2) {
            // The pair ("slime", "\"mass\":1") becomes data/t/entity_physics/slime.json holding
            // {"entity":"minecraft:slime","mass":1}.
            files[i] = "data/t/entity_physics/" + typeAndFields[i] + ".json";
            files[i + 1] = "{\"entity\":\"minecraft:" + typeAndFields[i] + "\"," + typeAndFields[i + 1] + "}";
        }
        host = TestHost.start(files);
        p = host.join("p");
    }

    LivingEntity mob(String type, double x) {
        return host.spawnMob("minecraft:" + type, x, 0, 0);
    }

    /** p is put at (x, y, z) moving by (vx, vy, vz); one server tick; gives p's motion. */
    Vec3 step(double x, double y, double z, double vx, double vy, double vz) {
        p.m_6034_(x, y, z);
        p.m_20334_(vx, vy, vz);
        host.tick();
        return p.m_20184_();
    }

    static void is(Vec3 v, double x, double y, double z) {
        // All three components must match within 1e-6.
        assertArrayEquals(new double[] {x, y, z}, new double[] {v.f_82479_, v.f_82480_, v.f_82481_}, 1e-6);
    }

    static Vec3 lastMotion(List<Packet> packets) {
        // Only the last packet is read, and the cast fails unless it is a motion packet.
        return ((ClientboundSetEntityMotionPacket) packets.get(packets.size() - 1)).motion;
    }

    /** p lands from `distance` on the mob's top, 0.5 off its centre. */
    void fall(LivingEntity mob, float distance) {
        // Standing 0.5 off centre along x puts the particle test's main particle at x 0.5.
        p.m_6034_(mob.m_20185_() + 0.5, mob.m_20191_().f_82292_, 0);
        p.causeFallDamage(distance, 1);
    }

    AbstractArrow shoot(Entity target, double hitY, double vx, double vy) {
        AbstractArrow arrow = new AbstractArrow(host.level);
        arrow.m_20334_(vx, vy, 0);
        arrow.hit(new EntityHitResult(target, new Vec3(target.m_20185_(), hitY, 0)));
        return arrow;
    }

    @Test
    void j3PlayerSinkingIntoAMobIsPutOnItThenSlidesOffAfterItsStandTicks() {
        // At y 1.9 p is 0.14 inside the slime's 2.04-high box; the tick lifts p onto the top,
        // drops the downward speed while keeping the sideways 0.1, zeroes the field set to 5, and
        // sends the corrected motion to p.
        start("slime", "\"max_stand_ticks\":2");
        mob("slime", 0);
        p.f_19789_ = 5;
        is(step(0, 1.9, 0, 0.1, -0.1, 0), 0.1, 0, 0);
        assertEquals(2.04, p.m_20186_(), 1e-6);
        assertEquals(0, p.f_19789_);
        is(lastMotion(p.f_8906_.sent), 0.1, 0, 0);

        // The second tick standing on top reaches max_stand_ticks 2 and starts the slide with a
        // sound; each of the next ten ticks gives sideways speed 0.85 × (0.4 + 0.12k), from 0.34
        // up to 1.258, with lift 0.15 and no lifting onto the top, and the eleventh tick lifts p
        // again.
        step(0, 2.04, 0, 0, 0, 0);
        assertEquals(SoundEvents.f_12389_, host.level.sounds.get(0).sound());
        for (int k = 0; k < 10; k++) {
            is(step(0, 1.9, 0, 0, 0, 0), 0.85 * (0.4 + 0.12 * k), 0.15, 0);
            assertEquals(1.9, p.m_20186_(), 1e-9);
        }
        step(0, 1.9, 0, 0, 0, 0);
        assertEquals(2.04, p.m_20186_(), 1e-6);
    }

    @Test
    void topSurfaceBouncesOverFallSpeedPointOneElseSlipsCappedAtPoint8OrDrags() {
        start("slime", "\"bounce_multiplier\":0.8,\"slipperiness\":2",
                "magma_cube", "\"slipperiness\":2",
                "sheep", "\"drag_multiplier\":0.5");
        mob("slime", 0);
        mob("magma_cube", 10);
        mob("sheep", 20);
        // Falling at 0.5 onto a slime with bounce 0.8 gives 0.5 × 0.8 = 0.4 up, even from 0.1
        // inside; at a fall speed of only 0.1 it slips instead and slipperiness 2 doubles x to
        // 0.2. On the magma cube (0.3, 0.4) doubles to (0.6, 0.8), a speed of 1.0 that is scaled
        // down to 0.8, giving (0.48, 0.64); a speed near 0.014 is left as it is. Drag 0.5 halves
        // (0.4, 0.2) to (0.2, 0.1).
        is(step(0, 2.0, 0, 0.1, -0.5, 0), 0.1, 0.4, 0);
        assertEquals(SoundEvents.f_12392_, host.level.sounds.get(0).sound());
        is(step(0, 1.9, 0, 0.1, -0.5, 0), 0.1, 0.4, 0);
        is(step(0, 2.0, 0, 0.1, -0.1, 0), 0.2, -0.1, 0);
        is(step(10, 2.0, 0, 0.3, 0, 0.4), 0.48, 0, 0.64);
        is(step(10, 2.0, 0, 0.01, 0, 0.01), 0.01, 0, 0.01);
        is(step(20, 1.28, 0, 0.4, 0, 0.2), 0.2, 0, 0.1);
    }

    @Test
    void standTimerFallsBackTo20TicksAndTheSlideLeadsAwayFromTheCentre() {
        // max_stand_ticks 0 acts as 20: nineteen ticks pass without a sound and the twentieth
        // starts the slide. The offset (0.3, 0.4) from the centre has length 0.5, so the first
        // slide step 0.34 points along (0.6, 0.8).
        start("slime", "\"max_stand_ticks\":0");
        mob("slime", 0);
        for (int i = 0; i < 19; i++) step(0.3, 2.0, 0.4, 0, 0, 0);
        assertTrue(host.level.sounds.isEmpty());
        step(0.3, 2.0, 0.4, 0, 0, 0);
        is(step(9, 0, 9, 0, 0, 0), 0.6 * 0.34, 0.15, 0.8 * 0.34);
    }

    @Test
    void j4LandingOnANonBouncyMobWobblesWithHalvingReboundsThenPins() {
        // Mass 1 and no bounce: a landing at 1 gives 0.4 up, then landings at 0.3 give 0.2, 0.1
        // and 0.05 with p held at 2.04, then p is pinned with no motion, and the next landing
        // gives 0.12.
        start("slime", "\"mass\":1");
        mob("slime", 0);
        assertEquals(0.4, step(0, 2.0, 0, 0, -1, 0).f_82480_, 1e-9);
        for (double rebound : new double[] {0.2, 0.1, 0.05}) {
            assertEquals(rebound, step(0, 2.0, 0, 0, -0.3, 0).f_82480_, 1e-9);
            assertEquals(2.04, p.m_20186_(), 1e-6);
        }
        is(step(0, 2.0, 0, 0, -0.3, 0), 0, 0, 0);
        assertEquals(2.04, p.m_20186_(), 1e-6);
        assertEquals(0.12, step(0, 2.0, 0, 0, -0.3, 0).f_82480_, 1e-9);
    }

    @Test
    void wobbleNeedsALandingOverPoint15AndNoStandIsCappedAtHalfAndEndsWithTheMob() {
        start("slime", "\"mass\":1");
        LivingEntity slime = mob("slime", 0);
        // A landing at exactly 0.15 starts no wobble, and right after it a landing at 1 is also
        // left unchanged; once p has stepped away, a landing at 2 gives only 0.5. With the slime
        // dead a landing is untouched, and once it lives again a landing gives 0.12 as in j4.
        is(step(0, 2.0, 0, 0, -0.15, 0), 0, -0.15, 0);
        is(step(0, 2.0, 0, 0, -1, 0), 0, -1, 0);
        step(9, 0, 9, 0, 0, 0);
        is(step(0, 2.0, 0, 0, -2, 0), 0, 0.5, 0);
        slime.health = 0;
        is(step(0, 2.0, 0, 0, -0.3, 0), 0, -0.3, 0);
        slime.health = 20;
        assertEquals(0.12, step(0, 2.0, 0, 0, -0.3, 0).f_82480_, 1e-9);
    }

    @Test
    void j5ClimbingASideRisesTowardTheClimbSpeedButNotWhileSneaking() {
        // At x 1.2 p presses into the slime's side; from rest p gains 0.05 toward the climb speed
        // of 0.12 and the field set to 4 is zeroed, from 0.1 it reaches 0.12, and sneaking gives
        // no climb at all.
        start("slime", "\"climb_speed\":0.12");
        mob("slime", 0);
        p.f_19789_ = 4;
        is(step(1.2, 0, 0, 0, 0, 0), 0, 0.05, 0);
        assertEquals(0, p.f_19789_);
        is(step(1.2, 0, 0, 0, 0.1, 0), 0, 0.12, 0);
        p.sneaking = true;
        is(step(1.2, 0, 0, 0, 0, 0), 0, 0, 0);
    }

    @Test
    void knockbackPushesAwayWithLiftThenWaits8TicksAndSparesPlayersOnTheAxis() {
        // At x 0 p is on the axis and gets no push. At 1.32, touching the side, p is pushed to
        // (1.1, 0.495) with a sound; for the next seven ticks pressing in does nothing, and from
        // the other side p gets −1.1 while keeping its own greater lift of 0.8.
        start("slime", "\"knockback_strength\":0.5");
        mob("slime", 0);
        is(step(0, 0.5, 0, 0, 0, 0), 0, 0, 0);
        is(step(1.32, 0, 0, 0, 0, 0), 1.1, 0.495, 0);
        assertEquals(SoundEvents.f_12314_, host.level.sounds.get(0).sound());
        for (int i = 0; i < 7; i++) is(step(1.2, 0, 0, 0, 0, 0), 0, 0, 0);
        is(step(-1.2, 0, 0, 0, 0.8, 0), -1.1, 0.8, 0);
    }

    @Test
    void j6MagnetsPullEvery5TicksStaggeredByIdAddingUpButNotTooNearOrFar() {
        // At (3, 0, 0) p is 3 from each slime, inside radius 4, so on due ticks the pulls add up
        // to (−0.2, 0, 0.2); a tick is due when game time plus p's id is a multiple of 5.
        start("slime", "\"magnet_radius\":4,\"magnet_strength\":0.2");
        mob("slime", 0);
        host.spawnMob("minecraft:slime", 3, 0, 3);
        for (int i = 0; i < 5; i++) {
            boolean due = (host.level.m_46467_() + p.m_19879_()) % 5 == 0;
            is(step(3, 0, 0, 0, 0, 0), due ? -0.2 : 0, 0, due ? 0.2 : 0);
        }
        // At x 0.3 p is too near the first slime and about 4.04 from the second, beyond radius 4,
        // so nothing pulls.
        for (int i = 0; i < 5; i++) is(step(0.3, 0, 0, 0, 0, 0), 0, 0, 0);
    }

    @Test
    void j7DeathSpectatingAndLogoutDropTheSlideInProgress() {
        // Each round stands p for one tick so the slide begins, then kills, sets spectating or
        // logs p out during the next tick; after p is restored the slide must be gone.
        start("slime", "\"max_stand_ticks\":1");
        mob("slime", 0);
        for (int i = 0; i < 3; i++) {
            step(0, 2.0, 0, 0, 0, 0);
            p.m_6034_(9, 0, 9);
            if (i == 0) p.health = 0;
            if (i == 1) p.spectator = true;
            if (i == 2) host.logout(p);
            host.tick();
            p.health = 20;
            p.spectator = false;
            if (i == 2) host.join("p");
            is(step(9, 0, 9, 0, 0, 0), 0, 0, 0);
        }
    }

    @Test
    void j8FallOntoABouncyMobCancelsTheDamageAndLaunchesThePlayer() {
        // Bounce 0.5: a fall of 10 costs no health and gives √(0.15 × 10) × 0.5 up while x stays
        // 0.1; the main particle sits at p, 0.1 above the top at 2.04.
        start("slime", "\"bounce_multiplier\":0.5");
        LivingEntity slime = mob("slime", 0);
        p.m_20334_(0.1, -1, 0);
        p.f_19789_ = 10;
        fall(slime, 10);
        assertEquals(20, p.health);
        is(p.m_20184_(), 0.1, Math.sqrt(1.5) * 0.5, 0);
        is(lastMotion(p.f_8906_.sent), 0.1, Math.sqrt(1.5) * 0.5, 0);
        assertEquals(0, p.f_19789_);
        SentParticles main = host.level.particles.get(0);
        assertArrayEquals(new double[] {0.5, 2.14, 0}, new double[] {main.x(), main.y(), main.z()}, 1e-6);
        // A fall of 3 gives √(0.15 × 3) × 0.5; a fall of 1 would give about 0.19 and is raised to
        // 0.2.
        fall(slime, 3);
        assertEquals(Math.sqrt(0.45) * 0.5, p.m_20184_().f_82480_, 1e-9);
        fall(slime, 1);
        assertEquals(0.2, p.m_20184_().f_82480_, 1e-9);
    }

    @Test
    void fallOntoOtherMobsScalesPlayerDamageAndPushesAndCrushesTheMobByMass() {
        // p's damage fits (distance − 3) × multiplier: (7 − 3) × 0.5 = 2 on the slime, 0 on the
        // magma cube, and (5 − 3) × 2 = 4 on the sheep. The slime is pushed down by √(0.2 × 7) ÷
        // its mass 2 and loses 2 health; the second sheep fall, under 3, hurts nobody; four mob
        // motion packets are broadcast.
        start("slime", "\"fall_damage_multiplier\":0.5,\"mass\":2,\"projectile_damage_multiplier\":0.5",
                "magma_cube", "\"fall_damage_multiplier\":0,\"mass\":0",
                "sheep", "\"fall_damage_multiplier\":2");
        LivingEntity slime = mob("slime", 0), magma = mob("magma_cube", 10), sheep = mob("sheep", 20);
        fall(slime, 7);
        assertEquals(18, p.health);
        assertEquals(-Math.sqrt(1.4) / 2, slime.m_20184_().f_82480_, 1e-6);
        is(lastMotion(host.level.m_7726_().broadcasts), 0, -Math.sqrt(1.4) / 2, 0);
        assertEquals(18, slime.health);
        fall(magma, 4);
        assertEquals(18, p.health);
        assertEquals(-2.5, magma.m_20184_().f_82480_);
        assertEquals(10, magma.health, 1e-4);
        fall(sheep, 5);
        assertEquals(16, p.health);
        assertEquals(18, sheep.health);
        fall(sheep, 2);
        assertEquals(18, sheep.health);
        assertEquals(4, host.level.m_7726_().broadcasts.size());
    }

    static ParticleOptions item(Item item) {
        return new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(item));
    }

    @Test
    void fallParticlesFollowTheMobsKindWithABurstOver3BlocksAndAMobWithoutDataChangesNothing() {
        String b = "\"bounce_multiplier\":1";
        String[] kinds = {"slime", "magma_cube", "sheep", "chicken", "cow", "zombie"};
        // Every kind gets bounce 1 so each fall spawns particles: a fall of 4 gives the kind's own
        // particle 10 times and a shared burst 5 times, and a fall of exactly 3 gives only 8 of
        // the first.
        start(kinds[0], b, kinds[1], b, kinds[2], b, kinds[3], b, kinds[4], b, kinds[5], b);
        ParticleOptions[] expected = {item(Items.f_42518_), item(Items.f_42542_),
                new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50041_.m_49966_()),
                item(Items.f_42402_), item(Items.f_42454_), ParticleTypes.f_123759_};
        for (int i = 0; i < kinds.length; i++) {
            host.level.particles.clear();
            fall(mob(kinds[i], 10 * i), 4);
            assertEquals(List.of(expected[i], ParticleTypes.f_123797_), host.level.particles.stream().map(SentParticles::options).toList());
            assertEquals(List.of(10, 5), host.level.particles.stream().map(SentParticles::count).toList());
        }
        host.level.particles.clear();
        fall(mob("slime", 60), 3);
        assertEquals(List.of(8), host.level.particles.stream().map(SentParticles::count).toList());

        host.level.particles.clear();
        // The pig has no data, so p takes plain fall damage with no particles, no push and no
        // crush.
        LivingEntity pig = mob("pig", 70);
        p.m_20334_(0, 0, 0);
        fall(pig, 5);
        assertEquals(18, p.health);
        assertTrue(host.level.particles.isEmpty());
        is(pig.m_20184_(), 0, 0, 0);
        assertEquals(20, pig.health);
    }

    @Test
    void j9ArrowSticksInABouncyMobWhenTheRollIsUnderItsChance() {
        // A stick chance of 1 always sticks: the arrow rides the slime without gravity, deals no
        // damage, and one packet is broadcast.
        start("slime", "\"bounce_multiplier\":1,\"arrow_stick_chance\":1");
        LivingEntity slime = mob("slime", 0);
        AbstractArrow arrow = shoot(slime, 1.0, 1, 0);
        assertSame(slime, arrow.getVehicle());
        assertTrue(arrow.noGravity);
        assertEquals(20, slime.health);
        assertEquals(1, host.level.m_7726_().broadcasts.size());
    }

    @Test
    void unstuckArrowsBounceUpOffTheTopAndBackOffTheSideAtHalfDamage() {
        // Top hits at 1.8 turn a fall of 2 into 2 × 1.5 = 3 up and a level arrow into 0.5 up, with
        // x cut to 0.6; a side hit at 1.0 reverses and halves both parts, giving (−0.5, 0.1), and
        // the value checked drops to 1.
        start("slime", "\"bounce_multiplier\":1.5,\"arrow_stick_chance\":0");
        LivingEntity slime = mob("slime", 0);
        is(shoot(slime, 1.8, 1, -2).m_20184_(), 0.6, 3, 0);
        is(shoot(slime, 1.8, 1, 0).m_20184_(), 0.6, 0.5, 0);
        AbstractArrow side = shoot(slime, 1.0, 1, -0.2);
        is(side.m_20184_(), -0.5, 0.1, 0);
        assertEquals(1, side.m_36789_());
        assertNull(side.getVehicle());
        assertEquals(20, slime.health);
        assertEquals(3, host.level.m_7726_().broadcasts.size());
    }

    @Test
    void hitsWithoutBounceDataOrALivingTargetAreLeftAloneAndProjectileDamageIsOnlyReduced() {
        // The slime has no bounce, so its stick chance is ignored and the arrow flies on while 0.5
        // cuts its damage to 1; the magma cube's 2 does not raise it, the pig without data takes
        // the same 2, and the item entity is not living, so its bounce entry does nothing.
        start("slime", "\"arrow_stick_chance\":1,\"projectile_damage_multiplier\":0.5",
                "magma_cube", "\"projectile_damage_multiplier\":2",
                "item", "\"bounce_multiplier\":1");
        LivingEntity slime = mob("slime", 0), magma = mob("magma_cube", 10), pig = mob("pig", 20);
        AbstractArrow arrow = shoot(slime, 1.0, 1, 0);
        is(arrow.m_20184_(), 1, 0, 0);
        assertNull(arrow.getVehicle());
        assertEquals(19, slime.health);
        shoot(magma, 1.0, 1, 0);
        assertEquals(18, magma.health);
        is(shoot(pig, 0.8, 1, 0).m_20184_(), 1, 0, 0);
        assertEquals(18, pig.health);
        is(shoot(new ItemEntity(host.level, 30, 0, 0, new ItemStack(Items.f_42518_)), 0.1, 1, 0).m_20184_(), 1, 0, 0);
        assertTrue(host.level.m_7726_().broadcasts.isEmpty());
    }
}
