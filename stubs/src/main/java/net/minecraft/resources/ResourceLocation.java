package net.minecraft.resources;

import java.util.Objects;

/**
 * Stand-in for the game's namespaced id, such as "elnodex:dummy". Like the game's, it refuses a
 * namespace or path with characters that an id can't hold, such as uppercase letters.
 */
public final class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(final String namespace, final String path) {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9/_.-]*")) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in id " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public String m_135827_() {
        return namespace;
    }

    public String m_135815_() {
        return path;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof ResourceLocation location
                && namespace.equals(location.namespace) && path.equals(location.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
