package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Forge's handle on a value that is registered later.
 */
public final class RegistryObject<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(final ResourceLocation id) {
        this.id = id;
    }

    public T get() {
        if (value == null) {
            // Forge throws NullPointerException here, not IllegalStateException.
            throw new IllegalStateException("Registry object not present: " + id);
        }
        return value;
    }

    ResourceLocation id() {
        return id;
    }

    void set(final T value) {
        this.value = value;
    }
}
