package net.minecraft.core.registries;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Stand-in for the game's registry keys. Here a key is the registry itself, so the host reads
 * the registered tabs from it.
 */
public final class Registries {
    public static final ForgeRegistry<CreativeModeTab> f_279569_ = new ForgeRegistry<>();

    private Registries() {
    }
}
