// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/**
 * Literal or translated text followed by its appended parts. Styles are accepted and not drawn:
 * the stand-in has no renderer.
 */
public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final boolean translated;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, Object[] args, boolean translated) {
        this.text = text;
        this.args = args;
        this.translated = translated;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(translated ? translate() : text);
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }

    /**
     * Fills %s and %1$s with the arguments, components by their text; a missing key shows the key.
     */
    private String translate() {
        Object[] values = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : String.valueOf(arg)).toArray();
        try {
            return String.format(Language.getInstance().getOrDefault(text), values);
        } catch (java.util.IllegalFormatException e) {
            return text;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
