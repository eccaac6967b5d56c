// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

/**
 * How the server carries out a player's block breaking and item use.
 */
public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Posts BreakEvent; unless canceled, the held tool mines the block, the block goes and, where the
     * tool may harvest it, its item drops into the level.
     */
    public boolean destroyBlock(BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(pos, player))) {
            return false;
        }
        ItemStack tool = player.getMainHandItem();
        boolean canHarvest = player.hasCorrectToolForDrops(state);
        if (!player.isCreative()) {
            tool.mineBlock(level, state, pos, player);
        }
        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        if (canHarvest && !player.isCreative()) {
            // The game drops by the block's loot table; this always drops one of the block's own
            // item.
            level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D,
                    new ItemStack(state.getBlock().asItem())));
        }
        return true;
    }

    /**
     * A right-click with the item in the hand: nothing while it cools down; a canceled
     * RightClickItem stops the item's own use.
     */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (player.getCooldowns().isOnCooldown(stack.getItem())
                || MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand))) {
            return InteractionResult.PASS;
        }
        InteractionResultHolder<ItemStack> result = stack.use(level, player, hand);
        player.setItemInHand(hand, result.getObject());
        return result.getResult();
    }
}
