// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(ItemStack... items) {
        this.items = Arrays.copyOf(items, items.length);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        // Out of range throws here; the game returns the empty stack.
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }
}
