// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.entity.player;

/**
 * f_35935_ is the game's flying; instabuild is on in creative mode.
 */
public class Abilities {
    public boolean f_35935_;
    public boolean instabuild;
}
