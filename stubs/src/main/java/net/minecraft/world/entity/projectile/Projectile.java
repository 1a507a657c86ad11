// Stand-in host: a projectile; a hit posts ProjectileImpactEvent before the vanilla hit.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public class Projectile extends Entity {
    public Projectile(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** The projectile hits something; a cancelled impact event skips the vanilla hit. */
    public void hit(HitResult result) {
        if (!MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, result))) {
            onHit(result);
        }
    }

    protected void onHit(HitResult result) {
    }
}
