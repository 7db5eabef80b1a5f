package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Stand-in for Forge's event bus: listeners are kept in the order they were added.
 */
public final class EventBus implements IEventBus {
    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(final Object target) {
        for (Method method : target.getClass().getMethods()) {
            // Methods with another parameter count are skipped without a word, where Forge's bus
            // throws.
            if (method.isAnnotationPresent(SubscribeEvent.class) && !Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == 1) {
                listeners.add(new Listener(method.getParameterTypes()[0], event -> invoke(method, target, event)));
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(final Consumer<T> listener) {
        // A lambda's event type is erased, so it is read back from the lambda's class.
        final Class<?> eventType = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        if (eventType == TypeResolver.Unknown.class) {
            throw new IllegalArgumentException("Cannot find the event type of listener " + listener);
        }
        listeners.add(new Listener(eventType, event -> listener.accept((T) event)));
    }

    /**
     * Listeners run in the order they were added, with no priorities and no cancelling, and
     * nothing is returned, unlike Forge's post, which returns whether the event was cancelled.
     */
    @Override
    public void post(final Event event) {
        // A copy, so that a listener may add listeners while the event runs.
        for (Listener listener : List.copyOf(listeners)) {
            if (listener.eventType().isInstance(event)) {
                listener.call().accept(event);
            }
        }
    }

    private static void invoke(final Method method, final Object target, final Event event) {
        try {
            method.invoke(target, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
        }
    }

    private record Listener(Class<?> eventType, Consumer<Event> call) {
    }
}
