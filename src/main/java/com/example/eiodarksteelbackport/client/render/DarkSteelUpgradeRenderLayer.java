/*
 * Adds an elytra layer to the player renderer whose show-or-hide test is the chestplate's Elytra
 * form rather than the parent's usual check. The decision reads only the stack, through
 * BackportDarkSteelArmorItem.hasElytraForm.
 */
package com.example.eiodarksteelbackport.client.render;

import com.example.eiodarksteelbackport.common.item.darksteel.BackportDarkSteelArmorItem;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.layers.ElytraLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the elytra on a player whose chestplate is in its Elytra form.
 */
public class DarkSteelUpgradeRenderLayer extends ElytraLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    /**
     * Needs the player renderer and model set, which the AddLayers event supplies.
     */
    public DarkSteelUpgradeRenderLayer(PlayerRenderer renderer, EntityModelSet models) {
        super(renderer, models);
    }

    @Override
    public boolean shouldRender(ItemStack stack, AbstractClientPlayer entity) {
        // The entity is ignored; a stack without glider level 2, or with the glider toggled off,
        // draws nothing.
        return BackportDarkSteelArmorItem.hasElytraForm(stack);
    }
}
