/*
 * Immutable bundle of per-entity-type physics tuning values. The manager builds one per datapack
 * JSON file and one per tag preset, and the mixins read it back through the getters. Every field
 * is final and assigned once in the constructor, with no setters, so a single preset instance can
 * be handed to every caller without copying.
 */
package com.example.examplemod.data;

public class EntityPhysicsData {
    private final double bounceMultiplier;
    private final double slipperiness;
    private final double dragMultiplier;
    private final double fallDamageMultiplier;

    // Speed & Behavior Modifiers
    private final int maxStandTicks;
    /**
     * Stays 0.0 when the JSON omits it; only the knockback preset sets it, to 0.8.
     */
    private final double knockbackStrength;
    /**
     * Defaults to 0.0 in the loader; the climbable preset uses 0.15.
     */
    private final double climbSpeed;

    // Magnetic Properties
    private final double magnetRadius;
    /**
     * Paired with magnetRadius; the magnetic preset uses radius 4.0 and strength 0.15, and every
     * other preset leaves both at 0.0.
     */
    private final double magnetStrength;

    // Defense & Impact Stats
    private final double arrowStickChance;
    /**
     * The loader default and every preset use 1.0.
     */
    private final double projectileDamageMultiplier;

    // Raw Mass Multiplier for Physics velocity displacements
    private final double mass;

    /**
     * Argument order must match the field order above. The presets and the JSON loader pass twelve
     * positional values, so swapping two doubles compiles and silently mixes up their meaning.
     */
    public EntityPhysicsData(double bounceMultiplier, double slipperiness, double dragMultiplier,
                             double fallDamageMultiplier, int maxStandTicks,
                             double knockbackStrength, double climbSpeed,
                             double magnetRadius, double magnetStrength,
                             double arrowStickChance, double projectileDamageMultiplier,
                             double mass) {
        this.bounceMultiplier = bounceMultiplier;
        this.slipperiness = slipperiness;
        this.dragMultiplier = dragMultiplier;
        this.fallDamageMultiplier = fallDamageMultiplier;
        this.maxStandTicks = maxStandTicks;
        this.knockbackStrength = knockbackStrength;
        this.climbSpeed = climbSpeed;
        this.magnetRadius = magnetRadius;
        this.magnetStrength = magnetStrength;
        this.arrowStickChance = arrowStickChance;
        this.projectileDamageMultiplier = projectileDamageMultiplier;
        this.mass = mass;
    }

    /**
     * The collision mixin treats a value of 0 or less as "no bounce". Otherwise it multiplies the
     * falling speed by this value and never goes below 0.25: a drop at -0.5 with 0.9 gives 0.45,
     * while a drop at -0.2 gives 0.18 and is raised to 0.25.
     */
    public double getBounceMultiplier() { return bounceMultiplier; }
    public double getSlipperiness() { return slipperiness; }
    public double getDragMultiplier() { return dragMultiplier; }
    public double getFallDamageMultiplier() { return fallDamageMultiplier; }

    /**
     * The only int field; the loader reads it with getAsInt, and it is 0 in every preset.
     */
    public int getMaxStandTicks() { return maxStandTicks; }
    public double getKnockbackStrength() { return knockbackStrength; }
    public double getClimbSpeed() { return climbSpeed; }

    public double getMagnetRadius() { return magnetRadius; }
    public double getMagnetStrength() { return magnetStrength; }

    public double getArrowStickChance() { return arrowStickChance; }
    public double getProjectileDamageMultiplier() { return projectileDamageMultiplier; }

    public double getMass() { return mass; }
}
