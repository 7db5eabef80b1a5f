/*
 * Checks the texture scan that decides the item list. It covers which files count, their order and
 * names, how bad names and name clashes are reported, and what a first start with an empty folder
 * copies in.
 */
package com.elnodex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnodex.item.ItemConfigScanner;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class ItemConfigScannerTest {
    @Test
    void scanFindsPngsRecursivelySortedByLowercasedPathAndSanitizesNames() throws IOException {
        // notes.txt is not a texture, while alpha.PNG matches despite its uppercase extension.
        GameFolder.reset("textures/Fire Wand.png", "textures/b/Zeta.png", "textures/alpha.PNG", "textures/notes.txt");

        final ItemConfigScanner.ScanResult result = ItemConfigScanner.scan();

        assertEquals(List.of(), result.errors());
        // The lowercased paths sort as alpha.png, b/zeta.png, fire wand.png, since 'b' comes
        // before 'f'.
        assertEquals(List.of("alpha", "zeta", "fire_wand"), result.items().stream().map(ItemConfigScanner.ItemDefinition::name).toList());
    }

    @Test
    void everyConfigErrorStopsLoadingInOneException() throws IOException {
        GameFolder.reset("textures/a/gem.png", "textures/b/Gem.png", "textures/.png");

        // Both problems come out together in one exception from the mod constructor, not just the
        // first one.
        final IllegalStateException error = assertThrows(IllegalStateException.class, Elnodex::new);

        // '.png' leaves an empty name, and gem and Gem clash once lowercased.
        assertEquals("ElnoDex config is invalid:\n"
                + "Invalid item name from file: .png\n"
                + "Duplicate item name 'gem': a/gem.png and b/Gem.png", error.getMessage());
    }

    @Test
    void firstStartCopiesMissingDummyAssetsAndKeepsEditedOnes() throws IOException {
        // An empty folder makes the scan fall back to the bundled dummy item.
        GameFolder.reset();
        // This lang file stands for one the user edited, and it must survive the copy.
        GameFolder.write(ItemConfigScanner.LANG_DIR.resolve("en_us.json"), "{}");

        final ItemConfigScanner.ScanResult result = ItemConfigScanner.scan();

        assertEquals(List.of(new ItemConfigScanner.ItemDefinition("dummy")), result.items());
        try (InputStream bundled = ItemConfigScannerTest.class.getResourceAsStream("/dummy/dummy.png")) {
            assertArrayEquals(bundled.readAllBytes(), Files.readAllBytes(ItemConfigScanner.TEXTURES_DIR.resolve("dummy.png")));
        }
        assertTrue(Files.isRegularFile(ItemConfigScanner.TEXTURES_DIR.resolve("dummy.png.mcmeta")));
        assertTrue(Files.readString(ItemConfigScanner.MODELS_DIR.resolve("dummy.json")).contains("\"elnodex:item/dummy\""));
        assertEquals("{}", Files.readString(ItemConfigScanner.LANG_DIR.resolve("en_us.json")));
    }
}
