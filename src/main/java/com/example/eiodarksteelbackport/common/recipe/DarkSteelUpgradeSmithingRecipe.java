/*
 * Defines a smithing recipe that installs a dark steel upgrade onto a piece of gear. Slot 0 must
 * hold an activated upgrade item, slot 1 the gear and slot 2 the addition. Matching also asks
 * storage whether the gear can take that upgrade's definition, and assembly applies it to a copy
 * of the gear. The JSON result is only the fixed output the recipe reports, while the real output
 * is the upgraded gear. The nested serializer builds the recipe from JSON or from the network, and
 * writes it back in the same field order.
 */
package com.example.eiodarksteelbackport.common.recipe;

import com.example.eiodarksteelbackport.common.init.ModRecipeSerializers;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeItem;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;
import com.google.gson.JsonObject;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class DarkSteelUpgradeSmithingRecipe extends SmithingTransformRecipe {
    /**
     * These hold the same ingredients passed to the superclass, so the overrides and the
     * serializer can read them.
     */
    private final Ingredient template;
    private final Ingredient base;
    private final Ingredient addition;
    private final ItemStack result;

    public DarkSteelUpgradeSmithingRecipe(ResourceLocation id, Ingredient template, Ingredient base, Ingredient addition, ItemStack result) {
        super(id, template, base, addition, result);
        this.template = template;
        this.base = base;
        this.addition = addition;
        this.result = result;
    }

    @Override
    public boolean m_5598_() {
        // Returning true marks the recipe as special, which the vanilla recipe book skips.
        return true;
    }

    @Override
    public boolean m_266166_(ItemStack stack) {
        return this.template.test(stack);
    }

    @Override
    public boolean m_266343_(ItemStack stack) {
        return this.base.test(stack);
    }

    @Override
    public boolean m_266253_(ItemStack stack) {
        return this.addition.test(stack);
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        ItemStack upgradeStack = container.m_8020_(0);
        ItemStack target = container.m_8020_(1);
        ItemStack binder = container.m_8020_(2);
        // The ingredient tests run first; the pattern match and activation check then make sure
        // slot 0 is an upgrade item whose definition the target accepts, so an inactive upgrade
        // never matches.
        return this.template.test(upgradeStack)
                && this.base.test(target)
                && this.addition.test(binder)
                && upgradeStack.m_41720_() instanceof DarkSteelUpgradeItem upgrade
                && DarkSteelUpgradeItem.isActivated(upgradeStack)
                && DarkSteelUpgradeStorage.canApply(target, upgrade.definition());
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess registryAccess) {
        ItemStack upgradeStack = container.m_8020_(0);
        // The target is copied so the stack in the input slot is left as it is, and apply changes
        // only the copy.
        ItemStack target = container.m_8020_(1).m_41777_();
        if (upgradeStack.m_41720_() instanceof DarkSteelUpgradeItem upgrade
                && DarkSteelUpgradeItem.isActivated(upgradeStack)
                && DarkSteelUpgradeStorage.apply(target, upgrade.definition())) {
            // The output is forced to a single item even if the base slot holds more.
            target.m_41764_(1);
            return target;
        }
        // If apply reports failure, the empty stack is returned and there is no output.
        return ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return this.result.m_41777_();
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipeSerializers.DARK_STEEL_UPGRADE_SMITHING.get();
    }

    public static class Serializer implements RecipeSerializer<DarkSteelUpgradeSmithingRecipe> {
        @Override
        public DarkSteelUpgradeSmithingRecipe m_6729_(ResourceLocation id, JsonObject json) {
            Ingredient template = Ingredient.m_43917_(GsonHelper.m_13930_(json, "template"));
            Ingredient base = Ingredient.m_43917_(GsonHelper.m_13930_(json, "base"));
            Ingredient addition = Ingredient.m_43917_(GsonHelper.m_13930_(json, "addition"));
            ItemStack result = ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result"));
            return new DarkSteelUpgradeSmithingRecipe(id, template, base, addition, result);
        }

        @Nullable
        @Override
        public DarkSteelUpgradeSmithingRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            // The read order must match the writer below: template, base, addition, then result.
            Ingredient template = Ingredient.m_43940_(buffer);
            Ingredient base = Ingredient.m_43940_(buffer);
            Ingredient addition = Ingredient.m_43940_(buffer);
            ItemStack result = buffer.m_130267_();
            return new DarkSteelUpgradeSmithingRecipe(id, template, base, addition, result);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, DarkSteelUpgradeSmithingRecipe recipe) {
            recipe.template.m_43923_(buffer);
            recipe.base.m_43923_(buffer);
            recipe.addition.m_43923_(buffer);
            buffer.m_130055_(recipe.result);
        }
    }
}
