// Stand-in for the parent mod's API, not the mod: only what this mod and example call.
package com.enderio.api.capability;

/**
 * The capability of an item that carries dark steel upgrades.
 */
public interface IDarkSteelUpgradable {
}
