package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

/**
 * Stand-in for a player on the server, with the connection it plays through.
 */
public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
}
