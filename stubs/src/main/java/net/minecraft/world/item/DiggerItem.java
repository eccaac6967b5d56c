// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;

/**
 * A tool that mines the blocks of one tag at its tier's speed and wears one point per block.
 */
public class DiggerItem extends TieredItem {
    private final TagKey<Block> blocks;
    private final ToolAction digAction;

    public DiggerItem(Tier tier, TagKey<Block> blocks, ToolAction digAction, Properties properties) {
        super(tier, properties);
        this.blocks = blocks;
        this.digAction = digAction;
    }

    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        return state.is(blocks) ? getTier().m_6624_() : 1.0F;
    }

    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miningEntity) {
        if (!level.isClientSide && state.getDestroySpeed(level, pos) != 0.0F) {
            stack.hurtAndBreak(1, miningEntity, entity -> entity.broadcastBreakEvent(InteractionHand.MAIN_HAND));
        }
        return true;
    }

    @Override
    public boolean isCorrectToolForDrops(BlockState state) {
        // The tier's level is not checked here; the game also requires a high enough tier.
        return state.is(blocks);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction action) {
        return action == digAction;
    }
}
