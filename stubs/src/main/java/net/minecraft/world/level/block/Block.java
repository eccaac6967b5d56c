// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block: its hardness (negative is unbreakable), whether it drops only for the right tool, its
 * tags and the item it drops.
 */
public class Block {
    private final float destroyTime;
    private final boolean requiresCorrectToolForDrops;
    private final Set<TagKey<Block>> tags;
    private final BlockState defaultState = new BlockState(this);
    private Item item;

    public Block(float destroyTime, boolean requiresCorrectToolForDrops, Set<TagKey<Block>> tags) {
        this.destroyTime = destroyTime;
        this.requiresCorrectToolForDrops = requiresCorrectToolForDrops;
        this.tags = tags;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public float getDestroyTime() {
        return destroyTime;
    }

    public boolean requiresCorrectToolForDrops() {
        return requiresCorrectToolForDrops;
    }

    public boolean isIn(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    public Item asItem() {
        // Null for air here; Minecraft gives the air item to a block without one.
        return item;
    }

    void setItem(Item item) {
        this.item = item;
    }
}
