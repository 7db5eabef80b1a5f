package net.minecraft.server.packs.repository;

/**
 * Stand-in for where a pack comes from; the host here makes no difference between sources.
 */
public final class PackSource {
    public static final PackSource f_10528_ = new PackSource();

    private PackSource() {
    }
}
