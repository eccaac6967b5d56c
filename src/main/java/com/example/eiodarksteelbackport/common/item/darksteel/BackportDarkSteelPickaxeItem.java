/*
 * Pickaxe whose behaviour depends on data that DarkSteelUpgradeStorage reads from its own stack.
 * One hook tries to draw 80 units from that storage and, when it succeeds, returns true without
 * running the superclass. The SPOON upgrade widens both the speed lookup and the accepted tool
 * actions. The tooltip, the energy capability and the bar go to the same shared helpers the other
 * tool classes here use.
 */
package com.example.eiodarksteelbackport.common.item.darksteel;

import com.example.eiodarksteelbackport.common.capability.DarkSteelEnergyProvider;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.Nullable;

public class BackportDarkSteelPickaxeItem extends PickaxeItem implements IDarkSteelBackportItem {
    public BackportDarkSteelPickaxeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    /**
     * The checks short-circuit from left to right. consumeEnergy is reached, and energy is drawn,
     * only when level.f_46443_ is false and m_60800_ for this block is nonzero. Any failed check,
     * including too little stored energy, falls through to super.
     */
    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miningEntity) {
        // Stored energy pays for the block instead of durability
        if (!level.f_46443_
                && state.m_60800_(level, pos) != 0.0F
                && DarkSteelUpgradeStorage.consumeEnergy(stack, 80)) {
            return true;
        }
        return super.m_6813_(stack, level, state, pos, miningEntity);
    }

    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        // With SPOON and a state in the f_144283_ tag, Math.max keeps the larger of the normal
        // value and the DARK_STEEL tier's m_6624_. The upgrade can therefore only raise the
        // result, never lower it.
        if (DarkSteelUpgradeStorage.has(stack, DarkSteelBackportUpgrades.SPOON) && state.m_204336_(BlockTags.f_144283_)) {
            return Math.max(super.m_8102_(stack, state), DarkSteelTiers.DARK_STEEL.m_6624_());
        }
        return super.m_8102_(stack, state);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction action) {
        // && binds tighter than ||, so this reads as super's answer or (SPOON present and action
        // is SHOVEL_DIG). The upgrade adds that one action and no other.
        return super.canPerformAction(stack, action)
                || DarkSteelUpgradeStorage.has(stack, DarkSteelBackportUpgrades.SPOON) && action == ToolActions.SHOVEL_DIG;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Upgrade lines are added before super's entries, so they come first in the list.
        DarkSteelUpgradeStorage.appendTooltip(stack, tooltip);
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag tag) {
        // A new provider is built for each stack and given that stack.
        return new DarkSteelEnergyProvider(stack);
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        // The bar is hidden whenever DarkSteelEnergyBar finds a capacity of zero or less.
        return DarkSteelEnergyBar.isVisible(stack);
    }

    @Override
    public int m_142158_(ItemStack stack) {
        return DarkSteelEnergyBar.width(stack);
    }

    @Override
    public int m_142159_(ItemStack stack) {
        return DarkSteelEnergyBar.color(stack);
    }
}
