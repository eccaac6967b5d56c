// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect NIGHT_VISION = new MobEffect("night_vision");
    public static final MobEffect DOLPHINS_GRACE = new MobEffect("dolphins_grace");
    public static final MobEffect GLOWING = new MobEffect("glowing");

    private MobEffects() {
    }
}
