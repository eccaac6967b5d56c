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
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.Nullable;

/**
 * Axe that runs on stored energy when charged, digs like a hoe once the FORK upgrade is installed,
 * and shows an energy bar in place of durability.
 */
public class BackportDarkSteelAxeItem extends AxeItem implements IDarkSteelBackportItem {
    public BackportDarkSteelAxeItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    /**
     * Server only, and only for blocks whose m_60800_ value is not zero: 80 energy per block pays
     * in place of durability. If the charge is short, the parent's usual handling applies.
     */
    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miningEntity) {
        // The side and m_60800_ checks come first, so no energy is taken on the client or for
        // blocks whose value is zero.
        if (!level.f_46443_
                && state.m_60800_(level, pos) != 0.0F
                && DarkSteelUpgradeStorage.consumeEnergy(stack, 80)) {
            return true;
        }
        return super.m_6813_(stack, level, state, pos, miningEntity);
    }

    /**
     * With FORK, blocks in the MINEABLE_WITH_HOE tag mine at least at the dark steel tier speed. The
     * parent's speed is kept if it is already higher.
     */
    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        // Example: if the parent gives 1.0 for a hoe block, the result is 7.0. End steel axes get
        // the same 7.0, not their own tier speed.
        if (DarkSteelUpgradeStorage.has(stack, DarkSteelBackportUpgrades.FORK) && state.m_204336_(BlockTags.MINEABLE_WITH_HOE)) {
            return Math.max(super.m_8102_(stack, state), DarkSteelTiers.DARK_STEEL.m_6624_());
        }
        return super.m_8102_(stack, state);
    }

    /**
     * && binds before ||, so FORK adds only HOE_DIG and never removes one of the axe's own
     * actions.
     */
    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction action) {
        // FORK adds the hoe's dig action on top of the axe's own actions.
        return super.canPerformAction(stack, action)
                || DarkSteelUpgradeStorage.has(stack, DarkSteelBackportUpgrades.FORK) && action == ToolActions.HOE_DIG;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Upgrade lines come before the parent's tooltip lines.
        DarkSteelUpgradeStorage.appendTooltip(stack, tooltip);
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag tag) {
        // Every axe stack gets the energy provider, whatever the tag holds.
        return new DarkSteelEnergyProvider(stack);
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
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
