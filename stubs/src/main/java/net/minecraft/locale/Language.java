package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's loaded language: a map of translations that the host fills from lang
 * JSON files.
 */
public final class Language {
    private static final Language INSTANCE = new Language();

    private final Map<String, String> translations = new HashMap<>();

    private Language() {
    }

    public static Language m_128107_() {
        return INSTANCE;
    }

    public boolean m_6722_(final String key) {
        return translations.containsKey(key);
    }

    /**
     * Like the game, a missing key shows as the key itself.
     */
    public String getOrDefault(final String key) {
        return translations.getOrDefault(key, key);
    }

    public void load(final InputStream input) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                translations.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
    }
}
