// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Properties properties) {
        // There is no drawing or firing, and use only passes, unlike the game's bow.
        super(properties);
    }
}
