/*
 * Holds six constant tag keys over entity types, each naming a tag under the entitydynamics
 * namespace and differing only in the path after it. Code that checks an entity type against one
 * of these keys gets whatever membership the loaded tag data gives it.
 */
package com.example.examplemod;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public class ModEntityTags {
    /**
     * The fields are static and final, so each key is built once, when the class is first
     * initialized, and shared after that.
     */
    public static final TagKey<EntityType<?>> BOUNCY_ENTITIES = TagKey.m_203882_(
            Registries.f_256939_,
            new ResourceLocation("entitydynamics", "bouncy")
    );

    public static final TagKey<EntityType<?>> SLIPPERY_ENTITIES = TagKey.m_203882_(
            Registries.f_256939_,
            new ResourceLocation("entitydynamics", "slippery")
    );

    public static final TagKey<EntityType<?>> STICKY_ENTITIES = TagKey.m_203882_(
            Registries.f_256939_,
            new ResourceLocation("entitydynamics", "sticky")
    );

    public static final TagKey<EntityType<?>> CLIMBABLE_ENTITIES = TagKey.m_203882_(
            Registries.f_256939_,
            new ResourceLocation("entitydynamics", "climbable")
    );

    public static final TagKey<EntityType<?>> KNOCKBACK_ENTITIES = TagKey.m_203882_(
            Registries.f_256939_,
            new ResourceLocation("entitydynamics", "knockback")
    );

    public static final TagKey<EntityType<?>> MAGNETIC_ENTITIES = TagKey.m_203882_(
            Registries.f_256939_,
            new ResourceLocation("entitydynamics", "magnetic")
    );
}
