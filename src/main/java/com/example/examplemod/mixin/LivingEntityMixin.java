package com.example.examplemod.mixin;

import com.example.examplemod.Config;
import com.example.examplemod.data.EntityPhysicsData;
import com.example.examplemod.data.EntityPhysicsManager;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin extends Entity {

    public LivingEntityMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Living entities with physics data can be collided with only while alive.
     */
    @Override
    public boolean m_5829_() {
        return this.m_6084_() && EntityPhysicsManager.getPhysicsFor(this.m_6095_()) != null;
    }

    /**
     * Living entities can be pushed by others only while alive, and physics mobs not at all.
     */
    @Override
    public boolean m_6094_() {
        return this.m_6084_() && EntityPhysicsManager.getPhysicsFor(this.m_6095_()) == null;
    }

    /**
     * Recomputed every tick because the datapack, life state and riding state can each change at
     * runtime.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void examplemod$updateSolidCollision(CallbackInfo ci) {
        EntityPhysicsData data = EntityPhysicsManager.getPhysicsFor(this.m_6095_());

        // Check if Create or Animatronics are loaded and if this entity is attached to a contraption
        boolean isChainedToContraption = (Config.isCreateLoadedAndActive || Config.isAnimatronicsLoadedAndActive) && this.m_20159_();

        // Entities riding a contraption are left non-solid so they do not block its movement.
        f_19850_ = this.m_6084_() && data != null && !isChainedToContraption;
    }

    @Inject(method = "getCollisionShape", at = @At("HEAD"), cancellable = true)
    private void examplemod$getSolidCollisionShape(CollisionContext context, CallbackInfoReturnable<VoxelShape> cir) {
        EntityPhysicsData data = EntityPhysicsManager.getPhysicsFor(this.m_6095_());

        // Check if Create or Animatronics are loaded and if this entity is attached to a contraption
        boolean isChainedToContraption = (Config.isCreateLoadedAndActive || Config.isAnimatronicsLoadedAndActive) && this.m_20159_();

        if (this.m_6084_() && data != null && !isChainedToContraption) {
            AABB baseBox = this.m_20191_();
            double verticalExpansion = 0.0;

            // Grow the box upward for fast-falling entities so they don't pass through
            if (context instanceof EntityCollisionContext entityContext && entityContext.m_193113_() != null) {
                Entity collidingEntity = entityContext.m_193113_();
                double speedY = collidingEntity.m_20184_().f_82480_;

                if (speedY < -0.5) {
                    verticalExpansion = Math.abs(speedY) * 1.5;
                }
            }

            AABB collisionBox = new AABB(
                    baseBox.f_82288_, baseBox.f_82289_, baseBox.f_82290_,
                    baseBox.f_82291_, baseBox.f_82292_ + verticalExpansion, baseBox.f_82293_
            );

            // The shape is given relative to the entity's position, so the world box is shifted
            // back by that position.
            cir.setReturnValue(Shapes.m_83064_(collisionBox.m_82386_(-this.m_20185_(), -this.m_20186_(), -this.m_20189_())));
        }
    }
}
