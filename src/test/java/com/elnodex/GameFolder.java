package com.elnodex;

import com.elnodex.item.ItemConfigScanner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/**
 * Lays out config/elnodex in the working folder, which the build puts under target/ for tests.
 */
final class GameFolder {
    private GameFolder() {
    }

    /**
     * Empties the config folder, then writes each given file under it with placeholder bytes.
     */
    static void reset(final String... files) throws IOException {
        if (Files.exists(ItemConfigScanner.ROOT_DIR)) {
            try (Stream<Path> paths = Files.walk(ItemConfigScanner.ROOT_DIR)) {
                final List<Path> deepestFirst = paths.sorted(Comparator.reverseOrder()).toList();
                for (Path path : deepestFirst) {
                    Files.delete(path);
                }
            }
        }
        for (String file : files) {
            write(ItemConfigScanner.ROOT_DIR.resolve(file), "png");
        }
    }

    static void write(final Path path, final String content) throws IOException {
        Files.createDirectories(path.getParent());
        Files.writeString(path, content);
    }
}
