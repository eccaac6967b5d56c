package com.example.eiodarksteelbackport.common.capability;

import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Item handler whose contents live in the dark steel stack's inventory tag: loaded from it on
 * creation and written back on every change.
 */
public class DarkSteelItemStackHandler extends ItemStackHandler {
    private final ItemStack stack;

    public DarkSteelItemStackHandler(ItemStack stack, int slots) {
        super(slots);
        this.stack = stack;
        // The saved size is replaced by the current slot count, so items survive an inventory
        // upgrade that adds slots.
        CompoundTag saved = DarkSteelUpgradeStorage.getInventoryTag(stack).copy();
        // The copy keeps this change out of the stack's stored tag. Example: saved Size 9 with 18
        // slots gives 18 slots, and the first nine keep their items.
        saved.m_128405_("Size", slots);
        deserializeNBT(saved);
    }

    @Override
    protected void onContentsChanged(int slot) {
        // Every change rewrites the whole tag, so the stack always holds the current contents.
        DarkSteelUpgradeStorage.setInventoryTag(stack, serializeNBT());
    }
}
