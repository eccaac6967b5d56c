// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.client.model.geom;

/**
 * The baked entity models; the stand-in bakes none.
 */
public class EntityModelSet {
}
