// Stand-in host: an entity in a level, with the members the mod calls. Its box follows its position
// and its type's size; nothing moves it but its own tick (by its motion) and the caller.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId;

    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final int id = nextId++;
    private final CompoundTag persistentData = new CompoundTag();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB box;
    private Entity vehicle;
    /** Plain states a caller sets. */
    public boolean sneaking;
    public boolean noGravity;

    public boolean f_19812_;
    public float f_19789_;
    public boolean f_19850_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_6034_(0.0, 0.0, 0.0);
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public int m_19879_() {
        return id;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    /**
     * Always true here, whereas Minecraft's entity stops being alive once it is removed.
     */
    public boolean m_6084_() {
        return true;
    }

    public AABB m_20191_() {
        return box;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        double half = type.width / 2.0;
        box = new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public boolean m_20159_() {
        return vehicle != null;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean m_6144_() {
        return sneaking;
    }

    public boolean m_5833_() {
        return false;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /**
     * Always mounts and returns true, with no checks and no passenger list; Minecraft's can
     * refuse.
     */
    public boolean m_7998_(Entity vehicle, boolean force) {
        this.vehicle = vehicle;
        return true;
    }

    public boolean m_5829_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /** One server tick: the entity moves by its motion. */
    public void tick() {
        // Minecraft's base entity does not move by its motion in its tick; this stub does.
        move(MoverType.SELF, deltaMovement);
    }

    public void move(MoverType type, Vec3 movement) {
        // Plain translation with no collision, unlike Minecraft's move.
        m_6034_(m_20185_() + movement.f_82479_, m_20186_() + movement.f_82480_, m_20189_() + movement.f_82481_);
    }
}
