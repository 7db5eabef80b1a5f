/*
 * Runs the mod once from a main method and prints what the game would see at each stage. It builds
 * the mod and posts registration on the mod bus, then reads back the registered items and the
 * elnodex:main tab's contents and icon. Next it collects pack finders and loads the English
 * language file from each found pack into the shared Language instance. It then prints each item's
 * tooltip, which relies on that language having been loaded first. Last it logs a fresh player in
 * on the game bus and reports whether the player was disconnected.
 */
package com.elnodex.example;

import com.elnodex.Elnodex;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Does the game's part on the stand-in in stubs/, in the working folder as the game folder: loads
 * the mod, registers its items, fills its tab, finds its pack, shows tooltips and logs a player in.
 */
public final class ExampleGame {
    private ExampleGame() {
    }

    public static void main(final String[] args) throws IOException {
        try {
            new Elnodex();
        } catch (IllegalStateException e) {
            // A config problem comes out of the constructor as one IllegalStateException whose
            // message lists every error. That message is printed and the process ends with status
            // 1 before anything is registered.
            System.err.println(e.getMessage());
            System.exit(1);
        }
        final IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The item and tab reads below come after this post, the same two steps ElnodexTest uses
        // to load the mod.
        modBus.post(new RegisterEvent());

        for (ResourceLocation id : ForgeRegistries.ITEMS.getKeys()) {
            System.out.println("Registered item " + id + " (" + ForgeRegistries.ITEMS.getValue(id).getClass().getSimpleName() + ")");
        }

        final CreativeModeTab tab = Registries.f_279569_.getValue(new ResourceLocation(Elnodex.MODID, "main"));
        final List<Item> items = new ArrayList<>();
        // Each display item arrives as a stack and only its item is kept, in the tab's order. The
        // tooltip loop below visits the items in that same order.
        for (ItemStack stack : tab.getDisplayItems()) {
            items.add(stack.getItem());
        }
        System.out.println("Tab \"" + tab.getDisplayName().getString() + "\": " + items.stream().map(ForgeRegistries.ITEMS::getKey).toList());
        final ResourceLocation icon = ForgeRegistries.ITEMS.getKey(tab.getIconItem().getItem());
        // An icon item the registry holds no key for is reported as the fallback rather than
        // printed as null.
        System.out.println("Tab icon: " + (icon == null ? "the game's fallback item" : icon));

        final List<RepositorySource> sources = new ArrayList<>();
        modBus.post(new AddPackFindersEvent(PackType.SERVER_DATA, sources::add));
        System.out.println("Pack finders for server data: " + sources.size());
        // The sources list is shared, so the count printed above covers only the server-data
        // request. This post appends the client finders to the same list, so the pack loop sees
        // finders from both requests.
        modBus.post(new AddPackFindersEvent(PackType.CLIENT_RESOURCES, sources::add));
        final List<Pack> packs = new ArrayList<>();
        for (RepositorySource source : sources) {
            // Each finder hands its packs over through the callback, and a finder may add none.
            source.loadPacks(packs::add);
        }
        for (Pack pack : packs) {
            // Try-with-resources closes the opened pack after its listing and language file have
            // been read.
            try (PackResources resources = pack.open()) {
                System.out.println("Client pack " + resources.packId() + " at the " + pack.position());
                // An empty path lists every resource of the mod's namespace. The callback only
                // prints each id and never opens the supplier.
                resources.m_8031_(PackType.CLIENT_RESOURCES, Elnodex.MODID, "", (id, supplier) -> System.out.println("  " + id));
                final IoSupplier<InputStream> lang = resources.m_214146_(PackType.CLIENT_RESOURCES, new ResourceLocation(Elnodex.MODID, "lang/en_us.json"));
                // A pack without lang/en_us.json gives null here and is skipped. Translated
                // tooltip lines resolve only when read, so this load must happen before the
                // tooltip loop.
                if (lang != null) {
                    Language.m_128107_().load(lang.get());
                }
            }
        }

        for (Item item : items) {
            final List<Component> tooltip = new ArrayList<>();
            // No level is passed. ElnodexTest shows that an item adds one gray line when the
            // language has its tooltip key, and no line otherwise.
            item.m_7373_(new ItemStack(item), null, tooltip, TooltipFlag.NORMAL);
            for (Component line : tooltip) {
                // formatting() is null for a line built without a format, so such a line prints as
                // [null].
                System.out.println("Tooltip of " + ForgeRegistries.ITEMS.getKey(item) + ": [" + line.formatting() + "] " + line.getString());
            }
        }

        final ServerPlayer player = new ServerPlayer();
        // No client report follows this login, so, as in ElnodexTest, the disconnect reason is
        // expected to stay null.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        final Component reason = player.f_8906_.disconnectReason();
        System.out.println(reason == null ? "Player joined and stays" : "Player disconnected: " + reason.getString());
    }
}
