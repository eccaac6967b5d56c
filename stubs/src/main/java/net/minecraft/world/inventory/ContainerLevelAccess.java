// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.inventory;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * The block a menu belongs to; NULL belongs to none, so every check gives its default.
 */
public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = new ContainerLevelAccess() {
        @Override
        public <T> T evaluate(BiFunction<Level, BlockPos, T> function, T defaultValue) {
            return defaultValue;
        }
    };

    <T> T evaluate(BiFunction<Level, BlockPos, T> function, T defaultValue);
}
