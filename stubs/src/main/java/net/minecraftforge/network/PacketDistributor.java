/*
 * Targets one player only, read from the supplier when with is called.
 */
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

/**
 * Stand-in for Forge's message targets: only sending to one player.
 */
public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    private PacketDistributor() {
    }

    public PacketTarget with(final Supplier<T> target) {
        return new PacketTarget((ServerPlayer) target.get());
    }

    public record PacketTarget(ServerPlayer player) {
    }
}
