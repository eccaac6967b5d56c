// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * The client's own player. The stand-in connects it to its server player in memory: packets the
 * client sends reach serverPlayer, and the two share one inventory, as if the game's inventory
 * sync were instant. As in a real connection, both carry the player's one id.
 */
public class LocalPlayer extends AbstractClientPlayer {
    public final ServerPlayer serverPlayer;

    public LocalPlayer(Level level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getInventory());
        this.serverPlayer = serverPlayer;
        setUUID(serverPlayer.getUUID());
    }
}
