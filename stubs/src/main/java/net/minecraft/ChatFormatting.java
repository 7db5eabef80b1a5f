package net.minecraft;

/**
 * Stand-in for the game's text formats: only the one the mod uses.
 */
public enum ChatFormatting {
    GRAY
}
