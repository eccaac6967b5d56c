// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft;

public enum ChatFormatting {
    DARK_AQUA, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, DARK_GREEN, AQUA, RED, YELLOW, ITALIC
}
