/*
 * Checks the mod end to end after a single load. It covers one ConfiguredItem per texture named
 * from its file, the elnodex:main tab's title, order and icon, gray tooltips from the loaded
 * language, and a client-only config pack. It also covers the item sync check on login. Because
 * loading happens once, registries, the Language instance and the buses keep their state across
 * tests. Each test builds its own player, so a disconnect in one test does not carry over to
 * another.
 */
package com.elnodex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.elnodex.item.ConfiguredItem;
import com.elnodex.network.SyncValidator;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Loads the mod once, as the example does, over the textures apple.png, dummy.png and
 * sub/Fire Wand.png.
 */
class ElnodexTest {
    @BeforeAll
    static void loadMod() throws IOException {
        // sub/Fire Wand.png sits in a subfolder and has uppercase letters and a space, so its item
        // name has to be derived from the file name.
        GameFolder.reset("textures/apple.png", "textures/dummy.png", "textures/sub/Fire Wand.png");
        new Elnodex();
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent());
    }

    private static Item item(final String name) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(Elnodex.MODID, name));
    }

    @Test
    void registersAConfiguredItemPerTexture() {
        // 'Fire Wand' is expected as fire_wand: lowercased, with the space turned into an
        // underscore.
        for (String name : List.of("apple", "dummy", "fire_wand")) {
            assertInstanceOf(ConfiguredItem.class, item(name));
        }
    }

    @Test
    void tabListsItemsInScanOrderWithDummyAsIcon() {
        final CreativeModeTab tab = Registries.f_279569_.getValue(new ResourceLocation(Elnodex.MODID, "main"));

        assertEquals("ElnoDex", tab.getDisplayName().getString());
        // The lowercased paths sort as apple.png, dummy.png, sub/fire wand.png, which gives this
        // order.
        assertEquals(List.of(item("apple"), item("dummy"), item("fire_wand")), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        // dummy is the icon even though apple comes first in the tab.
        assertEquals(item("dummy"), tab.getIconItem().getItem());
    }

    @Test
    void tooltipShowsTheTranslationInGrayOnlyWhenTheLanguageHasIt() throws IOException {
        // Only apple gets a translation. The singleton keeps it for any test that runs later.
        Language.m_128107_().load(new ByteArrayInputStream("{\"tooltip.item.elnodex.apple\": \"Crisp\"}".getBytes(StandardCharsets.UTF_8)));

        final List<Component> appleTooltip = new ArrayList<>();
        item("apple").m_7373_(new ItemStack(item("apple")), null, appleTooltip, TooltipFlag.NORMAL);
        final List<Component> wandTooltip = new ArrayList<>();
        item("fire_wand").m_7373_(new ItemStack(item("fire_wand")), null, wandTooltip, TooltipFlag.NORMAL);

        assertEquals(1, appleTooltip.size());
        assertEquals("Crisp", appleTooltip.get(0).getString());
        assertEquals(ChatFormatting.GRAY, appleTooltip.get(0).formatting());
        // Without a translation the wand gets no line at all, rather than a line showing the raw
        // key.
        assertEquals(List.of(), wandTooltip);
    }

    @Test
    void offersTheConfigPackForClientResourcesOnly() throws IOException {
        final List<RepositorySource> sources = new ArrayList<>();
        FMLJavaModLoadingContext.get().getModEventBus().post(new AddPackFindersEvent(PackType.SERVER_DATA, sources::add));
        // No finder is offered for server data.
        assertEquals(List.of(), sources);

        FMLJavaModLoadingContext.get().getModEventBus().post(new AddPackFindersEvent(PackType.CLIENT_RESOURCES, sources::add));
        final List<Pack> packs = new ArrayList<>();
        sources.forEach(source -> source.loadPacks(packs::add));

        assertEquals(1, packs.size());
        assertEquals(Pack.Position.TOP, packs.get(0).position());
        // textures/item/apple.png resolves to textures/apple.png in the config folder.
        try (PackResources resources = packs.get(0).open(); InputStream texture = resources.m_214146_(
                PackType.CLIENT_RESOURCES, new ResourceLocation(Elnodex.MODID, "textures/item/apple.png")).get()) {
            assertEquals("elnodex_config_resources", resources.packId());
            // 'png' is the placeholder content that GameFolder.reset writes, so this shows the
            // disk file itself is served.
            assertEquals("png", new String(texture.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    void playerWhoseClientHasTheSameItemsStays() {
        final ServerPlayer player = new ServerPlayer();

        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));

        // With no client report after login, the reason stays null and the player remains
        // connected.
        assertNull(player.f_8906_.disconnectReason());
    }

    @Test
    void clientReportWithOtherItemsDisconnectsNamingBothSides() {
        final ServerPlayer player = new ServerPlayer();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));

        // Worked case: the server holds apple, dummy and fire_wand, and the client reports apple
        // and extra. So dummy and fire_wand are missing on the client, and extra is missing on the
        // server.
        Elnodex.sendClientSyncReport(Set.of("apple", "extra"));

        assertEquals("[ElnoDex] Config sync failed. Missing on CLIENT: dummy, fire_wand. Missing on SERVER: extra.",
                player.f_8906_.disconnectReason().getString());
    }

    @Test
    void disconnectMessageNamesOnlyTheSideThatMisses() {
        // The first set is the server's and the second the client's, as the message shows. With
        // nothing missing on the client, that part of the message is left out.
        assertEquals("[ElnoDex] Config sync failed. Missing on SERVER: extra.",
                SyncValidator.compare(Set.of("apple"), Set.of("apple", "extra")).toDisconnectMessage().getString());
    }
}
