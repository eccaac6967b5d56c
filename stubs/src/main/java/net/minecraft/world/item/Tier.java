// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.item;

public interface Tier {
    int getUses();

    /**
     * The mining speed on blocks the tool is made for.
     */
    float m_6624_();
}
