// Stand-in for the parent mod's API, not the mod: only what this mod and example call.
package com.enderio.base.common.init;

import com.enderio.api.capability.IDarkSteelUpgradable;

import net.minecraftforge.common.capabilities.Capability;

public final class EIOCapabilities {
    public static final Capability<IDarkSteelUpgradable> DARK_STEEL_UPGRADABLE = new Capability<>("dark_steel_upgradable");

    private EIOCapabilities() {
    }
}
