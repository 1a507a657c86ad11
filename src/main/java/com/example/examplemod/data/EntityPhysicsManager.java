/*
 * Loads per-entity physics settings from datapack JSON and resolves which settings apply to an
 * entity type. On each reload the shared static map is cleared and refilled from the files, keyed
 * by entity type. getPhysicsFor first checks the config switch for the type's namespace, then
 * looks for an explicit map entry, and then tries the tag presets in a fixed order. A null result
 * means the type has no physics. Calls made before the first reload, or for types with no file,
 * can only match a tag preset.
 */
package com.example.examplemod.data;

import com.example.examplemod.Config;
import com.example.examplemod.ModEntityTags;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.EntityType;

public class EntityPhysicsManager extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new Gson();
    /**
     * Static, so every mixin call reads the state left by the latest reload. Only apply writes to
     * it.
     */
    private static final Map<EntityType<?>, EntityPhysicsData> PHYSICS_MAP = new HashMap<>();

    // DEFAULT FALLBACK Values
    private static final double DEFAULT_FALL_DAMAGE_MULTIPLIER = 0.5;

    // Presets used for entities that only carry one of the mod's tags
    private static final EntityPhysicsData DEFAULT_BOUNCY = new EntityPhysicsData(0.9, 1.0, 1.0, DEFAULT_FALL_DAMAGE_MULTIPLIER, 0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.6);
    private static final EntityPhysicsData DEFAULT_SLIPPERY = new EntityPhysicsData(0.0, 1.4, 1.0, DEFAULT_FALL_DAMAGE_MULTIPLIER, 0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 1.0);
    /**
     * The only preset with a fall-damage value other than the default, 0.3, and it also lowers
     * drag to 0.35.
     */
    private static final EntityPhysicsData DEFAULT_STICKY = new EntityPhysicsData(0.0, 1.0, 0.35, 0.3, 0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 1.0);

    private static final EntityPhysicsData DEFAULT_CLIMBABLE = new EntityPhysicsData(0.0, 1.0, 1.0, DEFAULT_FALL_DAMAGE_MULTIPLIER, 0, 0.0, 0.15, 0.0, 0.0, 0.0, 1.0, 0.5);
    /**
     * Mass of 3.5, far heavier than the other presets, which range from 0.1 to 1.0.
     */
    private static final EntityPhysicsData DEFAULT_KNOCKBACK = new EntityPhysicsData(0.0, 1.0, 1.0, DEFAULT_FALL_DAMAGE_MULTIPLIER, 0, 0.8, 0.0, 0.0, 0.0, 0.0, 1.0, 3.5);
    private static final EntityPhysicsData DEFAULT_MAGNETIC = new EntityPhysicsData(0.0, 1.0, 1.0, DEFAULT_FALL_DAMAGE_MULTIPLIER, 0, 0.0, 0.0, 4.0, 0.15, 0.0, 1.0, 0.1);

    public EntityPhysicsManager() {
        // JSON files are read from the entity_physics folder of each namespace in loaded data
        // packs.
        super(GSON, "entity_physics");
    }

    protected void apply(Map<ResourceLocation, JsonElement> resources, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Clearing first makes each reload a full replacement, so an entry whose file was removed
        // does not linger.
        PHYSICS_MAP.clear();
        // Each file is handled separately; a failure in one is caught below and only that file is
        // skipped.
        resources.forEach((location, jsonElement) -> {
            try {
                JsonObject json = jsonElement.getAsJsonObject();
                // "entity" is required. If it is missing, json.get returns null, the call throws,
                // and the catch logs the file and skips it.
                ResourceLocation entityId = new ResourceLocation(json.get("entity").getAsString());

                // This return leaves only the lambda for the current file; the remaining files
                // still load.
                if (!BuiltInRegistries.f_256780_.m_7804_(entityId)) {
                    System.err.println("Skipping entity physics JSON at: " + location + " - unknown entity id '" + entityId + "'");
                    return;
                }

                EntityType<?> entityType = BuiltInRegistries.f_256780_.m_7745_(entityId);

                // Read values, falling back to defaults when absent
                double bounce = json.has("bounce_multiplier") ? json.get("bounce_multiplier").getAsDouble() : 0.0;
                // Absent keys fall back to neutral values: multipliers default to 1.0, and effect
                // strengths, chances and ticks default to 0.
                double slip = json.has("slipperiness") ? json.get("slipperiness").getAsDouble() : 1.0;
                double drag = json.has("drag_multiplier") ? json.get("drag_multiplier").getAsDouble() : 1.0;
                double fallDamage = json.has("fall_damage_multiplier") ? json.get("fall_damage_multiplier").getAsDouble() : DEFAULT_FALL_DAMAGE_MULTIPLIER;

                int maxStand = json.has("max_stand_ticks") ? json.get("max_stand_ticks").getAsInt() : 0;
                double knockback = json.has("knockback_strength") ? json.get("knockback_strength").getAsDouble() : 0.0;
                double climb = json.has("climb_speed") ? json.get("climb_speed").getAsDouble() : 0.0;
                double magnetRadius = json.has("magnet_radius") ? json.get("magnet_radius").getAsDouble() : 0.0;
                double magnetStrength = json.has("magnet_strength") ? json.get("magnet_strength").getAsDouble() : 0.0;

                double arrowStick = json.has("arrow_stick_chance") ? json.get("arrow_stick_chance").getAsDouble() : 0.0;
                double projectileDmg = json.has("projectile_damage_multiplier") ? json.get("projectile_damage_multiplier").getAsDouble() : 1.0;

                // Read the custom 'mass' variable from the datapack JSON
                double mass = json.has("mass") ? json.get("mass").getAsDouble() : 1.0;

                // If two files name the same entity, the one processed later replaces the earlier
                // entry.
                PHYSICS_MAP.put(entityType,
                        new EntityPhysicsData(bounce, slip, drag, fallDamage, maxStand, knockback, climb, magnetRadius, magnetStrength, arrowStick, projectileDmg, mass));
            } catch (Exception e) {
                System.err.println("Failed to load entity physics JSON at: " + location + " - " + e.getMessage());
            }
        });
    }

    /**
     * Returns null when the namespace is switched off or nothing matches. Callers treat null as
     * "no physics" rather than as an error.
     */
    public static EntityPhysicsData getPhysicsFor(EntityType<?> type) {
        // A type from a mod switched off in the config screen gets no physics.
        if (!Config.isModPhysicsEnabled(BuiltInRegistries.f_256780_.m_7981_(type).m_135827_())) return null;
        EntityPhysicsData explicit = PHYSICS_MAP.get(type);
        // An explicit JSON entry always wins over any tag preset.
        if (explicit != null) return explicit;

        // The tags are checked in order, so the first match wins: a type tagged both bouncy and
        // sticky gets DEFAULT_BOUNCY.
        if (type.m_204039_(ModEntityTags.BOUNCY_ENTITIES)) return DEFAULT_BOUNCY;
        if (type.m_204039_(ModEntityTags.STICKY_ENTITIES)) return DEFAULT_STICKY;
        if (type.m_204039_(ModEntityTags.SLIPPERY_ENTITIES)) return DEFAULT_SLIPPERY;
        if (type.m_204039_(ModEntityTags.CLIMBABLE_ENTITIES)) return DEFAULT_CLIMBABLE;
        if (type.m_204039_(ModEntityTags.KNOCKBACK_ENTITIES)) return DEFAULT_KNOCKBACK;
        if (type.m_204039_(ModEntityTags.MAGNETIC_ENTITIES)) return DEFAULT_MAGNETIC;

        return null;
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> resources, ResourceManager manager, ProfilerFiller filler) {
        // Delegates to apply, so both entry points run the same loading.
        apply(resources, manager, filler);
    }
}
