package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/**
 * Stand-in for Forge's registration event. The host posts it once on the mod bus, and every
 * deferred register bound to that bus fills its registry.
 */
public class RegisterEvent extends Event {
}
