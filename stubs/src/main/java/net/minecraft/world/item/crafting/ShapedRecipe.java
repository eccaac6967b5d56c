// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class ShapedRecipe {
    private ShapedRecipe() {
    }

    /**
     * {"item": id, "count": n}; the count defaults to 1.
     */
    public static ItemStack m_151274_(JsonObject json) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(json.get("item").getAsString()));
        if (item == null) {
            throw new JsonSyntaxException("Unknown item '" + json.get("item").getAsString() + "'");
        }
        // A count below 1 is kept here; Minecraft rejects it.
        return new ItemStack(item, json.has("count") ? json.get("count").getAsInt() : 1);
    }
}
