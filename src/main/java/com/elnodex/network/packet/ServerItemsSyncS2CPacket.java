/*
 * Sends the server's item names to the client, which answers with its own. encode writes the count
 * and then each name, and decode reads them back in the same order into a LinkedHashSet. On the
 * queued work, handle takes the client's own registered names and passes them to
 * Elnodex.sendClientSyncReport, so the comparison happens on the server when that report arrives.
 */
package com.elnodex.network.packet;

import com.elnodex.Elnodex;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record ServerItemsSyncS2CPacket(Set<String> serverItems) {
    public static void encode(final ServerItemsSyncS2CPacket packet, final FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.serverItems.size());
        for (String item : packet.serverItems) {
            buffer.m_130070_(item);
        }
    }

    public static ServerItemsSyncS2CPacket decode(final FriendlyByteBuf buffer) {
        final int size = buffer.m_130242_();
        // The capacity is capped at the unread bytes and floored at 1. A count of 0 or below
        // yields an empty set with capacity 1.
        final Set<String> items = new LinkedHashSet<>(Math.max(1, Math.min(size, buffer.readableBytes())));

        for (int i = 0; i < size; i++) {
            items.add(buffer.m_130277_());
        }

        return new ServerItemsSyncS2CPacket(items);
    }

    public static void handle(final ServerItemsSyncS2CPacket packet, final Supplier<NetworkEvent.Context> supplier) {
        final NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // The reply is built from this client's registered names, not from the set just
            // received.
            final Set<String> clientItems = Elnodex.getRegisteredItemNames();
            Elnodex.sendClientSyncReport(clientItems);
        });

        context.setPacketHandled(true);
    }
}
