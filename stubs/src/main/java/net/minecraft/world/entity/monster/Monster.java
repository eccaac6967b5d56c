// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * This is concrete here and extends Mob directly; the game's Monster is abstract and extends
 * PathfinderMob.
 */
public class Monster extends Mob {
    public Monster(Level level) {
        this(level, 0.6F, 1.95F);
    }

    protected Monster(Level level, float width, float height) {
        super(level, width, height);
    }
}
