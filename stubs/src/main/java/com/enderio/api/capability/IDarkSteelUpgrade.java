// Stand-in for the parent mod's API, not the mod: only what this mod and example call.
package com.enderio.api.capability;

import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;

/**
 * One upgrade installed on, or applicable to, a dark steel item.
 */
public interface IDarkSteelUpgrade {
    Component getDisplayName();

    Tag serializeNBT();
}
