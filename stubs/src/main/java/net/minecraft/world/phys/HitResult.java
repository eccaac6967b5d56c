// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.phys;

/**
 * What a look ray hit; a plain HitResult is a miss.
 */
public class HitResult {
}
