package net.minecraft.world.level;

/**
 * Stand-in for the game's world; the mod only passes it on.
 */
public class Level {
}
