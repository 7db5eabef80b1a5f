package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

/**
 * Stand-in for Forge's network event, holding the context a message handler gets.
 */
public final class NetworkEvent {
    private NetworkEvent() {
    }

    public static final class Context {
        private final ServerPlayer sender;

        public Context(final ServerPlayer sender) {
            this.sender = sender;
        }

        /**
         * The player who sent the message to the server, or null on the client.
         */
        public ServerPlayer getSender() {
            return sender;
        }

        /**
         * The host here has one thread, so the work runs at once.
         */
        public void enqueueWork(final Runnable work) {
            work.run();
        }

        /**
         * The work already ran, so the host here has nothing left to do with the mark.
         */
        public void setPacketHandled(final boolean packetHandled) {
        }
    }
}
