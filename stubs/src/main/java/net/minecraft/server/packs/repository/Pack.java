package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

/**
 * Stand-in for a pack that the game found: where it sits, and how to open it again.
 */
public final class Pack {
    private final String id;
    private final Position position;
    private final ResourcesSupplier resources;

    private Pack(final String id, final Position position, final ResourcesSupplier resources) {
        this.id = id;
        this.position = position;
        this.resources = resources;
    }

    /**
     * Opens the resources once to read the root pack.mcmeta, and returns null when there is
     * none, as the game does.
     */
    public static Pack m_245429_(final String id, final Component title, final boolean required,
            final ResourcesSupplier resources, final PackType packType, final Position position,
            final PackSource source) {
        try (PackResources opened = resources.open(id)) {
            if (opened.m_8017_("pack.mcmeta") == null) {
                return null;
            }
        }
        return new Pack(id, position, resources);
    }

    public Position position() {
        return position;
    }

    public PackResources open() {
        return resources.open(id);
    }

    public enum Position {
        TOP,
        BOTTOM
    }

    @FunctionalInterface
    public interface ResourcesSupplier {
        PackResources open(String id);
    }
}
