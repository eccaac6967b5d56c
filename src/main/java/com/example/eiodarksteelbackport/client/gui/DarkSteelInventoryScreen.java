package com.example.eiodarksteelbackport.client.gui;

import com.example.eiodarksteelbackport.common.menu.DarkSteelInventoryMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Draws the leggings' storage on Minecraft's own chest background, cut to the menu's rows.
 */
public class DarkSteelInventoryScreen extends AbstractContainerScreen<DarkSteelInventoryMenu> {
    private static final ResourceLocation CONTAINER_BACKGROUND = new ResourceLocation("textures/gui/container/generic_54.png");

    private final int rows;

    public DarkSteelInventoryScreen(DarkSteelInventoryMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.rows = menu.getRowCount();
        // The chest frame plus 18 pixels per row. For 3 rows that is 114 + 54 = 168, and the
        // inventory label sits at 74.
        this.imageHeight = 114 + rows * 18;
        this.inventoryLabelY = imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The top part holds the rows, the bottom part the player's inventory.
        graphics.blit(CONTAINER_BACKGROUND, leftPos, topPos, 0, 0, imageWidth, rows * 18 + 17);
        // The texture's inventory part always starts at v 126, below its six chest rows, so only
        // the top blit depends on rows.
        graphics.blit(CONTAINER_BACKGROUND, leftPos, topPos + rows * 18 + 17, 0, 126, imageWidth, 96);
    }
}
