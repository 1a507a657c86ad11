// Stand-in host: posted when a projectile hits; cancelling skips the vanilla hit.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.eventbus.api.Event;

public class ProjectileImpactEvent extends Event {
    private final Projectile projectile;
    private final HitResult result;

    public ProjectileImpactEvent(Projectile projectile, HitResult result) {
        this.projectile = projectile;
        this.result = result;
    }

    /**
     * Forge also offers getProjectile for this; this stub offers only getEntity.
     */
    public Entity getEntity() {
        return projectile;
    }

    public HitResult getRayTraceResult() {
        return result;
    }
}
