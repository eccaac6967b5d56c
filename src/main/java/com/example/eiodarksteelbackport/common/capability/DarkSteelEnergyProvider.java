/*
 * Attaches to a dark steel item stack and exposes up to three capabilities: an Ender IO upgradable
 * record, an energy storage sized by the empowered upgrade tier, and an item handler sized by the
 * stack's inventory slot count. The energy storage keeps no amount of its own; it reads and writes
 * the stack through DarkSteelUpgradeStorage. The energy storage and item handler are rebuilt
 * lazily when the tier or slot count they were built for changes. Only the upgradable record goes
 * into this provider's NBT.
 */
package com.example.eiodarksteelbackport.common.capability;

import com.enderio.api.capability.IDarkSteelUpgradable;
import com.enderio.armory.common.capability.DarkSteelUpgradeable;
import com.enderio.base.common.init.EIOCapabilities;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DarkSteelEnergyProvider implements ICapabilitySerializable<CompoundTag> {
    private static final String UPGRADABLE = "Upgradable";

    private final ItemStack stack;
    private final DarkSteelUpgradeable upgradable;
    private final LazyOptional<IDarkSteelUpgradable> upgradableOptional;
    private LazyOptional<IEnergyStorage> energy = LazyOptional.empty();
    private int energyTier;
    private LazyOptional<IItemHandler> inventory = LazyOptional.empty();
    private int inventorySlots;

    public DarkSteelEnergyProvider(final ItemStack stack) {
        this.stack = stack;
        // An item without a registry key falls back to the enderio:empty id, so an upgradable
        // object is always built.
        final var itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        this.upgradable = new DarkSteelUpgradeable(itemId == null ? new ResourceLocation("enderio", "empty") : itemId);
        // A single optional serves the whole life of the provider, since the upgradable object is
        // never replaced.
        this.upgradableOptional = LazyOptional.of(() -> upgradable);
    }

    @Override
    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == EIOCapabilities.DARK_STEEL_UPGRADABLE) {
            return upgradableOptional.cast();
        }

        if (cap == ForgeCapabilities.ENERGY) {
            final int tier = DarkSteelUpgradeStorage.getLevel(stack, DarkSteelBackportUpgrades.EMPOWERED);
            // Without the empowered upgrade the item reports no energy capability at all, and
            // holders of the old storage are told to drop it.
            if (tier <= 0) {
                energy.invalidate();
                return LazyOptional.empty();
            }

            // Rebuild the storage when the empowered tier changes
            if (!energy.isPresent() || energyTier != tier) {
                energyTier = tier;
                energy.invalidate();
                final int capacity = DarkSteelBackportUpgrades.empoweredCapacity(tier);
                final int transfer = DarkSteelBackportUpgrades.empoweredTransfer(tier);
                energy = LazyOptional.of(() -> new DarkSteelEnergyStorage(stack, capacity, transfer));
            }
            return energy.cast();
        }

        // The slot count is read on every query, so the handler follows the upgrade; with zero
        // slots the query falls through to an empty result.
        if (cap == ForgeCapabilities.ITEM_HANDLER && DarkSteelUpgradeStorage.getInventorySlots(stack) > 0) {
            final int slots = DarkSteelUpgradeStorage.getInventorySlots(stack);
            if (!inventory.isPresent() || inventorySlots != slots) {
                inventorySlots = slots;
                inventory.invalidate();
                inventory = LazyOptional.of(() -> new DarkSteelItemStackHandler(stack, slots));
            }
            return inventory.cast();
        }

        return LazyOptional.empty();
    }

    /**
     * Energy is not written here, because the storage keeps it on the stack itself through
     * DarkSteelUpgradeStorage.
     */
    @Override
    public CompoundTag serializeNBT() {
        final CompoundTag tag = new CompoundTag();
        tag.m_128365_(UPGRADABLE, upgradable.serializeNBT());
        return tag;
    }

    @Override
    public void deserializeNBT(final CompoundTag nbt) {
        // Without the key, as for a fresh stack, the upgradable keeps the state it was built with.
        if (nbt.m_128441_(UPGRADABLE)) {
            upgradable.deserializeNBT(nbt.m_128423_(UPGRADABLE));
        }
    }
}
