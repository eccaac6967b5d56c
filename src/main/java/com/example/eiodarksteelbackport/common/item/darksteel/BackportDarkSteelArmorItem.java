/*
 * Armour piece whose tooltip, capabilities, durability bar and elytra flight all read state stored
 * on the stack. The tooltip goes to DarkSteelUpgradeStorage, capabilities to a per-stack
 * DarkSteelEnergyProvider, and the bar to DarkSteelEnergyBar. Both flight hooks and the render
 * layer share the static hasElytraForm test.
 */
package com.example.eiodarksteelbackport.common.item.darksteel;

import com.example.eiodarksteelbackport.common.capability.DarkSteelEnergyProvider;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.Nullable;

/**
 * Dark steel or end steel armour piece with upgrades and energy; a chestplate with glider level 2
 * flies like an elytra.
 */
public class BackportDarkSteelArmorItem extends ArmorItem implements IDarkSteelBackportItem {
    /**
     * Set once per registered item: ModItems passes true for the end_steel pieces and false for
     * the dark_steel ones.
     */
    private final boolean enderOrStellar;

    public BackportDarkSteelArmorItem(ArmorMaterial material, Type type, Properties properties, boolean enderOrStellar) {
        super(material, type, properties);
        this.enderOrStellar = enderOrStellar;
    }

    public boolean isEnderOrStellar() {
        return enderOrStellar;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Upgrade lines are added before the parent's lines, so they appear first in the tooltip.
        DarkSteelUpgradeStorage.appendTooltip(stack, tooltip);
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag tag) {
        // Each stack gets its own provider bound to that stack; the incoming tag argument is not
        // used.
        return new DarkSteelEnergyProvider(stack);
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        // Bar visibility, width and colour all come from DarkSteelEnergyBar, so the bar shows
        // energy rather than wear.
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

    @Override
    public boolean canElytraFly(ItemStack stack, LivingEntity entity) {
        return hasElytraForm(stack);
    }

    @Override
    public boolean elytraFlightTick(ItemStack stack, LivingEntity entity, int flightTicks) {
        // The same test runs on every flight tick, so dropping the glider level or toggling it off
        // is seen mid-flight.
        return hasElytraForm(stack);
    }

    /**
     * Glider level 2 is the Elytra form; it flies only while the glider is toggled on.
     */
    public static boolean hasElytraForm(ItemStack stack) {
        // Example: level 1 gives false; level 2 toggled on gives true; level 2 toggled off gives
        // false.
        return DarkSteelUpgradeStorage.getLevel(stack, DarkSteelBackportUpgrades.GLIDER) >= 2
                && DarkSteelUpgradeStorage.isEnabled(stack, DarkSteelBackportUpgrades.GLIDER);
    }

    /**
     * The one armour material of the dark steel and end steel pieces.
     */
    public enum Material implements ArmorMaterial {
        /**
         * The only constant; ModItems passes it for both dark steel and end steel pieces.
         */
        DARK_STEEL
    }
}
