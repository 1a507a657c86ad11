// Stand-in host: the entity render dispatcher; only the hitbox-debug switch is kept.
package net.minecraft.client.renderer.entity;

public class EntityRenderDispatcher {
    /** Hitbox debug rendering, off unless a person turns it on. */
    public boolean renderHitBoxes;

    public boolean m_114377_() {
        return renderHitBoxes;
    }
}
