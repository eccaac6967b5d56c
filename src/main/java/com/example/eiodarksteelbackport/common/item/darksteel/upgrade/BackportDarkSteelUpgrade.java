/*
 * Adapts a DarkSteelUpgradeDefinition to the IDarkSteelUpgrade interface, so the definition's id
 * and level drive the display name, tier chain and NBT form. Tier navigation looks up definitions
 * through DarkSteelBackportUpgrades by the same id and level plus one, and that lookup also marks
 * where the chain ends. Serialization writes the id and level, and deserialization looks that pair
 * up again, replacing the held definition only when a match exists.
 */
package com.example.eiodarksteelbackport.common.item.darksteel.upgrade;

import com.enderio.api.capability.IDarkSteelUpgrade;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class BackportDarkSteelUpgrade implements IDarkSteelUpgrade {

    private static final String ID = "id";
    private static final String LEVEL = "level";

    /**
     * Not final because deserializeNBT may swap it for the registered definition that matches the
     * stored id and level.
     */
    private DarkSteelUpgradeDefinition definition;

    public BackportDarkSteelUpgrade(DarkSteelUpgradeDefinition definition) {
        this.definition = definition;
    }

    public DarkSteelUpgradeDefinition definition() {
        return definition;
    }

    @Override
    public Component getDisplayName() {
        Component name = Component.m_237115_(definition.translationKey());
        // Single-level upgrades show only the name; multi-level ones add the level, e.g. maxLevel
        // 3 and level 2 give the name followed by " 2".
        if (definition.maxLevel() <= 1) {
            return name;
        }
        return Component.m_237113_("").m_7220_(name).m_130946_(" " + definition.level());
    }

    public Collection<Component> getDescription() {
        return List.of();
    }

    public String getName() {
        return DarkSteelBackportUpgrades.registryName(definition);
    }

    /**
     * Returns the same value as getName.
     */
    public String getSlot() {
        return DarkSteelBackportUpgrades.registryName(definition);
    }

    public boolean isBaseTier() {
        // Only level exactly 1 counts as base tier; any other level, including 0, does not.
        return definition.level() == 1;
    }

    public Optional<? extends IDarkSteelUpgrade> getNextTier() {
        // Empty when nothing is registered for this id at level plus one, which is how the top
        // tier is recognised.
        return DarkSteelBackportUpgrades.byIdAndLevel(definition.id(), definition.level() + 1).map(BackportDarkSteelUpgrade::new);
    }

    public boolean isValidUpgrade(IDarkSteelUpgrade upgrade) {
        if (upgrade instanceof BackportDarkSteelUpgrade backport) {
            // Accepts only the immediate next level of the same id, so 1 to 3 is rejected, and any
            // other IDarkSteelUpgrade implementation is always rejected.
            return definition.id().equals(backport.definition.id()) && backport.definition.level() == definition.level() + 1;
        }
        return false;
    }

    @Override
    public Tag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_(ID, definition.id().toString());
        tag.m_128405_(LEVEL, definition.level());
        return tag;
    }

    public void deserializeNBT(Tag nbt) {
        // Non-compound input leaves the current definition unchanged.
        if (!(nbt instanceof CompoundTag tag)) {
            return;
        }
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_(ID));
        int level = tag.m_128451_(LEVEL);
        // An id and level pair with no registered definition is ignored, so the upgrade keeps its
        // previous definition instead of failing.
        DarkSteelBackportUpgrades.byIdAndLevel(id, level).ifPresent(found -> this.definition = found);
    }

}
