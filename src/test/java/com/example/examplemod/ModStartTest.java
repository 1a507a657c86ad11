/*
 * Checks that datapack files and entity-type tags fill each type's physics data, that bad files
 * are skipped and a reload drops deleted ones, that a new player is welcomed once, and that
 * switching a mod off hides its data and is saved across a restart. physics looks up the data for
 * a registry id, and values lays out all twelve getters in a fixed order for array comparison.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.data.EntityPhysicsData;
import com.example.examplemod.data.EntityPhysicsManager;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.Host;

class ModStartTest {
    static EntityPhysicsData physics(String type) {
        // Gives null for a type with no data, as the assertNull checks rely on.
        return EntityPhysicsManager.getPhysicsFor(BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation(type)));
    }

    static double[] values(EntityPhysicsData d) {
        return new double[] {d.getBounceMultiplier(), d.getSlipperiness(), d.getDragMultiplier(), d.getFallDamageMultiplier(),
                d.getMaxStandTicks(), d.getKnockbackStrength(), d.getClimbSpeed(), d.getMagnetRadius(), d.getMagnetStrength(),
                d.getArrowStickChance(), d.getProjectileDamageMultiplier(), d.getMass()};
    }

    @Test
    void datapackGivesEachTypeItsValuesTagPresetsAndSkipsBadFiles() throws Exception {
        String slime = "data/t/entity_physics/slime.json";
        Host host = TestHost.start(
                slime, "{\"entity\":\"minecraft:slime\",\"bounce_multiplier\":0.9,\"slipperiness\":1.2,\"drag_multiplier\":0.5,"
                        + "\"fall_damage_multiplier\":0.1,\"max_stand_ticks\":40,\"knockback_strength\":0.3,\"climb_speed\":0.2,"
                        + "\"magnet_radius\":3,\"magnet_strength\":0.1,\"arrow_stick_chance\":0.5,"
                        + "\"projectile_damage_multiplier\":0.25,\"mass\":2}",
                "data/t/entity_physics/mobs/cow.json", "{\"entity\":\"minecraft:cow\"}",
                "data/t/entity_physics/unknown.json", "{\"entity\":\"nomod:ghost\"}",
                "data/t/entity_physics/broken.json", "{\"entity\":",
                "data/t/entity_physics/pig.json", "{\"entity\":\"minecraft:pig\",\"mass\":\"heavy\"}",
                "data/entitydynamics/tags/entity_types/bouncy.json", "{\"values\":[\"minecraft:sheep\",\"minecraft:cow\"]}",
                "data/entitydynamics/tags/entity_types/magnetic.json", "{\"values\":[\"minecraft:chicken\"]}");

        assertArrayEquals(new double[] {0.9, 1.2, 0.5, 0.1, 40, 0.3, 0.2, 3, 0.1, 0.5, 0.25, 2}, values(physics("minecraft:slime")));
        // The cow file sets only the entity, so every field keeps its default; it sits in a
        // subfolder and still loads.
        assertArrayEquals(new double[] {0, 1, 1, 0.5, 0, 0, 0, 0, 0, 0, 1, 1}, values(physics("minecraft:cow")));
        // The bouncy tag gives sheep bounce 0.9, while the cow's own file keeps its bounce at 0;
        // the magnetic tag gives chicken radius 4.
        assertEquals(0.9, physics("minecraft:sheep").getBounceMultiplier());
        assertEquals(4.0, physics("minecraft:chicken").getMagnetRadius());
        // The pig file has a text mass and is skipped, as are the unknown entity and the broken
        // file.
        assertNull(physics("minecraft:pig"));
        assertNull(physics("minecraft:zombie"));

        // After the file is deleted and the datapacks reload, slime loses its data while cow keeps
        // its own.
        Files.delete(host.datapacks[0].resolve(slime));
        host.reload();
        assertNull(physics("minecraft:slime"));
        assertNotNull(physics("minecraft:cow"));
    }

    @Test
    void newPlayerIsWelcomedOnlyOnFirstJoin() {
        Host host = TestHost.start();
        ServerPlayer player = host.join("alex");
        // The first join sends six chat lines, the third mentioning physics on mobs, and joining
        // again adds none.
        assertEquals(6, player.chat.size());
        assertTrue(player.chat.get(2).getString().contains("physics on mobs"));
        host.logout(player);
        host.join("alex");
        assertEquals(6, player.chat.size());
    }

    @Test
    void switchedOffModGetsNoPhysicsAndTheSwitchIsSaved() throws Exception {
        // The type must be registered before start so the blob file can name it; create is off by
        // the default config.
        EntityType.register("othermod:blob", 1, 1);
        Host host = TestHost.start(List.of("othermod"),
                "data/t/entity_physics/blob.json", "{\"entity\":\"othermod:blob\",\"bounce_multiplier\":1}");
        assertNotNull(physics("othermod:blob"));
        assertFalse(Config.isModPhysicsEnabled("create"));

        // Switching othermod off hides its data at once and writes it into the config file.
        Config.toggleModPhysics("othermod");
        assertNull(physics("othermod:blob"));
        assertTrue(Files.readString(host.gameDir.resolve("config/examplemod-common.toml")).contains("othermod"));

        // After a restart the switch is read back from the file, and toggling again brings the
        // data back.
        host = host.restart();
        assertNull(physics("othermod:blob"));
        Config.toggleModPhysics("othermod");
        assertNotNull(physics("othermod:blob"));
    }
}
