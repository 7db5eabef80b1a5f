/*
 * Wraps the shared item DeferredRegister. registerAll queues one ConfiguredItem supplier per
 * definition, and bind attaches the register to the mod bus; Elnodex calls registerAll first, then
 * bind.
 */
package com.elnodex.item;

import java.util.Collection;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;

public final class DynamicItemRegistry {
    private final DeferredRegister<Item> itemsRegister;

    public DynamicItemRegistry(DeferredRegister<Item> itemsRegister) {
        this.itemsRegister = itemsRegister;
    }

    public void registerAll(Collection<ItemConfigScanner.ItemDefinition> definitions) {
        for (ItemConfigScanner.ItemDefinition definition : definitions) {
            // Each supplier builds a new ConfiguredItem with default properties; the names arrive
            // unique because the scanner drops duplicates.
            itemsRegister.register(definition.name(), () -> new ConfiguredItem(definition.name(), new Item.Properties()));
        }
    }

    public void bind(IEventBus modBus) {
        itemsRegister.register(modBus);
    }
}
