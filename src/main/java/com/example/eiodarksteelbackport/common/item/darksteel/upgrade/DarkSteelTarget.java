package com.example.eiodarksteelbackport.common.item.darksteel.upgrade;

/**
 * What an upgrade can be installed on; DarkSteelUpgradeStorage.matchesTarget decides each one.
 */
public enum DarkSteelTarget {
    HELMET,
    CHESTPLATE,
    LEGGINGS,
    BOOTS,
    PICKAXE,
    AXE,
    SHOVEL,
    SWORD,
    SHEARS,
    BOW,
    ANY_ARMOR,
    ANY_TOOL,
    /**
     * Used by EMPOWERED levels 1 to 4 and by ANVIL.
     */
    ANY_DARK_STEEL,
    /**
     * Only EMPOWERED level 5 uses this.
     */
    END_OR_STELLAR
}
