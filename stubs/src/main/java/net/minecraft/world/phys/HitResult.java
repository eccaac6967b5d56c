// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.phys;

public abstract class HitResult {
    public abstract Type getType();

    public enum Type {
        MISS, BLOCK
    }
}
