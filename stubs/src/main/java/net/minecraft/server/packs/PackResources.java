package net.minecraft.server.packs;

import java.io.InputStream;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.IoSupplier;

/**
 * Stand-in for the game's view of one resource pack's files.
 */
public interface PackResources extends AutoCloseable {
    /**
     * Returns null when the pack has no such file at its root.
     */
    IoSupplier<InputStream> m_8017_(String... paths);

    /**
     * Returns null when the pack has no such resource.
     */
    IoSupplier<InputStream> m_214146_(PackType packType, ResourceLocation location);

    void m_8031_(PackType packType, String namespace, String path, ResourceOutput output);

    Set<String> m_5698_(PackType packType);

    String packId();

    @Override
    void close();

    interface ResourceOutput extends BiConsumer<ResourceLocation, IoSupplier<InputStream>> {
    }
}
