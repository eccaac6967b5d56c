// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The vanilla blocks the mod and its tests name, each with its block item under the same id.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(0.0F, false, Set.of()));
    public static final Block STONE = register("stone", new Block(1.5F, true, Set.of(BlockTags.MINEABLE_WITH_PICKAXE)));
    public static final Block BEDROCK = register("bedrock", new Block(-1.0F, false, Set.of()));
    public static final Block DIRT = register("dirt", new Block(0.5F, false, Set.of(BlockTags.f_144283_)));
    public static final Block OAK_LOG = register("oak_log", new Block(2.0F, false, Set.of(BlockTags.LOGS, BlockTags.MINEABLE_WITH_AXE)));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(0.2F, false, Set.of(BlockTags.LEAVES, BlockTags.MINEABLE_WITH_HOE)));

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        ResourceLocation id = new ResourceLocation(name);
        ForgeRegistries.BLOCKS.register(id, block);
        // No air item is registered here; Minecraft has one under that id.
        if (!name.equals("air")) {
            Item item = new BlockItem(block, new Item.Properties());
            ForgeRegistries.ITEMS.register(id, item);
            block.setItem(item);
        }
        return block;
    }
}
