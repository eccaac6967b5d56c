/*
 * Two tool tiers that differ only in uses and mining speed. m_6624_ returns the speed, and the axe
 * reads DARK_STEEL's value as its floor for hoe blocks under FORK.
 */
package com.example.eiodarksteelbackport.common.item.darksteel;

import net.minecraft.world.item.Tier;

/**
 * Tool tiers of the dark steel and end steel tools.
 */
public enum DarkSteelTiers implements Tier {
    /**
     * 2000 uses at speed 7.0; END_STEEL raises both, to 3000 and 10.0.
     */
    DARK_STEEL(2000, 7.0F),
    END_STEEL(3000, 10.0F);

    private final int uses;
    private final float speed;

    DarkSteelTiers(int uses, float speed) {
        this.uses = uses;
        this.speed = speed;
    }

    @Override
    public int getUses() {
        return uses;
    }

    @Override
    public float m_6624_() {
        return speed;
    }
}
