package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/**
 * Stand-in for Forge's event bus.
 */
public interface IEventBus {
    /**
     * Subscribes each public @SubscribeEvent method of the object to the type of its parameter.
     */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /**
     * Calls every listener whose event type the event is an instance of.
     */
    void post(Event event);
}
