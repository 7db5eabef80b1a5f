package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

/**
 * Stand-in for a finder of packs: the host asks it for its packs.
 */
@FunctionalInterface
public interface RepositorySource {
    void loadPacks(Consumer<Pack> onLoad);
}
