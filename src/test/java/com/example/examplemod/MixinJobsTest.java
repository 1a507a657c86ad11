/*
 * Checks how non-player entities behave around physics mobs: start loads a slime with bounce 0.9
 * and a cow with only an entity id, plus any extra mods named. drop sets an entity 0.02 inside a
 * mob's top with a chosen fall speed, adds it to the level and runs one tick. Tests cover items
 * and falling blocks bouncing, no bounce without a multiplier or when riding with create loaded,
 * mobs with data becoming solid and raising their collision top for fast fallers, and riding mobs
 * losing that under create or animatronics.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import org.junit.jupiter.api.Test;
import standin.Host;

class MixinJobsTest {
    static Host start(String... extraMods) {
        return TestHost.start(List.of(extraMods),
                "data/t/entity_physics/slime.json", "{\"entity\":\"minecraft:slime\",\"bounce_multiplier\":0.9}",
                "data/t/entity_physics/cow.json", "{\"entity\":\"minecraft:cow\"}");
    }

    /** Drops an entity from 0.02 below the mob's top at the given fall speed, for one tick. */
    static Entity drop(Host host, Entity falling, LivingEntity mob, double speedY) {
        falling.m_6034_(mob.m_20185_(), mob.m_20191_().f_82292_ - 0.02, mob.m_20189_());
        falling.m_20334_(0.1, speedY, -0.2);
        host.level.m_7967_(falling);
        host.tick();
        return falling;
    }

    @Test
    void itemsAndFallingBlocksBounceOnBouncyMobs() {
        Host host = start();
        LivingEntity slime = host.spawnMob("minecraft:slime", 0, 0, 0);
        // A fall of 0.4 with bounce 0.9 gives 0.36 up, and the sideways (0.1, −0.2) is scaled by
        // 0.8 to (0.08, −0.16); a sound plays and one packet is broadcast.
        Entity item = drop(host, new ItemEntity(host.level, 0, 0, 0, new ItemStack(Items.f_42518_)), slime, -0.4);
        assertEquals(0.36, item.m_20184_().f_82480_, 1e-9);
        assertEquals(0.08, item.m_20184_().f_82479_, 1e-9);
        assertEquals(-0.16, item.m_20184_().f_82481_, 1e-9);
        assertEquals(SoundEvents.f_12392_, host.level.sounds.get(0).sound());
        assertEquals(1, host.level.m_7726_().broadcasts.size());

        // A slow fall of 0.1 still leaves at 0.25 up, more than 0.1 × 0.9.
        Entity block = drop(host, new FallingBlockEntity(host.level, 0, 0, 0, Blocks.f_50041_.m_49966_()), slime, -0.1);
        assertEquals(0.25, block.m_20184_().f_82480_, 1e-9);
    }

    @Test
    void noBounceWithoutBounceMultiplierOrWhileRidingUnderCreate() {
        Host host = start();
        LivingEntity cow = host.spawnMob("minecraft:cow", 0, 0, 0);
        // The cow has data but no bounce multiplier, so the item keeps falling at 0.4.
        assertEquals(-0.4, drop(host, new ItemEntity(host.level, 0, 0, 0, new ItemStack(Items.f_42518_)), cow, -0.4).m_20184_().f_82480_);

        host = start("create");
        LivingEntity slime = host.spawnMob("minecraft:slime", 0, 0, 0);
        ItemEntity riding = new ItemEntity(host.level, 0, 0, 0, new ItemStack(Items.f_42518_));
        // With create loaded, an item riding the slime gets no bounce and no sound.
        riding.m_7998_(slime, true);
        assertEquals(-0.4, drop(host, riding, slime, -0.4).m_20184_().f_82480_);
        assertTrue(host.level.sounds.isEmpty());
    }

    @Test
    void physicsMobsAreSolidAndGrowUpForFastFallers() throws Exception {
        Host host = start();
        LivingEntity slime = host.spawnMob("minecraft:slime", 0, 0, 0);
        LivingEntity zombie = host.spawnMob("minecraft:zombie", 5, 0, 0);
        host.tick();
        // After a tick the flag read here is set on the slime, which has data, and not on the
        // zombie, which has none; the two boolean calls below differ the same way.
        assertTrue(slime.f_19850_);
        assertFalse(zombie.f_19850_);
        assertTrue(slime.m_5829_());
        assertFalse(slime.m_6094_());
        assertFalse(zombie.m_5829_());
        assertTrue(zombie.m_6094_());
        assertEquals(false, ItemEntity.class.getMethod("canBeCollidedWith").invoke(new ItemEntity(host.level, 0, 0, 0, null)));

        Entity faller = new ItemEntity(host.level, 0, 5, 0, null);
        faller.m_20334_(0, -1.0, 0);
        // Falling at 1.0, the faller sees the slime's collision top raised by 1.5 above 2.04,
        // while the zombie keeps 1.95; falling at 0.4 gets no raise.
        assertEquals(2.04 + 1.5, shapeTop(slime, faller), 1e-6);
        assertEquals(1.95, shapeTop(zombie, faller), 1e-6);
        faller.m_20334_(0, -0.4, 0);
        assertEquals(2.04, shapeTop(slime, faller), 1e-6);

        // Once the slime is dead a tick clears its flag and its top no longer rises.
        slime.health = 0;
        host.tick();
        assertFalse(slime.f_19850_);
        assertFalse(slime.m_5829_());
        faller.m_20334_(0, -1.0, 0);
        assertEquals(2.04, shapeTop(slime, faller), 1e-6);
    }

    static double shapeTop(LivingEntity mob, Entity faller) {
        return mob.getCollisionShape(new EntityCollisionContext(faller)).bounds().f_82292_;
    }

    @Test
    void mobsRidingUnderCreateOrAnimatronicsAreNotSolid() {
        for (String mod : new String[] {"create", "animatronics"}) {
            Host host = start(mod);
            LivingEntity slime = host.spawnMob("minecraft:slime", 0, 0, 0);
            // The slime rides a cow under it, and with either mod loaded it must not be solid or
            // raise its top.
            slime.m_7998_(host.spawnMob("minecraft:cow", 0, -2, 0), true);
            host.tick();
            assertFalse(slime.f_19850_, mod);
            Entity faller = new ItemEntity(host.level, 0, 5, 0, null);
            faller.m_20334_(0, -1.0, 0);
            assertEquals(2.04, shapeTop(slime, faller), 1e-6);
        }
    }
}
