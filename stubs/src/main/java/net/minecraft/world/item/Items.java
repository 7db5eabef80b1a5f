package net.minecraft.world.item;

/**
 * Stand-in for the game's own items: only the two the mod names.
 */
public final class Items {
    public static final Item f_41852_ = new Item(new Item.Properties());
    public static final Item f_42127_ = new Item(new Item.Properties());

    private Items() {
    }
}
