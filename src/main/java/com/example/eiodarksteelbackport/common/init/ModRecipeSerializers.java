/*
 * Registers the one recipe serializer for dark steel upgrade smithing, via a deferred register the
 * mod constructor attaches to the mod bus.
 */
package com.example.eiodarksteelbackport.common.init;

import com.example.eiodarksteelbackport.common.recipe.DarkSteelUpgradeSmithingRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModRecipeSerializers {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "eio_darksteel_backport");

    public static final RegistryObject<RecipeSerializer<DarkSteelUpgradeSmithingRecipe>> DARK_STEEL_UPGRADE_SMITHING =
            RECIPE_SERIALIZERS.register("dark_steel_upgrade_smithing", DarkSteelUpgradeSmithingRecipe.Serializer::new);

    private ModRecipeSerializers() {
    }
}
