// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
}
