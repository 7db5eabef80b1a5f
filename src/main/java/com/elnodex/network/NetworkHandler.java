/*
 * Sets up the mod's single network channel, elnodex:main, and registers its two packet types on
 * it. Both sides accept the other only when its version string equals "1". register gives ids in
 * call order, so client and server must run the same registration for the ids to line up.
 */
package com.elnodex.network;

import com.elnodex.network.packet.ClientItemsReportC2SPacket;
import com.elnodex.network.packet.ServerItemsSyncS2CPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("elnodex", "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );

    private NetworkHandler() {
    }

    public static void register() {
        int id = 0;
        // The first call takes id 0 through the post-increment and the second takes 1. Swapping
        // these calls would swap the ids the two packet types travel under.
        CHANNEL.registerMessage(
            id++,
            ServerItemsSyncS2CPacket.class,
            ServerItemsSyncS2CPacket::encode,
            ServerItemsSyncS2CPacket::decode,
            ServerItemsSyncS2CPacket::handle
        );
        CHANNEL.registerMessage(
            id,
            ClientItemsReportC2SPacket.class,
            ClientItemsReportC2SPacket::encode,
            ClientItemsReportC2SPacket::decode,
            ClientItemsReportC2SPacket::handle
        );
    }
}
