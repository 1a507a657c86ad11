// Stand-in host: a sound, known by name.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
