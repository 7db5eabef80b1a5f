/*
 * Checks how ConfigPackResources maps a folder laid out like the config root onto client resources
 * of the elnodex namespace. Textures and models on disk are served under an added item/ segment. A
 * named item without a model file gets a generated model, lang files pass through unchanged, and
 * pack.mcmeta is supplied without any file. Other namespaces and server data see nothing, and
 * listing matches only whole path segments.
 */
package com.elnodex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnodex.resource.ConfigPackResources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigPackResourcesTest {
    /**
     * JUnit gives each test a fresh folder, so files written by one test never reach another.
     */
    @TempDir
    Path root;

    private ConfigPackResources pack;

    @BeforeEach
    void layOutConfig() throws IOException {
        GameFolder.write(root.resolve("textures/gem.png"), "gem texture");
        GameFolder.write(root.resolve("models/gem.json"), "gem model");
        GameFolder.write(root.resolve("models/extra.json"), "extra model");
        GameFolder.write(root.resolve("lang/en_us.json"), "{}");
        // gem has a texture and a model on disk, plain has neither, and extra has a model but is
        // not a named item. This split drives the generated-model and listing cases below.
        pack = new ConfigPackResources("test", root, Set.of("gem", "plain"));
    }

    private static String read(final IoSupplier<InputStream> supplier) throws IOException {
        try (InputStream input = supplier.get()) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private IoSupplier<InputStream> lookup(final PackType packType, final String namespace, final String path) {
        // The location constructor rejects uppercase, so lookups here use lowercase paths only.
        return pack.m_214146_(packType, new ResourceLocation(namespace, path));
    }

    private List<String> list(final PackType packType, final String namespace, final String path) {
        final List<String> listed = new ArrayList<>();
        // Only the path is kept, in callback order, so the assertions check order as well as
        // content.
        pack.m_8031_(packType, namespace, path, (location, supplier) -> listed.add(location.m_135815_()));
        return listed;
    }

    @Test
    void servesDiskFilesAndGeneratesMissingItemModels() throws IOException {
        // No pack.mcmeta is written to disk, so this content comes from the pack itself.
        assertTrue(read(pack.m_8017_("pack.mcmeta")).contains("\"pack_format\": 15"));
        assertNull(pack.m_8017_("pack.png"));
        // textures/item/gem.png resolves to textures/gem.png under the root.
        assertEquals("gem texture", read(lookup(PackType.CLIENT_RESOURCES, "elnodex", "textures/item/gem.png")));
        assertEquals("gem model", read(lookup(PackType.CLIENT_RESOURCES, "elnodex", "models/item/gem.json")));
        final String generated = read(lookup(PackType.CLIENT_RESOURCES, "elnodex", "models/item/plain.json"));
        assertTrue(generated.contains("\"minecraft:item/generated\"") && generated.contains("\"elnodex:item/plain\""));
        // unknown has neither a model file nor an item name, so nothing is generated for it.
        assertNull(lookup(PackType.CLIENT_RESOURCES, "elnodex", "models/item/unknown.json"));
        assertEquals("{}", read(lookup(PackType.CLIENT_RESOURCES, "elnodex", "lang/en_us.json")));
        // The file exists on disk, but only the elnodex namespace is served.
        assertNull(lookup(PackType.CLIENT_RESOURCES, "minecraft", "lang/en_us.json"));
        assertNull(lookup(PackType.SERVER_DATA, "elnodex", "lang/en_us.json"));
    }

    @Test
    void listsByWholePathSegmentInTheOwnNamespaceOnly() throws IOException {
        // Files whose names can't form a resource path are left out instead of ending the listing.
        GameFolder.write(root.resolve("models/Shared.json"), "shared model");
        GameFolder.write(root.resolve("lang/en_US.json"), "{}");
        // The expected order is textures, then models with the generated plain model between the
        // two disk models, then lang. The two uppercase files are absent.
        assertEquals(List.of("textures/item/gem.png", "models/item/gem.json", "models/item/plain.json",
                "models/item/extra.json", "lang/en_us.json"), list(PackType.CLIENT_RESOURCES, "elnodex", ""));
        assertEquals(List.of("models/item/gem.json", "models/item/plain.json", "models/item/extra.json"),
                list(PackType.CLIENT_RESOURCES, "elnodex", "models"));
        // 'mod' is a prefix of 'models' but not a whole segment, so nothing matches.
        assertEquals(List.of(), list(PackType.CLIENT_RESOURCES, "elnodex", "mod"));
        assertEquals(List.of(), list(PackType.CLIENT_RESOURCES, "minecraft", ""));
        assertEquals(List.of(), list(PackType.SERVER_DATA, "elnodex", ""));
    }
}
