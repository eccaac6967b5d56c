// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Draws the elytra wings for a chestplate stack that shouldRender accepts.
 */
public class ElytraLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    public ElytraLayer(RenderLayerParent<T, M> parent, EntityModelSet models) {
        super(parent);
    }

    public boolean shouldRender(ItemStack stack, T entity) {
        return stack.is(Items.ELYTRA);
    }
}
