/*
 * Holds the upgrade ids and a fixed table with one DarkSteelUpgradeDefinition per upgrade level,
 * filled once when the class loads. Each entry carries id, level, max level, a translation key, an
 * implemented flag, an XP cost, target set and prerequisite ids. Lookups scan the list in order
 * and take the first match. Empowered tiers also map to energy capacity and transfer figures from
 * a separate array.
 */
package com.example.eiodarksteelbackport.common.item.darksteel.upgrade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * The upgrade ids and the table of every upgrade level the mod offers.
 */
public final class DarkSteelBackportUpgrades {
    public static final ResourceLocation EMPOWERED = id("empowered");
    public static final ResourceLocation NIGHT_VISION = id("night_vision");
    public static final ResourceLocation SOUND_DETECTOR = id("sound_detector");
    public static final ResourceLocation PADDING = id("padding");
    public static final ResourceLocation SOLAR = id("solar");
    public static final ResourceLocation GLIDER = id("glider");
    public static final ResourceLocation SPEED = id("speed");
    public static final ResourceLocation INVENTORY = id("inventory");
    public static final ResourceLocation JUMP = id("jump");
    public static final ResourceLocation STEP_ASSIST = id("step_assist");
    public static final ResourceLocation SWIM = id("swim");
    public static final ResourceLocation SPOON = id("spoon");
    public static final ResourceLocation FORK = id("fork");
    public static final ResourceLocation EXPLOSIVE = id("explosive");
    public static final ResourceLocation CARPETING = id("carpeting");
    public static final ResourceLocation DEPTH = id("depth");
    public static final ResourceLocation PENETRATION = id("penetration");
    public static final ResourceLocation DIRECT = id("direct");
    public static final ResourceLocation TRAVEL = id("travel");
    public static final ResourceLocation ANVIL = id("anvil");
    public static final ResourceLocation ANVIL_COMPONENT = id("anvil_component");
    public static final ResourceLocation ANVIL_COMPONENT_2 = id("anvil_component_2");
    /**
     * A toggle on an empowered axe, not an installable upgrade, so it has no definition.
     */
    public static final ResourceLocation TREE_HARVEST = id("tree_harvest");
    /**
     * Unlike the ids above, this one is in the "enderio" namespace rather than the mod's own.
     */
    public static final ResourceLocation ENDERIO_DARK_STEEL_SWORD = new ResourceLocation("enderio", "dark_steel_sword");

    /**
     * Indexed by tier minus one; tiers above 5 use the last value.
     */
    private static final int[] EMPOWERED_CAPACITY = {100_000, 150_000, 250_000, 1_000_000, 2_500_000};

    /**
     * Filled only by the static block below; outside code reads it through definitions().
     */
    private static final List<DarkSteelUpgradeDefinition> DEFINITIONS = new ArrayList<>();

    static {
        // Shared immutable sets reused by several entries below.
        Set<DarkSteelTarget> any = Set.of(DarkSteelTarget.ANY_DARK_STEEL);
        Set<DarkSteelTarget> helmet = Set.of(DarkSteelTarget.HELMET);
        Set<DarkSteelTarget> leggings = Set.of(DarkSteelTarget.LEGGINGS);
        Set<DarkSteelTarget> boots = Set.of(DarkSteelTarget.BOOTS);
        Set<DarkSteelTarget> pickaxe = Set.of(DarkSteelTarget.PICKAXE);
        Set<ResourceLocation> empowered = Set.of(EMPOWERED);
        Set<ResourceLocation> explosive = Set.of(EXPLOSIVE);

        // Levels 1 to 4 cost 4, 8, 12 and 16 XP, and all five empowered levels report max level 5.
        for (int level = 1; level <= 4; level++) {
            add(EMPOWERED, level, 5, 4 * level, any, Set.of());
        }
        // Level 5 costs 20 and fits only END_OR_STELLAR targets.
        add(EMPOWERED, 5, 5, 20, Set.of(DarkSteelTarget.END_OR_STELLAR), Set.of());
        // A single cost means one level, with max level 1.
        add(NIGHT_VISION, helmet, Set.of(), 4);
        add(SOUND_DETECTOR, helmet, Set.of(), 4);
        add(PADDING, helmet, Set.of(), 4);
        // Three levels at 8, 16 and 24 XP, each requiring EMPOWERED.
        add(SOLAR, helmet, empowered, 8, 16, 24);
        add(GLIDER, Set.of(DarkSteelTarget.CHESTPLATE), Set.of(), 4, 10);
        add(SPEED, leggings, empowered, 4, 6, 8);
        add(INVENTORY, leggings, empowered, 12, 20, 32);
        add(JUMP, boots, empowered, 4, 6, 8);
        // Needs both EMPOWERED and JUMP as prerequisites.
        add(STEP_ASSIST, boots, Set.of(EMPOWERED, JUMP), 2);
        add(SWIM, boots, Set.of(), 4);
        add(SPOON, pickaxe, empowered, 4);
        add(FORK, Set.of(DarkSteelTarget.AXE), empowered, 4);
        // Five levels from 8 to 36 XP; CARPETING, DEPTH and PENETRATION all list EXPLOSIVE as
        // their prerequisite.
        add(EXPLOSIVE, pickaxe, empowered, 8, 12, 18, 26, 36);
        add(CARPETING, pickaxe, explosive, 8);
        add(DEPTH, pickaxe, explosive, 8);
        // No code acts on penetration yet, so it cannot be activated or installed.
        DEFINITIONS.add(definition(PENETRATION, 1, 1, false, 8, pickaxe, explosive));
        add(DIRECT, Set.of(DarkSteelTarget.ANY_TOOL), empowered, 8);
        add(TRAVEL, Set.of(DarkSteelTarget.SWORD, DarkSteelTarget.PICKAXE), empowered, 16);
        // Three levels at 1, 2 and 4 XP on any dark steel item, with no prerequisite.
        add(ANVIL, any, Set.of(), 1, 2, 4);
        // Crafting parts of the anvil upgrade, never installed on gear.
        DEFINITIONS.add(definition(ANVIL_COMPONENT, 1, 1, false, 0, Set.of(), Set.of()));
        // Cost 0 and an empty target set.
        DEFINITIONS.add(definition(ANVIL_COMPONENT_2, 1, 1, false, 0, Set.of(), Set.of()));
    }

    private DarkSteelBackportUpgrades() {
    }

    private static ResourceLocation id(String path) {
        // Every id built here shares the mod's namespace.
        return new ResourceLocation("eio_darksteel_backport", path);
    }

    /**
     * Adds one definition per XP cost, the nth cost for level n.
     */
    private static void add(ResourceLocation id, Set<DarkSteelTarget> targets, Set<ResourceLocation> prerequisites, int... costs) {
        // Example: costs 4 and 10 for GLIDER give level 1 at 4 XP and level 2 at 10 XP, both with
        // max level 2.
        for (int level = 1; level <= costs.length; level++) {
            add(id, level, costs.length, costs[level - 1], targets, prerequisites);
        }
    }

    private static void add(ResourceLocation id, int level, int maxLevel, int cost, Set<DarkSteelTarget> targets,
                            Set<ResourceLocation> prerequisites) {
        // Every entry added through this path is marked implemented.
        DEFINITIONS.add(definition(id, level, maxLevel, true, cost, targets, prerequisites));
    }

    private static DarkSteelUpgradeDefinition definition(ResourceLocation id, int level, int maxLevel, boolean implemented,
                                                         int cost, Set<DarkSteelTarget> targets, Set<ResourceLocation> prerequisites) {
        // The key ends with id.m_135815_() and leaves out the level, so all levels of an upgrade
        // share one translation key.
        return new DarkSteelUpgradeDefinition(id, level, maxLevel, "upgrade.eio_darksteel_backport." + id.m_135815_(),
                implemented, cost, targets, prerequisites, Set.of());
    }

    public static List<DarkSteelUpgradeDefinition> definitions() {
        // A read-only view; the table itself only changes during static initialisation.
        return Collections.unmodifiableList(DEFINITIONS);
    }

    public static Optional<DarkSteelUpgradeDefinition> byId(ResourceLocation id) {
        // Returns the level 1 entry; the result is empty for ids without definitions, such as
        // TREE_HARVEST.
        return byIdAndLevel(id, 1);
    }

    public static Optional<DarkSteelUpgradeDefinition> byIdAndLevel(ResourceLocation id, int level) {
        // A linear scan over the table; a level out of range, such as GLIDER at level 3, gives an
        // empty result.
        return DEFINITIONS.stream()
                .filter(definition -> definition.id().equals(id) && definition.level() == level)
                .findFirst();
    }

    /**
     * The id's path without the level, so every tier of an upgrade shares one name and one slot.
     */
    public static String registryName(DarkSteelUpgradeDefinition definition) {
        // The level is not included, so GLIDER levels 1 and 2 return the same name.
        return definition.id().m_135815_();
    }

    public static int empoweredCapacity(int tier) {
        // Example: tier 3 gives 250,000, tier 7 clamps to 2,500,000, and tier 0 or below gives 0
        // without touching the array.
        return tier <= 0 ? 0 : EMPOWERED_CAPACITY[Math.min(tier, EMPOWERED_CAPACITY.length) - 1];
    }

    public static int empoweredTransfer(int tier) {
        // One hundredth of the capacity in integer division: tier 1 gives 1,000 and tier 5 gives
        // 25,000.
        return empoweredCapacity(tier) / 100;
    }
}
