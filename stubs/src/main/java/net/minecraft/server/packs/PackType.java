package net.minecraft.server.packs;

/**
 * Stand-in for the game's two kinds of pack content.
 */
public enum PackType {
    CLIENT_RESOURCES,
    SERVER_DATA
}
