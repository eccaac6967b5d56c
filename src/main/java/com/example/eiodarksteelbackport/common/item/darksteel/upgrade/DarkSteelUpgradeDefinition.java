package com.example.eiodarksteelbackport.common.item.darksteel.upgrade;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * One level of one upgrade: each level of a multi-level upgrade is its own definition sharing the
 * id.
 */
public record DarkSteelUpgradeDefinition(
        ResourceLocation id,
        int level,
        int maxLevel,
        String translationKey,
        boolean implemented,
        int installXpCost,
        Set<DarkSteelTarget> targets,
        Set<ResourceLocation> prerequisites,
        Set<ResourceLocation> conflicts
) {
}
