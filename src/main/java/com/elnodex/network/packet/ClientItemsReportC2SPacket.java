/*
 * Carries the client's set of item names to the server, where it is checked against the server's
 * own registered names. encode and decode go through writeSet and readSet, which put the count
 * first and then each name, and read them into a LinkedHashSet so the order is kept. handle defers
 * the check through enqueueWork and ignores a report that has no sending player.
 */
package com.elnodex.network.packet;

import com.elnodex.Elnodex;
import com.elnodex.network.SyncValidator;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ClientItemsReportC2SPacket(Set<String> clientItems) {
    public static void encode(final ClientItemsReportC2SPacket packet, final FriendlyByteBuf buffer) {
        writeSet(buffer, packet.clientItems);
    }

    public static ClientItemsReportC2SPacket decode(final FriendlyByteBuf buffer) {
        return new ClientItemsReportC2SPacket(readSet(buffer));
    }

    public static void handle(final ClientItemsReportC2SPacket packet, final Supplier<NetworkEvent.Context> supplier) {
        final NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            final ServerPlayer sender = context.getSender();
            if (sender == null) {
                return;
            }

            // The server's names come first, so missingOnClient lists names the server has and
            // this client lacks.
            final var result = SyncValidator.compare(
                Elnodex.getRegisteredItemNames(),
                packet.clientItems
            );

            // On any mismatch, the text from toDisconnectMessage goes to the sender's f_8906_
            // through m_9942_. A matching report does nothing.
            if (!result.ok()) {
                sender.f_8906_.m_9942_(result.toDisconnectMessage());
            }
        });

        // The packet is marked handled as soon as the work is queued, before the comparison runs.
        context.setPacketHandled(true);
    }

    private static void writeSet(final FriendlyByteBuf buffer, final Set<String> values) {
        buffer.m_130130_(values.size());
        for (String value : values) {
            buffer.m_130070_(value);
        }
    }

    private static Set<String> readSet(final FriendlyByteBuf buffer) {
        final int size = buffer.m_130242_();
        // The starting capacity is capped at the bytes still unread. A claimed count of 1000000
        // with 40 bytes left sizes the set for 40. Math.max keeps it at least 1, so a count of 0
        // or below gives capacity 1, and the loop then reads nothing.
        final Set<String> result = new LinkedHashSet<>(Math.max(1, Math.min(size, buffer.readableBytes())));

        for (int i = 0; i < size; i++) {
            result.add(buffer.m_130277_());
        }

        return result;
    }
}
