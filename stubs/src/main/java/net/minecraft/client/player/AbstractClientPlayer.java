// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(Level level, Inventory inventory) {
        super(level, inventory);
    }
}
