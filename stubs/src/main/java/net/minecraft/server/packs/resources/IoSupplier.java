package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the game's lazy opener of a resource.
 */
@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;

    static IoSupplier<InputStream> m_246697_(final Path path) {
        return () -> Files.newInputStream(path);
    }
}
