package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for a creative tab. The host reads its title and icon and fills it by running its
 * display-items generator.
 */
public final class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator displayItems;

    private CreativeModeTab(final Builder builder) {
        this.title = builder.title;
        this.icon = builder.icon;
        this.displayItems = builder.displayItems;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return title;
    }

    public ItemStack getIconItem() {
        // Calls the supplier on each read, whereas the game keeps the first stack it gets.
        return icon.get();
    }

    public List<ItemStack> getDisplayItems() {
        final List<ItemStack> items = new ArrayList<>();
        // Reruns the generator on each call, whereas the game returns the items stored at its last
        // content build.
        displayItems.accept(new ItemDisplayParameters(), item -> items.add(new ItemStack(item)));
        return items;
    }

    public static final class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator displayItems;

        public Builder m_257941_(final Component title) {
            this.title = title;
            return this;
        }

        public Builder m_257737_(final Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder m_257501_(final DisplayItemsGenerator displayItems) {
            this.displayItems = displayItems;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    @FunctionalInterface
    public interface Output {
        void m_246326_(Item item);
    }

    public record ItemDisplayParameters() {
    }
}
