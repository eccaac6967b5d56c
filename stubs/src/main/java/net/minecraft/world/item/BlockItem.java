// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    public BlockItem(Block block, Properties properties) {
        // The block is ignored; the game keeps it to place.
        super(properties);
    }
}
