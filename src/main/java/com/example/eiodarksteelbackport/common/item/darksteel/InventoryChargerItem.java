/*
 * Portable charger that keeps its own energy and an on/off flag in the stack tag and pushes that
 * energy into other items the player carries. chargePlayerInventory walks the player's f_35974_
 * list by index. Each enabled charger with energy tries its targets in order and stops at the
 * first one that accepts any energy. With rangeLimited set, the targets are the up to four grid
 * neighbours of the charger's slot; otherwise they are the whole list, four armour slots and
 * m_21206_. The same tag value backs the Forge energy capability, so outside code and this loop
 * read and change one number.
 */
package com.example.eiodarksteelbackport.common.item.darksteel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InventoryChargerItem extends Item {
    /**
     * Tag keys shared by the item methods and both inner classes. If they are renamed, existing
     * stacks read as empty and enabled.
     */
    private static final String ENERGY = "Energy";
    private static final String ENABLED = "Enabled";
    /**
     * Offsets in a nine-wide grid: one row up, left, right, one row down.
     */
    private static final int[] MAIN_INVENTORY_NEIGHBORS = {-9, -1, 1, 9};

    private final int capacity;
    private final int transferPerTick;
    private final boolean rangeLimited;

    public InventoryChargerItem(Item.Properties properties, int capacity, int transferPerTick, boolean rangeLimited) {
        super(properties.m_41487_(1));
        this.capacity = capacity;
        this.transferPerTick = transferPerTick;
        this.rangeLimited = rangeLimited;
    }

    public static void chargePlayerInventory(Player player) {
        // The loop is indexed because the slot number is needed to find neighbours. Chargers held
        // in armour slots or m_21206_ are never scanned, since only f_35974_ is walked.
        for (int slot = 0; slot < player.m_150109_().f_35974_.size(); slot++) {
            ItemStack stack = player.m_150109_().f_35974_.get(slot);
            if (stack.m_41720_() instanceof InventoryChargerItem charger) {
                charger.chargeFromSlot(player, stack, slot);
            }
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only the side where f_46443_ is false flips and saves the flag. A stack with no tag
        // counts as enabled, so its first use stores false.
        if (!level.f_46443_) {
            boolean enabled = !isEnabled(stack);
            setEnabled(stack, enabled);
            player.m_5661_(Component.m_237115_(enabled
                    ? "message.eio_darksteel_backport.inventory_charger_enabled"
                    : "message.eio_darksteel_backport.inventory_charger_disabled"), true);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237110_("tooltip.eio_darksteel_backport.energy", getEnergy(stack), capacity)
                .m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237115_(rangeLimited
                        ? "tooltip.eio_darksteel_backport.inventory_charger_simple"
                        : "tooltip.eio_darksteel_backport.inventory_charger_all")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_(isEnabled(stack)
                        ? "tooltip.eio_darksteel_backport.inventory_charger_enabled"
                        : "tooltip.eio_darksteel_backport.inventory_charger_disabled")
                .m_130940_(ChatFormatting.YELLOW));
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(
            ItemStack stack,
            @Nullable CompoundTag tag
    ) {
        return new ChargerEnergyProvider(stack, capacity, transferPerTick);
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        return capacity > 0;
    }

    @Override
    public int m_142158_(ItemStack stack) {
        // Example: capacity 100000 with 25000 stored gives round(3.25) = 3 of 13.
        return Math.round(13.0F * getEnergy(stack) / capacity);
    }

    @Override
    public int m_142159_(ItemStack stack) {
        return 0x36D7FF;
    }

    private void chargeFromSlot(Player player, ItemStack charger, int slot) {
        // Disabled or empty chargers return before any target list is built.
        if (!isEnabled(charger) || getEnergy(charger) <= 0) {
            return;
        }
        // Feeds at most one item per call
        for (ItemStack target : targets(player, slot)) {
            // Skipped here: empty stacks, this charger itself (same reference, which appears in
            // the full list) and any other charger, so chargers never feed one another.
            if (target.m_41619_() || target == charger || target.m_41720_() instanceof InventoryChargerItem) {
                continue;
            }
            int moved = moveEnergy(charger, target, transferPerTick);
            // A target that takes nothing does not stop the loop, so the next one is tried. The
            // loop also ends once the charger is drained.
            if (moved > 0 || getEnergy(charger) <= 0) {
                break;
            }
        }
    }

    private List<ItemStack> targets(Player player, int chargerSlot) {
        List<ItemStack> targets = new ArrayList<>();
        // Each offset is checked against the list bounds and for row wrap. Example: a charger in
        // slot 9 reaches 0 (-9), 10 (+1) and 18 (+9); 8 (-1) is rejected because 8/9 = 0 but 9/9 =
        // 1.
        if (rangeLimited) {
            for (int offset : MAIN_INVENTORY_NEIGHBORS) {
                int targetSlot = chargerSlot + offset;
                if (targetSlot >= 0
                        && targetSlot < player.m_150109_().f_35974_.size()
                        && sameInventoryRowOrVerticalNeighbor(chargerSlot, targetSlot, offset)) {
                    targets.add(player.m_150109_().f_35974_.get(targetSlot));
                }
            }
            return targets;
        }
        // Full mode adds every list entry, including the charger, then the four armour stacks and
        // m_21206_. This order decides which target is fed first.
        targets.addAll(player.m_150109_().f_35974_);
        targets.add(player.m_6844_(EquipmentSlot.HEAD));
        targets.add(player.m_6844_(EquipmentSlot.CHEST));
        targets.add(player.m_6844_(EquipmentSlot.LEGS));
        targets.add(player.m_6844_(EquipmentSlot.FEET));
        targets.add(player.m_21206_());
        return targets;
    }

    // Left/right neighbours must stay in the same row of nine slots
    private static boolean sameInventoryRowOrVerticalNeighbor(int source, int target, int offset) {
        // && binds before ||, so ±9 offsets pass without the row test and only ±1 must stay in one
        // row. For example, 17 to 18 fails because 17/9 = 1 and 18/9 = 2.
        return offset != -1 && offset != 1 || source / 9 == target / 9;
    }

    private static int moveEnergy(ItemStack charger, ItemStack target, int maxTransfer) {
        if (maxTransfer <= 0 || getEnergy(charger) <= 0) {
            return 0;
        }
        LazyOptional<IEnergyStorage> targetCap = target.getCapability(ForgeCapabilities.ENERGY);
        if (!targetCap.isPresent()) {
            return 0;
        }
        // isPresent was checked just above, so this only unwraps a present value.
        IEnergyStorage targetEnergy = targetCap.orElseThrow(IllegalStateException::new);
        if (!targetEnergy.canReceive()) {
            return 0;
        }
        // The move simulates first, then commits. The offer is capped by maxTransfer and the
        // charger's energy, and accepted is clamped to that offer. The charger loses exactly
        // accepted. Example: limit 1000 and 400 stored; if the target takes 250, the charger is
        // left with 150.
        int available = Math.min(maxTransfer, getEnergy(charger));
        int accepted = targetEnergy.receiveEnergy(available, true);
        if (accepted <= 0) {
            return 0;
        }
        accepted = Math.min(accepted, available);
        targetEnergy.receiveEnergy(accepted, false);
        setEnergy(charger, getEnergy(charger) - accepted);
        return accepted;
    }

    private static boolean isEnabled(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A missing tag or key means enabled, so new chargers start switched on.
        return tag == null || !tag.m_128441_(ENABLED) || tag.m_128471_(ENABLED);
    }

    private static void setEnabled(ItemStack stack, boolean enabled) {
        stack.m_41784_().m_128379_(ENABLED, enabled);
    }

    private static int getEnergy(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? 0 : tag.m_128451_(ENERGY);
    }

    private static void setEnergy(ItemStack stack, int energy) {
        // Writes only to charger stacks, clamped to that charger's capacity. With capacity 1000, a
        // value of 1200 saves 1000 and -5 saves 0.
        if (stack.m_41720_() instanceof InventoryChargerItem charger) {
            stack.m_41784_().m_128405_(ENERGY, Math.max(0, Math.min(charger.capacity, energy)));
        }
    }

    /**
     * Exposes only ENERGY, through one storage per stack, and saves the tag value clamped.
     */
    private static final class ChargerEnergyProvider implements ICapabilitySerializable<CompoundTag> {
        private final ItemStack stack;
        private final int capacity;
        private final LazyOptional<IEnergyStorage> energy;

        private ChargerEnergyProvider(ItemStack stack, int capacity, int transfer) {
            this.stack = stack;
            this.capacity = capacity;
            // LazyOptional.of defers building the storage until first use, and every later lookup
            // shares that one instance.
            this.energy = LazyOptional.of(() -> new ChargerEnergyStorage(stack, capacity, transfer));
        }

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> capability, @Nullable Direction side) {
            return capability == ForgeCapabilities.ENERGY ? energy.cast() : LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            CompoundTag tag = new CompoundTag();
            tag.m_128405_(ENERGY, Math.max(0, Math.min(capacity, getEnergy(stack))));
            return tag;
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            // Restoring goes through setEnergy, which also clamps at zero and ignores stacks that
            // are not chargers.
            setEnergy(stack, Math.min(capacity, nbt.m_128451_(ENERGY)));
        }
    }

    private static final class ChargerEnergyStorage extends EnergyStorage {
        private final ItemStack stack;

        private ChargerEnergyStorage(ItemStack stack, int capacity, int transfer) {
            // The receive and extract limits are both transfer, and the starting energy is capped
            // at capacity.
            super(capacity, transfer, transfer, Math.min(capacity, getEnergy(stack)));
            this.stack = stack;
        }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            // The tag must be re-read first because moveEnergy and setEnergy change it directly.
            // Without this, super would work from a stale field and write back a wrong total.
            syncFromStack();
            int received = super.receiveEnergy(maxReceive, simulate);
            if (!simulate && received > 0) {
                // After a real transfer the field is written to the tag and then read back, so it
                // matches the clamped stored value.
                setEnergy(stack, energy);
                syncFromStack();
            }
            return received;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            syncFromStack();
            int extracted = super.extractEnergy(maxExtract, simulate);
            if (!simulate && extracted > 0) {
                setEnergy(stack, energy);
                syncFromStack();
            }
            return extracted;
        }

        @Override
        public int getEnergyStored() {
            // Reads the tag on each call, so the value is current even between transfers.
            return Math.max(0, Math.min(capacity, getEnergy(stack)));
        }

        @Override
        public int getMaxEnergyStored() {
            return capacity;
        }

        @Override
        public boolean canReceive() {
            // Both checks follow the stored amount: a full charger refuses input and an empty one
            // refuses extraction.
            return getEnergyStored() < getMaxEnergyStored();
        }

        @Override
        public boolean canExtract() {
            return getEnergyStored() > 0;
        }

        // The item tag is the source of truth; the inherited field is refreshed from it
        private void syncFromStack() {
            energy = Math.max(0, Math.min(capacity, getEnergy(stack)));
        }
    }
}
