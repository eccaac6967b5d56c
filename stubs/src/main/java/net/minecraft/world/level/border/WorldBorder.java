// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/**
 * A square border centred on 0, 0.
 */
public class WorldBorder {
    private final double size = 5.9999968E7D;

    public boolean isWithinBounds(BlockPos pos) {
        return pos.getX() + 1 > -size / 2 && pos.getX() < size / 2 && pos.getZ() + 1 > -size / 2 && pos.getZ() < size / 2;
    }
}
