// Stand-in for the parent mod's API, not the mod: only what this mod and example call.
package com.enderio.armory.common.capability;

import com.enderio.api.capability.IDarkSteelUpgradable;
import com.enderio.api.capability.IDarkSteelUpgrade;
import com.enderio.base.common.init.EIOCapabilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * The upgrades the parent mod keeps on one item. The parent's own upgrade registry is not part of
 * the stand-in: it knows no upgrades, so none apply to any item and saved ones are not read back.
 */
public class DarkSteelUpgradeable implements IDarkSteelUpgradable {
    private final ResourceLocation forItem;
    private final List<IDarkSteelUpgrade> upgrades = new ArrayList<>();

    public DarkSteelUpgradeable(ResourceLocation forItem) {
        this.forItem = forItem;
    }

    /**
     * The upgrades on the stack's upgradable capability; none without one.
     */
    public static Collection<IDarkSteelUpgrade> getUpgrades(ItemStack stack) {
        return stack.getCapability(EIOCapabilities.DARK_STEEL_UPGRADABLE).orElse(null) instanceof DarkSteelUpgradeable upgradeable
                ? upgradeable.upgrades : List.of();
    }

    public static Collection<IDarkSteelUpgrade> getUpgradesApplicable(ItemStack stack) {
        return List.of();
    }

    public Tag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Item", forItem.toString());
        ListTag list = new ListTag();
        upgrades.forEach(upgrade -> list.add(upgrade.serializeNBT()));
        tag.m_128365_("Upgrades", list);
        return tag;
    }

    public void deserializeNBT(Tag tag) {
        upgrades.clear();
    }
}
