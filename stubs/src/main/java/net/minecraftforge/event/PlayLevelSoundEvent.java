// Stand-in for Forge 47, not Forge: only what the mod and example call.
package net.minecraftforge.event;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted when a level plays a sound; handlers may change its volume.
 */
@Cancelable
public class PlayLevelSoundEvent extends Event {
    private final Level level;
    private float newVolume;

    public PlayLevelSoundEvent(Level level, float volume) {
        this.level = level;
        this.newVolume = volume;
    }

    public Level getLevel() {
        return level;
    }

    public float getNewVolume() {
        return newVolume;
    }

    public void setNewVolume(float newVolume) {
        this.newVolume = newVolume;
    }

    public static class AtPosition extends PlayLevelSoundEvent {
        private final Vec3 position;

        public AtPosition(Level level, Vec3 position, float volume) {
            super(level, volume);
            this.position = position;
        }

        public Vec3 getPosition() {
            return position;
        }
    }
}
