// Stand-in host: sound categories, only those the mod uses.
package net.minecraft.sounds;

public enum SoundSource {
    /**
     * Minecraft has more categories, such as MASTER.
     */
    PLAYERS, BLOCKS
}
