/*
 * Turns a stack's stored energy and capacity into the visibility, width from 0 to 13, and colour
 * of its bar.
 */
package com.example.eiodarksteelbackport.common.item.darksteel;

import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

public final class DarkSteelEnergyBar {
    private DarkSteelEnergyBar() {
    }

    public static boolean isVisible(ItemStack stack) {
        return DarkSteelUpgradeStorage.getEnergyCapacity(stack) > 0;
    }

    public static int width(ItemStack stack) {
        int capacity = DarkSteelUpgradeStorage.getEnergyCapacity(stack);
        if (capacity <= 0) {
            return 0;
        }
        // Example: 500 of 1000 gives 13.0F * 500 / 1000 = 6.5, and Math.round makes that 7.
        return Math.round(13.0F * DarkSteelUpgradeStorage.getEnergy(stack) / capacity);
    }

    public static int color(ItemStack stack) {
        int capacity = DarkSteelUpgradeStorage.getEnergyCapacity(stack);
        if (capacity <= 0) {
            return 0x555555;
        }
        // The ratio is clamped to 0..1, so the first argument stays between 0.52 when empty and
        // 0.62 when full.
        float energyRatio = Mth.m_14036_(DarkSteelUpgradeStorage.getEnergy(stack) / (float) capacity, 0.0F, 1.0F);
        return Mth.m_14169_(0.52F + energyRatio * 0.10F, 0.85F, 0.95F);
    }
}
