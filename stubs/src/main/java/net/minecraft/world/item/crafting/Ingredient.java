// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The items a recipe slot accepts: one item, an item tag, or a list of those.
 */
public class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    @Override
    public boolean test(ItemStack stack) {
        // An empty item list matches no stack here, while the game's empty ingredient matches an
        // empty stack.
        return stack != null && !stack.m_41619_() && items.contains(stack.m_41720_());
    }

    public static Ingredient m_43917_(JsonElement json) {
        List<Item> items = new ArrayList<>();
        // An empty JSON array gives an empty ingredient here, while the game rejects it.
        for (JsonElement element : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            JsonObject value = element.getAsJsonObject();
            // An entry with both keys takes the tag here, while the game rejects such an entry.
            if (value.has("tag")) {
                items.addAll(tag(new ResourceLocation(value.get("tag").getAsString())));
            } else {
                items.add(item(new ResourceLocation(value.get("item").getAsString())));
            }
        }
        return new Ingredient(items);
    }

    private static Item item(ResourceLocation id) {
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null) {
            throw new JsonSyntaxException("Unknown item '" + id + "'");
        }
        return item;
    }

    /**
     * Reads data/NAMESPACE/tags/items/PATH.json from the class path, as the game's data packs do.
     */
    private static List<Item> tag(ResourceLocation id) {
        String path = "data/" + id.getNamespace() + "/tags/items/" + id.getPath() + ".json";
        try (InputStream in = Ingredient.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new JsonSyntaxException("Unknown item tag '" + id + "'");
            }
            List<Item> items = new ArrayList<>();
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            json.getAsJsonArray("values").forEach(value -> items.add(item(new ResourceLocation(value.getAsString()))));
            return items;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Writes registry ids, not the item stacks the game writes.
     */
    public void m_43923_(FriendlyByteBuf buffer) {
        buffer.m_130130_(items.size());
        items.forEach(item -> buffer.m_130085_(ForgeRegistries.ITEMS.getKey(item)));
    }

    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        List<Item> items = new ArrayList<>();
        for (int count = buffer.m_130242_(); count > 0; count--) {
            items.add(ForgeRegistries.ITEMS.getValue(buffer.m_130281_()));
        }
        return new Ingredient(items);
    }
}
