/*
 * Holds one pack type and hands each added pack finder straight to the given consumer.
 */
package net.minecraftforge.event;

import java.util.function.Consumer;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraftforge.eventbus.api.Event;

/**
 * Stand-in for Forge's event that asks mods for pack finders of one pack type.
 */
public class AddPackFindersEvent extends Event {
    private final PackType packType;
    private final Consumer<RepositorySource> sources;

    public AddPackFindersEvent(final PackType packType, final Consumer<RepositorySource> sources) {
        this.packType = packType;
        this.sources = sources;
    }

    public PackType getPackType() {
        return packType;
    }

    public void addRepositorySource(final RepositorySource source) {
        sources.accept(source);
    }
}
