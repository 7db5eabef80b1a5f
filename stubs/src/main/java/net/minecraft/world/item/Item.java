package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the game's item. A plain item adds no tooltip lines.
 */
public class Item {
    public Item(final Properties properties) {
    }

    public void m_7373_(final ItemStack stack, @Nullable final Level level, final List<Component> tooltip, final TooltipFlag flag) {
    }

    public static class Properties {
    }
}
