package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Stand-in for Forge's message channel between one server and one client in the same process.
 * Each message is encoded with its id to bytes and decoded on the other side before its handler
 * runs; the client answers on the connection of the player that the server last sent to.
 */
public final class SimpleChannel {
    private final ResourceLocation name;
    private final String protocolVersion;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Integer, Message<?>> messagesById = new HashMap<>();
    private final Map<Class<?>, Integer> idsByType = new HashMap<>();
    private ServerPlayer connectedPlayer;

    public SimpleChannel(final ResourceLocation name, final String protocolVersion,
            final Predicate<String> clientAcceptedVersions, final Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.protocolVersion = protocolVersion;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public <MSG> void registerMessage(final int id, final Class<MSG> type, final BiConsumer<MSG, FriendlyByteBuf> encoder,
            final Function<FriendlyByteBuf, MSG> decoder, final BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        messagesById.put(id, new Message<>(type, encoder, decoder, handler));
        idsByType.put(type, id);
    }

    public <MSG> void send(final PacketDistributor.PacketTarget target, final MSG message) {
        connectedPlayer = target.player();
        deliver(message, clientAcceptedVersions, null);
    }

    public <MSG> void sendToServer(final MSG message) {
        // Before any send, connectedPlayer is null, so the server handler gets a null sender,
        // which Forge does not give for a message from a client.
        deliver(message, serverAcceptedVersions, connectedPlayer);
    }

    private void deliver(final Object message, final Predicate<String> acceptedVersions, final ServerPlayer sender) {
        // The protocol version is checked on every message here, whereas Forge checks it when the
        // connection is made.
        if (!acceptedVersions.test(protocolVersion)) {
            throw new IllegalStateException("Channel " + name + " refuses protocol version " + protocolVersion);
        }
        final Integer id = idsByType.get(message.getClass());
        if (id == null) {
            throw new IllegalArgumentException("Unregistered message on " + name + ": " + message.getClass());
        }
        final FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.m_130130_(id);
        messagesById.get(id).encode(message, buffer);
        // The handler runs at once on the caller's thread, before send returns, whereas Forge
        // hands the bytes to the network and handles them later.
        messagesById.get(buffer.m_130242_()).handle(buffer, new NetworkEvent.Context(sender));
    }

    private record Message<MSG>(Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        void encode(final Object message, final FriendlyByteBuf buffer) {
            encoder.accept(type.cast(message), buffer);
        }

        void handle(final FriendlyByteBuf buffer, final NetworkEvent.Context context) {
            handler.accept(decoder.apply(buffer), () -> context);
        }
    }
}
