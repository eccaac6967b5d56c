// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/**
 * A named tag; a block lists the tags it is in.
 */
public record TagKey<T>(ResourceLocation location) {
}
