/*
 * Builds a channel with the protocol version read once, when the channel is made.
 */
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Stand-in for Forge's network registry.
 */
public final class NetworkRegistry {
    private NetworkRegistry() {
    }

    public static SimpleChannel newSimpleChannel(final ResourceLocation name, final Supplier<String> protocolVersion,
            final Predicate<String> clientAcceptedVersions, final Predicate<String> serverAcceptedVersions) {
        return new SimpleChannel(name, protocolVersion.get(), clientAcceptedVersions, serverAcceptedVersions);
    }
}
