// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/**
 * f_92089_ is the game's keyJump.
 */
public class Options {
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", InputConstants.Type.KEYSYM, 32, "key.categories.movement");
}
