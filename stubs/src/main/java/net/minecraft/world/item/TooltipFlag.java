package net.minecraft.world.item;

/**
 * Stand-in for the game's tooltip detail setting; the mod only passes it on.
 */
public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {
    };
}
