// Stand-in host: a kind of entity with its box size and the tags bound to it by the last reload.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class EntityType<T extends Entity> {
    public static final EntityType<?> PLAYER = register("minecraft:player", 0.6F, 1.8F);
    public static final EntityType<?> ITEM = register("minecraft:item", 0.25F, 0.25F);
    public static final EntityType<?> FALLING_BLOCK = register("minecraft:falling_block", 0.98F, 0.98F);
    public static final EntityType<?> ARROW = register("minecraft:arrow", 0.5F, 0.5F);

    static {
        register("minecraft:slime", 2.04F, 2.04F);
        register("minecraft:magma_cube", 2.04F, 2.04F);
        register("minecraft:sheep", 0.9F, 1.3F);
        register("minecraft:goat", 0.9F, 1.3F);
        register("minecraft:chicken", 0.4F, 0.7F);
        register("minecraft:cow", 0.9F, 1.4F);
        register("minecraft:pig", 0.9F, 0.9F);
        register("minecraft:zombie", 0.6F, 1.95F);
    }

    public final float width;
    public final float height;
    public final Set<TagKey<EntityType<?>>> tags = new HashSet<>();

    public EntityType(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Registers a new type under the id, or gives the one already there. */
    public static EntityType<?> register(String id, float width, float height) {
        ResourceLocation key = new ResourceLocation(id);
        return BuiltInRegistries.f_256780_.m_7804_(key) ? BuiltInRegistries.f_256780_.m_7745_(key)
                : BuiltInRegistries.f_256780_.register(key, new EntityType<>(width, height));
    }

    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return tags.contains(tag);
    }
}
