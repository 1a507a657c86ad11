/*
 * Adds an always-false collidability method to item entities, so dropped items never act as solid.
 */
package com.example.examplemod.mixin;

import net.minecraft.world.entity.item.ItemEntity;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ItemEntity.class)
public abstract class ItemEntityMixin {

    /**
     * Reports item entities as not collidable.
     */
    public boolean canBeCollidedWith() {
        return false;
    }
}
