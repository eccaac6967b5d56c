// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.server;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {
    }

    /**
     * Registers the vanilla blocks and items, once.
     */
    public static synchronized void bootStrap() {
        if (!done) {
            done = true;
            // Only forces these classes to load; the game's bootstrap does far more.
            Blocks.AIR.defaultBlockState();
            Items.ENDER_PEARL.getMaxStackSize();
        }
    }
}
