// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private boolean persistenceRequired;

    protected Mob(Level level, float width, float height) {
        super(level, width, height);
    }

    /**
     * A mob that requires persistence never despawns.
     */
    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }
}
