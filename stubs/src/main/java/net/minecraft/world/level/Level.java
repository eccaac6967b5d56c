// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * A world: blocks by position (air where none was set), entities, a border, the time of day and the
 * sounds played. f_46443_ and f_46441_ are the game's names for isClientSide and random.
 */
public class Level implements BlockGetter {
    public final boolean isClientSide;
    public final boolean f_46443_;
    public final RandomSource random = RandomSource.create();
    public final RandomSource f_46441_ = random;

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private final List<PlayLevelSoundEvent> playedSounds = new ArrayList<>();

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
        this.f_46443_ = isClientSide;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        // Always true here; Minecraft returns false for an unchanged state.
        return true;
    }

    /**
     * The stand-in's blocks keep no block entities.
     */
    public BlockEntity getBlockEntity(BlockPos pos) {
        return null;
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    /**
     * The stand-in's clock does not run: it stays at the first tick of the first day.
     */
    public long getGameTime() {
        return 0L;
    }

    public boolean isDay() {
        // Always day here, unlike Minecraft, where it follows the time of day.
        return true;
    }

    /**
     * True while no block stands above the position.
     */
    public boolean canSeeSky(BlockPos pos) {
        return blocks.keySet().stream().noneMatch(block -> block.getX() == pos.getX() && block.getZ() == pos.getZ()
                && block.getY() >= pos.getY());
    }

    /**
     * Adds the entity unless a handler of EntityJoinLevelEvent cancels it.
     */
    public boolean addFreshEntity(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public Player getPlayerByUUID(UUID uuid) {
        return entities.stream().filter(entity -> entity instanceof Player && entity.getUUID().equals(uuid))
                .map(Player.class::cast).findFirst().orElse(null);
    }

    /**
     * Plays a sound at the block's centre, at the volume the handlers of PlayLevelSoundEvent leave.
     */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The event gets no sound, source or pitch here, so handlers cannot change them as in
        // Forge.
        PlayLevelSoundEvent.AtPosition event = new PlayLevelSoundEvent.AtPosition(this, Vec3.atCenterOf(pos), volume);
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            playedSounds.add(event);
        }
    }

    public List<PlayLevelSoundEvent> getPlayedSounds() {
        return playedSounds;
    }
}
