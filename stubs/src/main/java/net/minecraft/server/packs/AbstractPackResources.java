package net.minecraft.server.packs;

/**
 * Stand-in for the game's base of pack resources: keeps the pack's id. The host here treats
 * built-in packs like any other, so that flag is not kept.
 */
public abstract class AbstractPackResources implements PackResources {
    private final String name;

    protected AbstractPackResources(final String name, final boolean builtin) {
        this.name = name;
    }

    @Override
    public String packId() {
        return name;
    }
}
