/*
 * Compares two sets of item names in both directions and turns any difference into disconnect
 * text. compare copies each set into a TreeSet and removes the other set from it, so each side of
 * the result holds, in sorted order, the names that only that side has. ok is true only when both
 * sides are empty.
 */
package com.elnodex.network;

import java.util.Set;
import java.util.TreeSet;

import net.minecraft.network.chat.Component;

public final class SyncValidator {
    private SyncValidator() {
    }

    /**
     * For example, server {a, b} and client {b, c} give missingOnClient [a] and missingOnServer
     * [c], so ok() is false. Equal sets give two empty sets.
     */
    public static ValidationResult compare(final Set<String> serverItems, final Set<String> clientItems) {
        final TreeSet<String> missingOnClient = new TreeSet<>(serverItems);
        missingOnClient.removeAll(clientItems);

        final TreeSet<String> missingOnServer = new TreeSet<>(clientItems);
        missingOnServer.removeAll(serverItems);

        return new ValidationResult(missingOnClient, missingOnServer);
    }

    public record ValidationResult(Set<String> missingOnClient, Set<String> missingOnServer) {
        public boolean ok() {
            return missingOnClient.isEmpty() && missingOnServer.isEmpty();
        }

        /**
         * A side is appended only when it is non-empty. For the example above, the text ends
         * "Missing on CLIENT: a. Missing on SERVER: c."
         */
        public Component toDisconnectMessage() {
            final StringBuilder sb = new StringBuilder("[ElnoDex] Config sync failed.");

            if (!missingOnClient.isEmpty()) {
                sb.append(" Missing on CLIENT: ").append(String.join(", ", missingOnClient)).append('.');
            }

            if (!missingOnServer.isEmpty()) {
                sb.append(" Missing on SERVER: ").append(String.join(", ", missingOnServer)).append('.');
            }

            return Component.m_237113_(sb.toString());
        }
    }
}
