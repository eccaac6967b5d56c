// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/**
 * A named key binding. A press counts one click, which m_90859_ (consumeClick) takes back; m_90857_
 * (isDown) holds while the key is held.
 */
public class KeyMapping {
    private final String name;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The keyboard handler's press (counting a click) or release.
     */
    public void setDown(boolean down) {
        // In the game, setDown counts no click; click does.
        if (down && !this.down) {
            clickCount++;
        }
        this.down = down;
    }

    public boolean m_90857_() {
        return down;
    }

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
