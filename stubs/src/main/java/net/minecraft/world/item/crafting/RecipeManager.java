// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class RecipeManager {
    private RecipeManager() {
    }

    /**
     * Reads a recipe JSON through the serializer its "type" names.
     */
    public static Recipe<?> fromJson(ResourceLocation id, JsonObject json) {
        // A missing type throws NullPointerException here; Minecraft throws JsonSyntaxException.
        String type = json.get("type").getAsString();
        RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(type));
        if (serializer == null) {
            throw new JsonSyntaxException("Invalid or unsupported recipe type '" + type + "'");
        }
        return serializer.m_6729_(id, json);
    }
}
