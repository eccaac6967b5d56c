// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    ItemStack m_8020_(int slot);

    void setItem(int slot, ItemStack stack);

    /**
     * Abstract in the game; does nothing here.
     */
    default void setChanged() {
    }
}
