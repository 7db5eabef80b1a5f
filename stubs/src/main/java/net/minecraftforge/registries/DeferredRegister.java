package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Stand-in for Forge's deferred register: entries are queued, and their suppliers run when the
 * registration event fires on the bus the register is bound to.
 */
public final class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modId;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(final ForgeRegistry<T> registry, final String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(final ForgeRegistry<T> registry, final String modId) {
        return new DeferredRegister<>(registry, modId);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(final String name, final Supplier<? extends I> supplier) {
        final RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modId, name));
        // A name used twice is queued twice here, and the later value wins in the registry,
        // whereas Forge's register throws.
        entries.put((RegistryObject<T>) object, supplier);
        return object;
    }

    public void register(final IEventBus bus) {
        // This listener fills the registry on any RegisterEvent, whereas Forge acts only on the
        // event for this register's own registry.
        bus.addListener((RegisterEvent event) -> {
            for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> entry : entries.entrySet()) {
                final T value = entry.getValue().get();
                registry.register(entry.getKey().id(), value);
                entry.getKey().set(value);
            }
        });
    }
}
