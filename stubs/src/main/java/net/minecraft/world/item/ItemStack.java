package net.minecraft.world.item;

/**
 * Stand-in for a stack of one item.
 */
public final class ItemStack {
    private final Item item;

    public ItemStack(final Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }
}
