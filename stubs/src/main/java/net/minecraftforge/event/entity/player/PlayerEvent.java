/*
 * Keeps the player it was made with; the login event adds nothing else.
 */
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/**
 * Stand-in for Forge's player events.
 */
public class PlayerEvent extends Event {
    private final Player player;

    public PlayerEvent(final Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(final Player player) {
            super(player);
        }
    }
}
