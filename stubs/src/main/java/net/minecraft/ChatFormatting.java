// Stand-in host: Minecraft's chat formatting codes, only those the mod uses.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY, GOLD, YELLOW, AQUA, GRAY, GREEN, RED, WHITE, BOLD, ITALIC
}
