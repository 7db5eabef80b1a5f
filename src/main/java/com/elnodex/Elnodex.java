/*
 * Builds items from the config folder scan and, if the scan reports any error, stops mod loading
 * with every error on its own line. It queues one item per definition on the shared item register,
 * binds that register and the creative-tab register to the mod bus, and adds a client pack built
 * from the config folder. The names it keeps, in scan order, feed the tab contents, the tab icon,
 * that pack and the login sync packet. When a player logs in, the server sends that player the
 * name set, and the client can report its own set back through sendClientSyncReport.
 */
package com.elnodex;

import com.elnodex.item.DynamicItemRegistry;
import com.elnodex.item.ItemConfigScanner;
import com.elnodex.network.NetworkHandler;
import com.elnodex.network.packet.ClientItemsReportC2SPacket;
import com.elnodex.network.packet.ServerItemsSyncS2CPacket;
import com.elnodex.resource.ConfigPackResources;
import com.mojang.logging.LogUtils;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

@Mod(Elnodex.MODID)
public class Elnodex {
    public static final String MODID = "elnodex";

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Insertion order follows the scan's sorted order, so the tab listing and the icon fallback
     * keep that order; the scanner already drops duplicates.
     */
    private static final Set<String> REGISTERED_ITEM_NAMES = new LinkedHashSet<>();

    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    private static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.f_279569_, MODID);

    private static final RegistryObject<CreativeModeTab> ELNODEX_TAB = CREATIVE_TABS.register("main", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237113_("ElnoDex"))
            .m_257737_(Elnodex::createTabIcon)
            .m_257501_((parameters, output) -> {
                // The tab is filled from names rather than from held registry objects, and any
                // name that resolves to null or to Items.f_41852_ is left out.
                for (String itemName : REGISTERED_ITEM_NAMES) {
                    Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(MODID, itemName));
                    if (item != null && item != Items.f_41852_) {
                        output.m_246326_(item);
                    }
                }
            })
            .m_257652_());

    public Elnodex() {
        // The scan runs in the constructor, before anything is registered, so a bad config throws
        // before any item is queued.
        ItemConfigScanner.ScanResult scanResult = ItemConfigScanner.scan();
        if (scanResult.hasErrors()) {
            throw new IllegalStateException("ElnoDex config is invalid:\n" + String.join("\n", scanResult.errors()));
        }

        DynamicItemRegistry registry = new DynamicItemRegistry(ITEMS);
        // This only queues suppliers; the items are built later, when the bound register handles
        // the registry event.
        registry.registerAll(scanResult.items());

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The item register must be bound here in the constructor, or the queued suppliers never
        // reach the registry.
        registry.bind(modBus);
        CREATIVE_TABS.register(modBus);
        modBus.addListener(this::onAddPackFinders);

        // The names are filled in after queuing, and all readers (tab, icon, pack, login) run
        // after the constructor.
        for (ItemConfigScanner.ItemDefinition item : scanResult.items()) {
            REGISTERED_ITEM_NAMES.add(item.name());
        }
        NetworkHandler.register();

        // Subscribes this instance's @SubscribeEvent methods, i.e. onPlayerLoggedIn, to the Forge
        // event bus.
        MinecraftForge.EVENT_BUS.register(this);
        LOGGER.info("ElnoDex loaded {} configured items", REGISTERED_ITEM_NAMES.size());
    }

    /**
     * Prefers an item named "dummy", then the first registered name that resolves, then
     * Items.f_42127_; with "a.png" and "b.png" and no dummy, the icon is "a".
     */
    private static ItemStack createTabIcon() {
        Item dummy = ForgeRegistries.ITEMS.getValue(new ResourceLocation(MODID, "dummy"));
        if (dummy != null && dummy != Items.f_41852_) {
            return new ItemStack(dummy);
        }

        for (String itemName : REGISTERED_ITEM_NAMES) {
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(MODID, itemName));
            if (item != null && item != Items.f_41852_) {
                return new ItemStack(item);
            }
        }
        return new ItemStack(Items.f_42127_);
    }

    private void onAddPackFinders(AddPackFindersEvent event) {
        // Only client resource packs get the config pack; other pack types are left unchanged.
        if (event.getPackType() != PackType.CLIENT_RESOURCES) {
            return;
        }
        event.addRepositorySource(consumer -> {
            // The pack factory builds a ConfigPackResources from ROOT_DIR and a fresh copy of the
            // names each time the pack is opened.
            Pack pack = Pack.m_245429_(
                    MODID + "_config_resources",
                    Component.m_237113_("ElnoDex Config Resources"),
                    true,
                    id -> new ConfigPackResources(id, ItemConfigScanner.ROOT_DIR, getRegisteredItemNames()),
                    PackType.CLIENT_RESOURCES,
                    Pack.Position.TOP,
                    PackSource.f_10528_
            );
            // Pack.m_245429_ can yield null here, and only a non-null pack is offered to the
            // repository.
            if (pack != null) {
                consumer.accept(pack);
            }
        });
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Sends the unmodifiable copy of the names to this one player only.
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ServerItemsSyncS2CPacket(getRegisteredItemNames()));
        }
    }

    public static Set<String> getRegisteredItemNames() {
        // Callers get an unmodifiable copy and cannot change the shared set; Set.copyOf does not
        // keep the LinkedHashSet order.
        return Set.copyOf(REGISTERED_ITEM_NAMES);
    }

    public static void sendClientSyncReport(Set<String> clientItems) {
        // Sent from the client side, carrying the names that client has.
        NetworkHandler.CHANNEL.sendToServer(new ClientItemsReportC2SPacket(clientItems));
    }
}
