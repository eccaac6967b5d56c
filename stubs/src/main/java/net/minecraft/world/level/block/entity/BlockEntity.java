// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.level.block.entity;

/**
 * Data a block keeps beside its state; no block in the stand-in has one.
 */
public class BlockEntity {
}
