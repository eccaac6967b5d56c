package com.example.eiodarksteelbackport.common.item.darksteel;

/**
 * Marks the mod's own dark steel items, which carry upgrades and energy.
 */
public interface IDarkSteelBackportItem {
}
