// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /**
     * The sound an upgrade makes when it is activated.
     */
    public static final SoundEvent f_11671_ = new SoundEvent(new ResourceLocation("block.enchantment_table.use"));

    private SoundEvents() {
    }
}
