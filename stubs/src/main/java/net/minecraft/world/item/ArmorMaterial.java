// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.item;

/**
 * What an armour piece is made of; nothing in the stand-in reads a material's values.
 */
public interface ArmorMaterial {
}
