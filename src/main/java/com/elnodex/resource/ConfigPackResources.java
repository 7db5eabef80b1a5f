/*
 * Serves client resources in the "elnodex" namespace from three config subdirectories, both for
 * single lookups (m_214146_) and for listings (m_8031_). Textures and lang files exist only as
 * files on disk. An item model is read from disk first, then generated if its name is in the item
 * set given at construction. That set is copied, so later changes to the caller's set aren't seen.
 * Listings emit textures, then models, then lang, each filtered by matchesPrefix. The pack
 * metadata is a fixed in-memory JSON.
 */
package com.elnodex.resource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;

/**
 * A client-only pack in the "elnodex" namespace, served from the config textures, models and
 * lang directories. An item model with no file on disk is generated.
 */
public final class ConfigPackResources extends AbstractPackResources {
    private static final String NAMESPACE = "elnodex";

    /**
     * Encoded once. Each pack.mcmeta request opens a new stream over these same bytes.
     */
    private static final byte[] PACK_META_BYTES = (
        "{\n" +
        "  \"pack\": {\n" +
        "    \"description\": \"ElnoDex config resources\",\n" +
        "    \"pack_format\": 15\n" +
        "  }\n" +
        "}\n"
    ).getBytes(StandardCharsets.UTF_8);

    private final Path texturesDir;
    private final Path modelsDir;
    private final Path langDir;
    private final Set<String> itemNames;

    public ConfigPackResources(final String packId, final Path configRootDir, final Set<String> itemNames) {
        super(packId, true);
        this.texturesDir = configRootDir.resolve("textures");
        this.modelsDir = configRootDir.resolve("models");
        this.langDir = configRootDir.resolve("lang");
        this.itemNames = Set.copyOf(itemNames);
    }

    @Override
    public IoSupplier<InputStream> m_8017_(final String... paths) {
        // Only the exact single path "pack.mcmeta" is answered. Any other root path, including
        // nested ones, gives null.
        if (paths.length == 1 && "pack.mcmeta".equals(paths[0])) {
            return () -> new ByteArrayInputStream(PACK_META_BYTES);
        }
        return null;
    }

    @Override
    public IoSupplier<InputStream> m_214146_(final PackType packType, final ResourceLocation location) {
        // Server data requests and other namespaces get nothing from this pack.
        if (packType != PackType.CLIENT_RESOURCES || !NAMESPACE.equals(location.m_135827_())) {
            return null;
        }

        final String path = location.m_135815_();

        // Anything under textures/item/ maps to the same relative path under texturesDir, with no
        // extension check. So "textures/item/gem.png" reads textures/gem.png, and
        // "textures/item/gem.png.mcmeta" is served the same way.
        if (path.startsWith("textures/item/")) {
            final String relative = path.substring("textures/item/".length());
            final Path sourcePath = this.texturesDir.resolve(relative);
            return this.fileSupplierIfExists(sourcePath);
        }

        // "models/item/gem.json" gives itemName "gem". It reads models/gem.json if that is a
        // regular file, otherwise a generated model if "gem" is in the item set, otherwise null.
        if (path.startsWith("models/item/") && path.endsWith(".json")) {
            final String itemName = path.substring("models/item/".length(), path.length() - ".json".length());
            final Path sourcePath = this.modelsDir.resolve(itemName + ".json");
            final IoSupplier<InputStream> fromDisk = this.fileSupplierIfExists(sourcePath);
            if (fromDisk != null) {
                return fromDisk;
            }
            if (this.itemNames.contains(itemName)) {
                return this.generatedModelSupplier(itemName);
            }
            return null;
        }

        // "lang/en_us.json" reads lang/en_us.json, and nested lang paths resolve into
        // subdirectories.
        if (path.startsWith("lang/") && path.endsWith(".json")) {
            final String relative = path.substring("lang/".length());
            final Path sourcePath = this.langDir.resolve(relative);
            return this.fileSupplierIfExists(sourcePath);
        }

        return null;
    }

    @Override
    public void m_8031_(final PackType packType, final String namespace, final String path, final ResourceOutput output) {
        if (packType != PackType.CLIENT_RESOURCES || !NAMESPACE.equals(namespace)) {
            return;
        }

        // All three listers get the same prefix. Each one checks the prefix itself, so a prefix
        // such as "lang" yields only lang entries.
        this.listTextureResources(path, output);
        this.listModelResources(path, output);
        this.listLangResources(path, output);
    }

    @Override
    public Set<String> m_5698_(final PackType packType) {
        if (packType == PackType.CLIENT_RESOURCES) {
            return Set.of(NAMESPACE);
        }
        return Set.of();
    }

    @Override
    public void close() {
    }

    /**
     * Only names from the item set are tried. A PNG on disk with no matching item name is not
     * listed, though a direct lookup would still find it.
     */
    private void listTextureResources(final String pathPrefix, final ResourceOutput output) {
        for (String itemName : this.sortedItemNames()) {
            final Path pngPath = this.texturesDir.resolve(itemName + ".png");
            this.emitIfExists(output, pathPrefix, "textures/item/" + itemName + ".png", pngPath);

            final Path mcmetaPath = this.texturesDir.resolve(itemName + ".png.mcmeta");
            this.emitIfExists(output, pathPrefix, "textures/item/" + itemName + ".png.mcmeta", mcmetaPath);
        }
    }

    /**
     * Every item name that matches the prefix gets an entry, because the generated model stands in
     * for any missing file. The directory walk below then adds model files for names outside the
     * set.
     */
    private void listModelResources(final String pathPrefix, final ResourceOutput output) {
        for (String itemName : this.sortedItemNames()) {
            final String resourcePath = "models/item/" + itemName + ".json";
            if (!this.matchesPrefix(pathPrefix, resourcePath)) {
                continue;
            }

            final Path externalPath = this.modelsDir.resolve(itemName + ".json");
            IoSupplier<InputStream> supplier = this.fileSupplierIfExists(externalPath);
            if (supplier == null) {
                supplier = this.generatedModelSupplier(itemName);
            }

            output.accept(new ResourceLocation(NAMESPACE, resourcePath), supplier);
        }

        if (!Files.isDirectory(this.modelsDir)) {
            return;
        }

        // Files.walk also enters subdirectories. Sorting by lowercased path keeps the order
        // stable. An IOException ends only this walk, and entries already emitted stay.
        try (Stream<Path> stream = Files.walk(this.modelsDir)) {
            stream
                .filter(Files::isRegularFile)
                .filter(path -> path.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json"))
                .sorted(Comparator.comparing(path -> path.toString().toLowerCase(Locale.ROOT)))
                .forEach(path -> {
                    final String relative = this.modelsDir.relativize(path).toString().replace('\\', '/');
                    // Only top-level files are listed, so sub/gem.json is skipped here, though a
                    // lookup of "models/item/sub/gem.json" would still read it.
                    if (relative.contains("/")) {
                        return;
                    }

                    // The extension match ignores case, so "GEM.JSON" gives the name "GEM". A resource
                    // path holds only a-z, 0-9, '/', '.', '_' and '-', so such a file is skipped below
                    // rather than failing the whole listing.
                    final String itemName = relative.substring(0, relative.length() - ".json".length());

                    // Managed items were already listed in the loop above.
                    if (this.itemNames.contains(itemName)) {
                        return;
                    }

                    final String resourcePath = "models/item/" + itemName + ".json";
                    // A name with characters outside a-z, 0-9, '/', '.', '_' and '-' is dropped
                    // here instead of being turned into a ResourceLocation.
                    if (!this.matchesPrefix(pathPrefix, resourcePath) || !resourcePath.matches("[a-z0-9/._-]+")) {
                        return;
                    }

                    output.accept(
                        new ResourceLocation(NAMESPACE, resourcePath),
                        IoSupplier.m_246697_(path)
                    );
                });
        } catch (IOException ignored) {
        }
    }

    private void listLangResources(final String pathPrefix, final ResourceOutput output) {
        if (!Files.isDirectory(this.langDir)) {
            return;
        }

        try (Stream<Path> stream = Files.walk(this.langDir)) {
            stream
                .filter(Files::isRegularFile)
                .filter(path -> path.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json"))
                .sorted(Comparator.comparing(path -> path.toString().toLowerCase(Locale.ROOT)))
                .forEach(path -> {
                    // Backslashes are turned into slashes so that Windows paths form resource
                    // paths. Unlike models, lang keeps subdirectories. A name that can't form a
                    // resource path, such as "en_US.json", is skipped as models are.
                    final String relative = this.langDir.relativize(path).toString().replace('\\', '/');
                    // "en_us.json" becomes "lang/en_us.json", and a file in a subdirectory keeps
                    // that subdirectory in its path.
                    final String resourcePath = "lang/" + relative;
                    if (!this.matchesPrefix(pathPrefix, resourcePath) || !resourcePath.matches("[a-z0-9/._-]+")) {
                        return;
                    }

                    output.accept(
                        new ResourceLocation(NAMESPACE, resourcePath),
                        IoSupplier.m_246697_(path)
                    );
                });
        } catch (IOException ignored) {
        }
    }

    private IoSupplier<InputStream> fileSupplierIfExists(final Path path) {
        // Directories and missing paths both give null. Callers treat null as "not on disk".
        return Files.isRegularFile(path) ? IoSupplier.m_246697_(path) : null;
    }

    private void emitIfExists(
        final ResourceOutput output,
        final String pathPrefix,
        final String resourcePath,
        final Path filePath
    ) {
        // Entries outside the requested prefix are skipped before the file system is touched.
        if (!this.matchesPrefix(pathPrefix, resourcePath)) {
            return;
        }

        IoSupplier<InputStream> supplier = this.fileSupplierIfExists(filePath);
        if (supplier != null) {
            output.accept(new ResourceLocation(NAMESPACE, resourcePath), supplier);
        }
    }

    /**
     * A null or empty request matches everything. Otherwise the match must be exact or at a '/'
     * boundary: "models/item" matches "models/item/gem.json", but "models/it" and
     * "models/item/gem" do not.
     */
    private boolean matchesPrefix(final String requestedPath, final String fullPath) {
        if (requestedPath == null || requestedPath.isEmpty()) {
            return true;
        }
        return fullPath.equals(requestedPath) || fullPath.startsWith(requestedPath + "/");
    }

    private IoSupplier<InputStream> generatedModelSupplier(final String itemName) {
        // A flat item model whose layer0 is the same-named texture. For example, "gem" gives
        // "elnodex:item/gem".
        final String modelJson = """
            {
              "parent": "minecraft:item/generated",
              "textures": {
                "layer0": "%s:item/%s"
              }
            }
            """.formatted(NAMESPACE, itemName);

        // The JSON is encoded once per supplier, and each open gets a fresh stream over it.
        final byte[] bytes = modelJson.getBytes(StandardCharsets.UTF_8);
        return () -> new ByteArrayInputStream(bytes);
    }

    private List<String> sortedItemNames() {
        // Returns a new list in natural string order, so listings come out in the same order from
        // run to run.
        return new ArrayList<>(new TreeSet<>(this.itemNames));
    }
}
