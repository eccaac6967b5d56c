package com.example.eiodarksteelbackport.common.menu;

import com.example.eiodarksteelbackport.common.init.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * The leggings' storage in rows of nine above the player's inventory, laid out like a chest.
 */
public class DarkSteelInventoryMenu extends AbstractContainerMenu {
    private final ItemStack leggings;
    private final int rows;

    /**
     * Client side: the slot count comes from the open-screen buffer.
     */
    public DarkSteelInventoryMenu(int id, Inventory playerInventory, FriendlyByteBuf buffer) {
        // The client has no leggings stack, so it builds a fresh handler sized from the count the
        // server wrote; both sides must agree on that count or the slot indices drift apart.
        this(id, playerInventory, ItemStack.f_41583_, new ItemStackHandler(buffer.m_130242_()));
    }

    /**
     * Server side: the slots are the worn leggings' own item handler.
     */
    public DarkSteelInventoryMenu(int id, Inventory playerInventory, ItemStack leggings) {
        this(id, playerInventory, leggings, (IItemHandlerModifiable) leggings.getCapability(ForgeCapabilities.ITEM_HANDLER)
                .orElseThrow(IllegalStateException::new));
    }

    private DarkSteelInventoryMenu(int id, Inventory playerInventory, ItemStack leggings, IItemHandlerModifiable handler) {
        super(ModMenus.DARK_STEEL_INVENTORY.get(), id);
        this.leggings = leggings;
        // The layout assumes whole rows of nine: 27 slots give 3 rows. The division rounds down,
        // while the loop below still adds every handler slot.
        this.rows = handler.getSlots() / 9;
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            // Chest-style grid: x = 8 + column * 18, y = 18 + row * 18, so slot 10 sits at (26,
            // 36).
            addSlot(new SlotItemHandler(handler, slot, 8 + slot % 9 * 18, 18 + slot / 9 * 18) {
                // A stack grown or shrunk in place is handed back too, so the leggings save it.
                @Override
                public void setChanged() {
                    handler.setStackInSlot(getContainerSlot(), getItem());
                }
            });
        }
        // The player's inventory starts below the last leggings row: 3 rows put it at 31 + 54 =
        // 85.
        int inventoryTop = 31 + rows * 18;
        // Player slots 9 to 35 are the three main rows; slot 9 maps to row 0 of this block.
        for (int slot = 9; slot < 36; slot++) {
            addSlot(new Slot(playerInventory, slot, 8 + slot % 9 * 18, inventoryTop + (slot / 9 - 1) * 18));
        }
        for (int slot = 0; slot < 9; slot++) {
            // The hotbar sits 58 below inventoryTop: the three rows take 54, plus a 4-pixel gap.
            addSlot(new Slot(playerInventory, slot, 8 + slot * 18, inventoryTop + 58));
        }
    }

    public int getRowCount() {
        return rows;
    }

    /**
     * Shift-click moves a stack from the leggings to the player's inventory and back.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.m_41777_();
        // Menu indices: the first rows * 9 are the leggings, then 27 inventory slots, then 9
        // hotbar slots.
        int handlerSlots = rows * 9;
        // From the leggings, the player slots are filled from the last index, so the hotbar comes
        // first. From the player, the leggings are filled from the first index.
        boolean moved = index < handlerSlots
                ? moveItemStackTo(stack, handlerSlots, slots.size(), true)
                : moveItemStackTo(stack, 0, handlerSlots, false);
        if (!moved) {
            return ItemStack.f_41583_;
        }
        // A partly moved stack stays in its slot; setChanged then runs the override above, which
        // writes the smaller stack back to the leggings.
        if (stack.m_41619_()) {
            slot.set(ItemStack.f_41583_);
        } else {
            slot.setChanged();
        }
        return original;
    }

    /**
     * The menu closes once the player no longer wears the leggings it was opened for; the client
     * side has no stack to compare and leaves that to the server.
     */
    @Override
    public boolean stillValid(Player player) {
        // This is a reference comparison. Any other stack in the legs slot closes the menu, even
        // an equal one.
        return leggings.m_41619_() || player.m_6844_(EquipmentSlot.LEGS) == leggings;
    }
}
