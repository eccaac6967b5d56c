/*
 * Forge energy view over energy kept on an item stack: amounts are read and written through
 * DarkSteelUpgradeStorage, and this object holds only the capacity and the per-call transfer limit
 * it was given.
 */
package com.example.eiodarksteelbackport.common.capability;

import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.energy.IEnergyStorage;

public class DarkSteelEnergyStorage implements IEnergyStorage {
    private final ItemStack stack;
    private final int capacity;
    private final int transfer;

    public DarkSteelEnergyStorage(final ItemStack stack, final int capacity, final int transfer) {
        this.stack = stack;
        // Negative limits become 0, and a zero capacity or transfer turns off both receiving and
        // extracting.
        this.capacity = Math.max(0, capacity);
        this.transfer = Math.max(0, transfer);
        // Clamps the energy already stored on the stack when the storage is built.
        DarkSteelUpgradeStorage.clampEnergy(stack);
    }

    @Override
    public int receiveEnergy(final int maxReceive, final boolean simulate) {
        if (!canReceive() || maxReceive <= 0) {
            return 0;
        }

        final int stored = getEnergyStored();
        // Example: capacity 1000, transfer 100, stored 950 and maxReceive 500 give min(500, 100,
        // 50) = 50 accepted.
        final int accepted = Math.min(Math.min(maxReceive, transfer), Math.max(0, capacity - stored));
        if (!simulate && accepted > 0) {
            DarkSteelUpgradeStorage.setEnergy(stack, stored + accepted);
        }
        return accepted;
    }

    @Override
    public int extractEnergy(final int maxExtract, final boolean simulate) {
        if (!canExtract() || maxExtract <= 0) {
            return 0;
        }

        final int stored = getEnergyStored();
        // Example: stored 30, transfer 100 and maxExtract 500 give 30 extracted, leaving 0.
        final int extracted = Math.min(Math.min(maxExtract, transfer), stored);
        if (!simulate && extracted > 0) {
            DarkSteelUpgradeStorage.setEnergy(stack, stored - extracted);
        }
        return extracted;
    }

    @Override
    public int getEnergyStored() {
        // The value is reported clamped to 0..capacity, so 1200 on the stack with capacity 1000
        // reads as 1000.
        return Math.max(0, Math.min(capacity, DarkSteelUpgradeStorage.getEnergy(stack)));
    }

    @Override
    public int getMaxEnergyStored() {
        return capacity;
    }

    @Override
    public boolean canExtract() {
        // Besides the limits, the stack must allow energy storage, and extraction needs energy
        // above zero while receiving needs room below capacity.
        return capacity > 0 && transfer > 0 && DarkSteelUpgradeStorage.canStoreEnergy(stack) && getEnergyStored() > 0;
    }

    @Override
    public boolean canReceive() {
        return capacity > 0 && transfer > 0 && DarkSteelUpgradeStorage.canStoreEnergy(stack) && getEnergyStored() < capacity;
    }
}
