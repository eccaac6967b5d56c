// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;

/**
 * The game's 2D drawing surface. The stand-in has no renderer, so drawing does nothing.
 */
public class GuiGraphics {
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
    }
}
