package net.minecraftforge.registries;

import net.minecraft.world.item.Item;

/**
 * Stand-in for Forge's registries: only the item registry the mod uses.
 */
public final class ForgeRegistries {
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();

    private ForgeRegistries() {
    }
}
