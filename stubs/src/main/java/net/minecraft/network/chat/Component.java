// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.network.chat;

/**
 * Chat text; getString() resolves translation keys through the loaded language files.
 */
public interface Component {
    String getString();

    static MutableComponent translatable(String key) {
        return new MutableComponent(key, new Object[0], true);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args, true);
    }

    static MutableComponent m_237115_(String key) {
        return translatable(key);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return translatable(key, args);
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, new Object[0], false);
    }
}
