// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    /**
     * The game gives OFFHAND index 1.
     */
    MAINHAND(0), OFFHAND(0), FEET(0), LEGS(1), CHEST(2), HEAD(3);

    private final int index;

    EquipmentSlot(int index) {
        this.index = index;
    }

    /**
     * For the armour slots, the place in the inventory's armour list.
     */
    public int getIndex() {
        return index;
    }
}
