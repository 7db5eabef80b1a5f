package net.minecraft.world.entity.player;

/**
 * Stand-in for the game's player, of which the server's player is one kind.
 */
public class Player {
}
