// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }
}
