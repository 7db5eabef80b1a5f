package net.minecraft.server.network;

import com.mojang.logging.LogUtils;

import net.minecraft.network.chat.Component;

import org.slf4j.Logger;

/**
 * Stand-in for a player's connection on the server. Disconnecting keeps and logs the reason, so
 * that the host can read it.
 */
public class ServerGamePacketListenerImpl {
    private static final Logger LOGGER = LogUtils.getLogger();

    private Component disconnectReason;

    public void m_9942_(final Component reason) {
        this.disconnectReason = reason;
        LOGGER.info("Player disconnected: {}", reason.getString());
    }

    /**
     * Returns null while the player is still connected.
     */
    public Component disconnectReason() {
        return disconnectReason;
    }
}
