/*
 * An item whose tooltip, after the superclass lines, adds a gray line from a translation key built
 * from its configured name. The line is added only when the current language has that key, so an
 * item with no language entry shows no raw key.
 */
package com.elnodex.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class ConfiguredItem extends Item {
    private final String itemName;

    public ConfiguredItem(String itemName, Item.Properties properties) {
        super(properties);
        this.itemName = itemName;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // For example, "ruby" looks up "tooltip.item.elnodex.ruby".
        String key = "tooltip.item.elnodex." + itemName;
        // Without this check, an item with no entry would show the key text itself as a tooltip
        // line.
        if (hasTranslation(key)) {
            tooltip.add(Component.m_237115_(key).m_130940_(ChatFormatting.GRAY));
        }
    }

    private static boolean hasTranslation(String key) {
        return Language.m_128107_().m_6722_(key);
    }
}
