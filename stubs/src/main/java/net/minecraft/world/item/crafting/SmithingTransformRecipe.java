// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Smithing: template, base and addition make the result, which keeps the base's tag. The stand-in
 * has no vanilla serializer, so each recipe class names its own.
 */
public abstract class SmithingTransformRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final Ingredient template;
    private final Ingredient base;
    private final Ingredient addition;
    private final ItemStack result;

    protected SmithingTransformRecipe(ResourceLocation id, Ingredient template, Ingredient base, Ingredient addition, ItemStack result) {
        this.id = id;
        this.template = template;
        this.base = base;
        this.addition = addition;
        this.result = result;
    }

    @Override
    public ResourceLocation getId() {
        return id;
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        return template.test(container.m_8020_(0)) && base.test(container.m_8020_(1)) && addition.test(container.m_8020_(2));
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess registryAccess) {
        ItemStack assembled = result.m_41777_();
        if (container.m_8020_(1).m_41783_() != null) {
            assembled.setTag(container.m_8020_(1).m_41783_().copy());
        }
        return assembled;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return result;
    }

    public boolean m_266166_(ItemStack stack) {
        return template.test(stack);
    }

    public boolean m_266343_(ItemStack stack) {
        return base.test(stack);
    }

    public boolean m_266253_(ItemStack stack) {
        return addition.test(stack);
    }
}
