package com.example.examplemod.mixin;

import com.example.examplemod.Config;
import com.example.examplemod.data.EntityPhysicsData;
import com.example.examplemod.data.EntityPhysicsManager;

import java.util.List;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class EntityCollisionMixin {

    /**
     * Runs at the start of every move call, before vanilla collision, so the bounce is decided
     * from the velocity the entity arrives with.
     */
    @Inject(method = "move", at = @At("HEAD"))
    private void examplemod$processObjectTrampolineBounce(MoverType moverType, Vec3 movementVector, CallbackInfo ci) {
        Entity self = (Entity) (Object) this;

        // Only item and falling block entities bounce, and only on the server
        if (!(self instanceof ItemEntity) && !(self instanceof FallingBlockEntity)) return;
        // The bounce is worked out on the server only; clients learn of it through the motion
        // packet below.
        if (self.m_9236_().f_46443_) return;

        // If Create is active and this object is riding something (e.g. a contraption), skip the bounce.
        if (Config.isCreateLoadedAndActive && self.m_20159_()) return;

        Vec3 velocity = self.m_20184_();

        // Only run if falling downward noticeably
        if (velocity.f_82480_ >= -0.05) return;

        // Scan slightly downward for living entities that have physics data
        AABB lookupZone = self.m_20191_().m_82363_(0, velocity.f_82480_ - 0.1, 0);

        List<LivingEntity> targetsBelow = self.m_9236_().m_6443_(LivingEntity.class, lookupZone,
                target -> target.m_6084_() && EntityPhysicsManager.getPhysicsFor(target.m_6095_()) != null);

        if (targetsBelow.isEmpty()) return;

        // Only the first match is used, and the order of the list is whatever the level query
        // returns.
        LivingEntity trampoline = targetsBelow.get(0);
        EntityPhysicsData data = EntityPhysicsManager.getPhysicsFor(trampoline.m_6095_());
        if (data == null || data.getBounceMultiplier() <= 0) return;

        // Check if this object has reached the top surface of the entity below
        double topY = trampoline.m_20191_().f_82292_;
        // Objects within 0.05 above the top surface also count as landed.
        if (self.m_20191_().f_82289_ < topY + 0.05) {
            // Snap it onto the top surface and flip the vertical motion
            self.m_6034_(self.m_20185_(), topY + 0.01, self.m_20189_());
            // Example: falling at -0.4 with multiplier 0.9 gives 0.36 upward; anything under 0.25
            // is raised to 0.25.
            double bounceImpulseY = Math.abs(velocity.f_82480_) * data.getBounceMultiplier();
            if (bounceImpulseY < 0.25) bounceImpulseY = 0.25; // Guarantee minimum pop
            self.m_20334_(velocity.f_82479_ * 0.8, bounceImpulseY, velocity.f_82481_ * 0.8);
            // Marks the motion as changed so vanilla also syncs it.
            self.f_19812_ = true;
            // Trigger matching sound effects
            self.m_9236_().m_6263_(null, self.m_20185_(), self.m_20186_(), self.m_20189_(),
                    SoundEvents.f_12392_,
                    SoundSource.BLOCKS, 0.4F, 1.2F);
            // Send the new motion to clients tracking this entity
            if (self.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_7726_().m_8445_(self, new ClientboundSetEntityMotionPacket(self));
            }
        }
    }
}
