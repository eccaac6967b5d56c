// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.core;

/**
 * The game's dynamic registries; nothing in the mod reads one.
 */
public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
