/*
 * Shovel that can pay for a block from stored energy at 60 units, as the pickaxe does at 80. When
 * the draw fails, the superclass handles the block as usual. Tooltip lines, the energy capability
 * and the bar come from the shared helpers. It has no SPOON override, so its speed and tool
 * actions are those of the superclass.
 */
package com.example.eiodarksteelbackport.common.item.darksteel;

import com.example.eiodarksteelbackport.common.capability.DarkSteelEnergyProvider;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.Nullable;

public class BackportDarkSteelShovelItem extends ShovelItem implements IDarkSteelBackportItem {
    public BackportDarkSteelShovelItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    /**
     * The checks run in the same order as the pickaxe's. consumeEnergy runs only after
     * level.f_46443_ is false and the block's m_60800_ is nonzero, so no energy is taken when
     * either check fails. A false result from consumeEnergy hands the call to super.
     */
    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miningEntity) {
        // Stored energy pays for the block instead of durability
        if (!level.f_46443_
                && state.m_60800_(level, pos) != 0.0F
                && DarkSteelUpgradeStorage.consumeEnergy(stack, 60)) {
            return true;
        }
        return super.m_6813_(stack, level, state, pos, miningEntity);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Upgrade lines are placed before super's entries.
        DarkSteelUpgradeStorage.appendTooltip(stack, tooltip);
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag tag) {
        // Each stack gets its own provider, built around that stack.
        return new DarkSteelEnergyProvider(stack);
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        // Visibility, width and colour are delegated to DarkSteelEnergyBar, so this bar matches
        // the other dark steel tools for the same stored energy and capacity.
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
