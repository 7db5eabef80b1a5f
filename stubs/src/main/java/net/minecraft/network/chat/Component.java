package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/**
 * Stand-in for the game's chat text: a literal or a translation key, with an optional format.
 */
public final class Component {
    private final String text;
    private final boolean translatable;
    private ChatFormatting formatting;

    private Component(final String text, final boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component m_237113_(final String text) {
        return new Component(text, false);
    }

    public static Component m_237115_(final String key) {
        return new Component(key, true);
    }

    public Component m_130940_(final ChatFormatting formatting) {
        this.formatting = formatting;
        return this;
    }

    public ChatFormatting formatting() {
        return formatting;
    }

    /**
     * A translatable text resolves through the loaded language when it is read.
     */
    public String getString() {
        return translatable ? Language.m_128107_().getOrDefault(text) : text;
    }
}
