// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.effect;

public record MobEffect(String name) {
}
