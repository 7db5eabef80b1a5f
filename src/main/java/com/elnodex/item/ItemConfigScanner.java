/*
 * Every scan ensures the textures folder exists and walks it recursively. If no PNG is found, it
 * copies the bundled dummy assets into the config tree and scans again. Each PNG's file name,
 * lowercased and sanitized, becomes one item name, and blank or repeated names become errors
 * instead of items. A failure to create or walk the folder returns no items and a single error,
 * and the caller decides what to do with any errors.
 */
package com.elnodex.item;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Turns PNG files under config/elnodex/textures into item definitions. Problems are collected
 * as error strings instead of thrown.
 */
public final class ItemConfigScanner {
    /**
     * Relative paths, so they resolve against the process working directory.
     */
    public static final Path ROOT_DIR = Path.of("config", "elnodex");
    public static final Path TEXTURES_DIR = ROOT_DIR.resolve("textures");
    public static final Path MODELS_DIR = ROOT_DIR.resolve("models");
    public static final Path LANG_DIR = ROOT_DIR.resolve("lang");

    /**
     * The leading slash makes getResourceAsStream look these up from the root of the mod's
     * classpath.
     */
    private static final String DUMMY_PNG_RESOURCE = "/dummy/dummy.png";
    private static final String DUMMY_MCMETA_RESOURCE = "/dummy/dummy.mcmeta";
    private static final String DUMMY_MODEL_RESOURCE = "/dummy/dummy.json";
    private static final String DUMMY_LANG_RESOURCE = "/dummy/en_us.lang";

    private ItemConfigScanner() {
    }

    public static ScanResult scan() {
        try {
            // Creates ROOT_DIR as well, and does nothing if the folder already exists.
            Files.createDirectories(TEXTURES_DIR);
        } catch (IOException e) {
            return new ScanResult(List.of(), List.of("Failed to create textures directory: " + e.getMessage()));
        }

        List<Path> pngFiles;
        try {
            pngFiles = collectPngFiles();
        } catch (IOException e) {
            return new ScanResult(List.of(), List.of("Failed to scan textures: " + e.getMessage()));
        }

        // With no textures configured, fall back to the bundled dummy item
        if (pngFiles.isEmpty()) {
            // Any failure to copy a dummy asset is returned without items, so the caller aborts.
            List<String> fallbackErrors = ensureDummyAssets();
            if (!fallbackErrors.isEmpty()) {
                return new ScanResult(List.of(), fallbackErrors);
            }
            try {
                // The rescan picks up the dummy.png copied into the textures folder.
                pngFiles = collectPngFiles();
            } catch (IOException e) {
                return new ScanResult(List.of(), List.of("Failed to rescan textures after dummy creation: " + e.getMessage()));
            }
        }

        Map<String, Path> byName = new HashMap<>();
        List<String> errors = new ArrayList<>();
        List<ItemDefinition> items = new ArrayList<>();

        for (Path png : pngFiles) {
            String fileName = png.getFileName().toString();
            // Strips the last four characters, since the filter matched ".png" in any case;
            // "Ruby.PNG" gives "Ruby", then "ruby".
            String baseName = fileName.substring(0, fileName.length() - 4);
            String itemName = sanitizeName(baseName);
            // Sanitizing turns spaces into underscores, so only an empty base name, as in a file
            // named ".png", is blank here.
            if (itemName.isBlank()) {
                errors.add("Invalid item name from file: " + toRelative(png));
                continue;
            }

            // Subfolders are not part of the name: "gems/ruby.png" and "Ruby.png" both give
            // "ruby", and since "gems/ruby.png" sorts first, it is kept and the other is reported.
            Path previous = byName.putIfAbsent(itemName, png);
            if (previous != null) {
                errors.add("Duplicate item name '" + itemName + "': "
                        + toRelative(previous) + " and " + toRelative(png));
                continue;
            }
            items.add(new ItemDefinition(itemName));
        }

        // Errors do not remove the valid items; both lists are returned unmodifiable.
        return new ScanResult(List.copyOf(items), List.copyOf(errors));
    }

    private static List<Path> collectPngFiles() throws IOException {
        // Files.walk keeps directory handles open, so the stream is closed by try-with-resources.
        try (Stream<Path> stream = Files.walk(TEXTURES_DIR)) {
            // Sorting by the lowercased full path gives a fixed order that does not depend on how
            // the filesystem lists entries.
            return stream.filter(Files::isRegularFile)
                    .filter(path -> path.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".png"))
                    .sorted(Comparator.comparing(path -> path.toString().toLowerCase(Locale.ROOT)))
                    .toList();
        }
    }

    /**
     * Each asset is copied only if its target is missing, so edited files are kept; the model and
     * lang copies run only while no error at all has been recorded.
     */
    private static List<String> ensureDummyAssets() {
        List<String> errors = new ArrayList<>();

        Path dummyPngTarget = TEXTURES_DIR.resolve("dummy.png");
        // This goes into TEXTURES_DIR, which scan has already created, so no directory step is
        // needed.
        Path dummyMcmetaTarget = TEXTURES_DIR.resolve("dummy.png.mcmeta");
        Path dummyModelTarget = MODELS_DIR.resolve("dummy.json");
        Path dummyLangTarget = LANG_DIR.resolve("en_us.json");

        if (!Files.exists(dummyPngTarget)) {
            String copyError = copyResourceToFile(DUMMY_PNG_RESOURCE, dummyPngTarget);
            if (copyError != null) {
                errors.add(copyError);
            }
        }

        if (!Files.exists(dummyMcmetaTarget)) {
            String copyError = copyResourceToFile(DUMMY_MCMETA_RESOURCE, dummyMcmetaTarget);
            if (copyError != null) {
                errors.add(copyError);
            }
        }

        if (!Files.exists(dummyModelTarget)) {
            try {
                Files.createDirectories(MODELS_DIR);
            } catch (IOException e) {
                errors.add("Failed to create models directory: " + e.getMessage());
            }
            if (errors.isEmpty()) {
                String copyError = copyResourceToFile(DUMMY_MODEL_RESOURCE, dummyModelTarget);
                if (copyError != null) {
                    errors.add(copyError);
                }
            }
        }

        if (!Files.exists(dummyLangTarget)) {
            try {
                Files.createDirectories(LANG_DIR);
            } catch (IOException e) {
                errors.add("Failed to create lang directory: " + e.getMessage());
            }
            if (errors.isEmpty()) {
                String copyError = copyResourceToFile(DUMMY_LANG_RESOURCE, dummyLangTarget);
                if (copyError != null) {
                    errors.add(copyError);
                }
            }
        }

        return errors;
    }

    // Returns an error message, or null on success
    private static String copyResourceToFile(String resourcePath, Path targetPath) {
        // A missing resource or an I/O failure becomes a message instead of an exception.
        try (InputStream input = ItemConfigScanner.class.getResourceAsStream(resourcePath)) {
            if (input == null) {
                return "Required resource not found in mod jar: " + resourcePath;
            }
            // REPLACE_EXISTING overwrites a file that appears between the caller's existence check
            // and this copy.
            Files.copy(input, targetPath, StandardCopyOption.REPLACE_EXISTING);
            return null;
        } catch (IOException e) {
            return "Failed to copy resource " + resourcePath + " to " + targetPath.toAbsolutePath() + ": " + e.getMessage();
        }
    }

    private static String sanitizeName(String value) {
        String lower = value.toLowerCase(Locale.ROOT);
        // Keeps lowercase letters, digits and "_./-" and replaces every other character with "_":
        // "My Gem!" becomes "my_gem_".
        return lower.replaceAll("[^a-z0-9_./-]", "_");
    }

    private static String toRelative(Path path) {
        // Backslashes become slashes so messages read the same on every OS: "gems\ruby.png"
        // becomes "gems/ruby.png".
        return TEXTURES_DIR.relativize(path).toString().replace('\\', '/');
    }

    public record ItemDefinition(String name) {
    }

    public record ScanResult(List<ItemDefinition> items, List<String> errors) {
        public boolean hasErrors() {
            return !errors.isEmpty();
        }
    }
}
