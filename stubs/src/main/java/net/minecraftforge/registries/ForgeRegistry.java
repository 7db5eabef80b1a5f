package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Collections;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for one of Forge's registries: values by id, in the order they were registered.
 */
public final class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

    /**
     * Returns null for an id that nothing registered.
     */
    public V getValue(final ResourceLocation id) {
        return values.get(id);
    }

    public ResourceLocation getKey(final V value) {
        for (Map.Entry<ResourceLocation, V> entry : values.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Ids in registration order.
     */
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(values.keySet());
    }

    void register(final ResourceLocation id, final V value) {
        values.put(id, value);
    }
}
