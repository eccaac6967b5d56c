// Stand-in for the parent mod's API, not the mod: only what this mod and example call.
package com.enderio.base.common.handler;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The parent mod's teleports.
 */
public final class TravelHandler {
    private static final int SHORT_RANGE = 16;

    private TravelHandler() {
    }

    /**
     * Teleports to the travel anchor the player looks at; the stand-in's levels have no anchors.
     */
    public static boolean blockTeleport(Level level, Player player) {
        return false;
    }

    /**
     * Moves the player along its look to the farthest spot in range where feet and head are free.
     */
    public static boolean shortTeleport(Level level, Player player) {
        Vec3 look = player.getLookAngle();
        for (int distance = SHORT_RANGE; distance >= 1; distance--) {
            Vec3 target = player.position().add(look.x * distance, look.y * distance, look.z * distance);
            BlockPos feet = BlockPos.containing(target.x, target.y, target.z);
            if (level.getBlockState(feet).isAir() && level.getBlockState(feet.above()).isAir()) {
                player.setPos(feet.getX() + 0.5D, feet.getY(), feet.getZ() + 0.5D);
                player.fallDistance = 0.0F;
                return true;
            }
        }
        return false;
    }
}
