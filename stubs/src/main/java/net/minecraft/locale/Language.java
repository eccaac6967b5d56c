// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * English text of every mod on the class path: for each modId in a META-INF/mods.toml, its
 * assets/MODID/lang/en_us.json, as the game's resource manager loads them.
 */
public final class Language {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static Language instance;

    private final Map<String, String> entries = new HashMap<>();

    private Language() {
        try {
            Enumeration<URL> tomls = Language.class.getClassLoader().getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                Matcher matcher;
                try (InputStream in = tomls.nextElement().openStream()) {
                    matcher = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                while (matcher.find()) {
                    load("assets/" + matcher.group(1) + "/lang/en_us.json");
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void load(String path) throws IOException {
        InputStream in = Language.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                // Stores each value exactly as written, whereas the game's loader also rewrites %d
                // and %f format codes in the text to %s.
                entries.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
