/*
 * Keeps each dark steel item's upgrade state in its stack NBT: installed upgrade levels, on/off
 * toggles, stored energy and an inventory compound, each under its own key. Level lookups merge
 * two sources: the UPGRADES compound wins whenever it holds an entry for an id, and otherwise
 * levels come from the upgrades the Ender IO capability reports. Apply and remove checks (target
 * type, level order, prerequisites, conflicts) sit on top of getLevel and setLevel, and each level
 * change re-clamps energy because capacity follows the EMPOWERED level. The tooltip builder reads
 * the same merged state to list upgrades, slot usage, energy and inventory size.
 */
package com.example.eiodarksteelbackport.common.item.darksteel.upgrade;

import com.enderio.api.capability.IDarkSteelUpgrade;
import com.enderio.armory.common.capability.DarkSteelUpgradeable;
import com.example.eiodarksteelbackport.common.item.darksteel.BackportDarkSteelArmorItem;
import com.example.eiodarksteelbackport.common.item.darksteel.BackportDarkSteelSwordItem;
import com.example.eiodarksteelbackport.common.item.darksteel.IDarkSteelBackportItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Static-only helper; callers pass the stack each time and nothing is cached here, so every read
 * reflects the stack's current NBT and capability.
 */
public final class DarkSteelUpgradeStorage {
    /**
     * Compound mapping an upgrade id string to an int level; a stored value of zero or less counts
     * as removed and hides any level the capability would report.
     */
    public static final String UPGRADES = "DarkSteelUpgrades";

    public static final String ENERGY = "Energy";
    public static final String INVENTORY = "DarkSteelInventory";
    public static final String TOGGLES = "DarkSteelToggles";

    /**
     * Null stacks and stacks for which m_41619_ is true are rejected first. Otherwise an item
     * passes if it implements IDarkSteelBackportItem or its registry id equals the Ender IO dark
     * steel sword id.
     */
    public static boolean isDarkSteel(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return false;
        }

        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return stack.m_41720_() instanceof IDarkSteelBackportItem
                || DarkSteelBackportUpgrades.ENDERIO_DARK_STEEL_SWORD.equals(itemId);
    }

    private static CompoundTag existingTag(ItemStack stack) {
        return stack == null ? null : stack.m_41783_();
    }

    /**
     * Never creates or attaches tags: when the stack has no tag or no entry under key, a fresh
     * detached CompoundTag is returned, so writes to the result are lost. The methods that write
     * go through m_41784_ instead.
     */
    private static CompoundTag existingCompound(ItemStack stack, String key) {
        CompoundTag tag = existingTag(stack);
        return tag != null && tag.m_128441_(key) ? tag.m_128469_(key) : new CompoundTag();
    }

    /**
     * A stored entry takes precedence even when negative, since Math.max turns the -1 removal
     * marker into 0 and the capability is then never asked. Example: capability reports level 2,
     * UPGRADES holds -1, result is 0.
     */
    public static int getLevel(ItemStack stack, ResourceLocation id) {
        if (!isDarkSteel(stack) || id == null) {
            return 0;
        }

        CompoundTag upgrades = existingCompound(stack, UPGRADES);
        if (upgrades.m_128441_(id.toString())) {
            return Math.max(0, upgrades.m_128451_(id.toString()));
        }

        int capabilityLevel = getLevelFromEnderIOCapability(stack, id);
        if (capabilityLevel > 0) {
            return capabilityLevel;
        }

        return 0;
    }

    /**
     * Scans the capability's upgrade list and keeps the highest matching level. Backport upgrades
     * are compared by their definition id; any other upgrade is serialized and its "id" and
     * "level" entries are read, and an entry that throws a RuntimeException is skipped.
     */
    private static int getLevelFromEnderIOCapability(ItemStack stack, ResourceLocation id) {
        int found = 0;

        for (IDarkSteelUpgrade upgrade : DarkSteelUpgradeable.getUpgrades(stack)) {
            if (upgrade instanceof BackportDarkSteelUpgrade backportUpgrade) {
                if (backportUpgrade.definition().id().equals(id)) {
                    found = Math.max(found, backportUpgrade.definition().level());
                }
                continue;
            }

            try {
                Tag raw = upgrade.serializeNBT();
                if (raw instanceof CompoundTag tag) {
                    ResourceLocation storedId = ResourceLocation.m_135820_(tag.m_128461_("id"));
                    int storedLevel = tag.m_128451_("level");
                    // equals is called on the non-null id, so a null storedId fails the match;
                    // non-positive levels are ignored.
                    if (id.equals(storedId) && storedLevel > 0) {
                        found = Math.max(found, storedLevel);
                    }
                }
            } catch (RuntimeException ignored) {
            }
        }

        return found;
    }

    public static boolean has(ItemStack stack, ResourceLocation id) {
        return getLevel(stack, id) > 0;
    }

    /**
     * An id with no toggle entry counts as enabled, so upgrades start out switched on.
     */
    public static boolean isEnabled(ItemStack stack, ResourceLocation id) {
        if (!isDarkSteel(stack) || id == null) {
            return false;
        }

        CompoundTag toggles = existingCompound(stack, TOGGLES);
        return !toggles.m_128441_(id.toString()) || toggles.m_128471_(id.toString());
    }

    /**
     * Returns the new state. Example: no entry yet, so isEnabled is true, false is written and
     * false is returned; a second call writes and returns true.
     */
    public static boolean toggle(ItemStack stack, ResourceLocation id) {
        if (!isDarkSteel(stack) || id == null) {
            return false;
        }

        boolean enabled = !isEnabled(stack, id);
        CompoundTag tag = stack.m_41784_();
        CompoundTag toggles = tag.m_128469_(TOGGLES);
        toggles.m_128379_(id.toString(), enabled);
        // Writes the compound back under TOGGLES, so it ends up stored whether or not it existed
        // before.
        tag.m_128365_(TOGGLES, toggles);
        return enabled;
    }

    /**
     * Zero or negative levels are stored as -1 rather than deleting the key, because a missing key
     * would let getLevel fall back to the capability's level.
     */
    public static void setLevel(ItemStack stack, ResourceLocation id, int level) {
        if (!isDarkSteel(stack) || id == null) {
            return;
        }

        CompoundTag tag = stack.m_41784_();
        CompoundTag upgrades = tag.m_128469_(UPGRADES);
        // A negative entry marks the upgrade as removed, overriding any capability-provided level.
        if (level <= 0) {
            upgrades.m_128405_(id.toString(), -1);
        } else {
            upgrades.m_128405_(id.toString(), level);
        }
        tag.m_128365_(UPGRADES, upgrades);
        // Capacity depends on the EMPOWERED level, so lowering or removing it can leave stored
        // energy above the new capacity; clamping trims it.
        clampEnergy(stack);
    }

    /**
     * Checks in order: definition implemented, stack is dark steel, target type matches, then
     * level rules, prerequisites and conflicts. The level must exceed the current one and stay
     * within maxLevel; for multi-level upgrades past level 1 the current level must be exactly one
     * below. Example: maxLevel 3, current 1, definition level 3 is rejected; definition level 2
     * passes.
     */
    public static boolean canApply(ItemStack target, DarkSteelUpgradeDefinition definition) {
        if (!definition.implemented() || !isDarkSteel(target) || !matchesTarget(target, definition)) {
            return false;
        }

        int current = getLevel(target, definition.id());
        if (definition.level() <= current || definition.level() > definition.maxLevel()) {
            return false;
        }

        if (definition.maxLevel() > 1 && definition.level() > 1 && current != definition.level() - 1) {
            return false;
        }

        for (ResourceLocation prerequisite : definition.prerequisites()) {
            if (!has(target, prerequisite)) {
                return false;
            }
        }

        for (ResourceLocation conflict : definition.conflicts()) {
            if (has(target, conflict)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Stores the definition's level, replacing the previous level of the same id rather than
     * adding to it.
     */
    public static boolean apply(ItemStack target, DarkSteelUpgradeDefinition definition) {
        if (!canApply(target, definition)) {
            return false;
        }

        setLevel(target, definition.id(), definition.level());
        return true;
    }

    /**
     * Removal is blocked while any installed definition lists this id as a prerequisite. The
     * upgrade's own definition is part of that scan, but it blocks only if it lists itself.
     */
    public static boolean canRemove(ItemStack target, ResourceLocation id) {
        if (!isDarkSteel(target) || !has(target, id)) {
            return false;
        }

        for (DarkSteelUpgradeDefinition definition : getInstalledDefinitions(target)) {
            if (definition.prerequisites().contains(id)) {
                return false;
            }
        }

        return true;
    }

    /**
     * The level is read before setLevel writes -1; afterwards getLevel would return 0 and the
     * level-specific lookup would miss. When no definition exists for that exact level, any
     * definition with the id is returned.
     */
    public static Optional<DarkSteelUpgradeDefinition> remove(ItemStack target, ResourceLocation id) {
        if (!canRemove(target, id)) {
            return Optional.empty();
        }

        int level = getLevel(target, id);
        Optional<DarkSteelUpgradeDefinition> removed = DarkSteelBackportUpgrades.byIdAndLevel(id, level)
                .or(() -> DarkSteelBackportUpgrades.byId(id));

        setLevel(target, id, 0);
        return removed;
    }

    /**
     * Merges capability ids with positive UPGRADES entries; a non-positive entry removes an id
     * even if the capability supplied it. Ids with no definition for their current level or id are
     * dropped from the result.
     */
    public static List<DarkSteelUpgradeDefinition> getInstalledDefinitions(ItemStack stack) {
        List<DarkSteelUpgradeDefinition> result = new ArrayList<>();
        if (!isDarkSteel(stack)) {
            return result;
        }

        // Ordered and deduplicated by the id's string form, so the result list comes out sorted by
        // id string.
        Set<ResourceLocation> seen = new TreeSet<>(Comparator.comparing(ResourceLocation::toString));

        DarkSteelUpgradeable.getUpgrades(stack).stream()
                .filter(BackportDarkSteelUpgrade.class::isInstance)
                .map(BackportDarkSteelUpgrade.class::cast)
                .map(upgrade -> upgrade.definition().id())
                .forEach(seen::add);

        CompoundTag upgrades = existingCompound(stack, UPGRADES);
        for (String key : upgrades.m_128431_()) {
            ResourceLocation id = ResourceLocation.m_135820_(key);
            // Keys that m_135820_ turns into null are skipped instead of aborting the whole scan.
            if (id == null) {
                continue;
            }
            if (upgrades.m_128451_(key) > 0) {
                seen.add(id);
            } else {
                seen.remove(id);
            }
        }

        for (ResourceLocation id : seen) {
            int level = getLevel(stack, id);
            DarkSteelBackportUpgrades.byIdAndLevel(id, level).or(() -> DarkSteelBackportUpgrades.byId(id)).ifPresent(result::add);
        }

        return result;
    }

    /**
     * A stack with no tag at all reports zero energy.
     */
    public static int getEnergy(ItemStack stack) {
        if (!isDarkSteel(stack)) {
            return 0;
        }
        CompoundTag tag = existingTag(stack);
        return tag == null ? 0 : tag.m_128451_(ENERGY);
    }

    /**
     * Clamps to the range zero to capacity. Example: capacity 1000, a request of 1500 stores 1000
     * and a request of -5 stores 0.
     */
    public static void setEnergy(ItemStack stack, int energy) {
        if (!isDarkSteel(stack)) {
            return;
        }
        stack.m_41784_().m_128405_(ENERGY, Math.max(0, Math.min(getEnergyCapacity(stack), energy)));
    }

    /**
     * All or nothing: without an EMPOWERED level, with a non-positive amount, or when less than
     * amount is stored, nothing is taken and false is returned.
     */
    public static boolean consumeEnergy(ItemStack stack, int amount) {
        if (!isDarkSteel(stack) || amount <= 0 || getLevel(stack, DarkSteelBackportUpgrades.EMPOWERED) <= 0) {
            return false;
        }

        int current = getEnergy(stack);
        if (current < amount) {
            return false;
        }

        setEnergy(stack, current - amount);
        return true;
    }


    /**
     * Energy above capacity is cut off by setEnergy and not reported; use
     * addEnergyAndReturnRemainder when the caller needs the excess.
     */
    public static void addEnergy(ItemStack stack, int amount) {
        if (!canStoreEnergy(stack) || amount <= 0) {
            return;
        }

        setEnergy(stack, getEnergy(stack) + amount);
    }

    /**
     * Returns the part of amount that did not fit. Example: capacity 1000, 900 stored, adding 300
     * stores 1000 and returns 200. Non-positive amounts and stacks that cannot store energy get
     * amount back unchanged.
     */
    public static int addEnergyAndReturnRemainder(ItemStack stack, int amount) {
        if (amount <= 0 || !canStoreEnergy(stack)) {
            return amount;
        }

        int before = getEnergy(stack);
        setEnergy(stack, before + amount);
        int after = getEnergy(stack);
        return amount - (after - before);
    }

    /**
     * Capacity is derived from the EMPOWERED level through empoweredCapacity.
     */
    public static int getEnergyCapacity(ItemStack stack) {
        if (!isDarkSteel(stack)) {
            return 0;
        }
        return DarkSteelBackportUpgrades.empoweredCapacity(getLevel(stack, DarkSteelBackportUpgrades.EMPOWERED));
    }

    public static boolean canStoreEnergy(ItemStack stack) {
        return isDarkSteel(stack) && getEnergyCapacity(stack) > 0;
    }

    /**
     * Uses the same capability-plus-NBT merge as getInstalledDefinitions but counts distinct id
     * strings and does not require a definition, so the two can differ in size. Each upgrade uses
     * one slot whatever its level.
     */
    public static int getInstalledUpgradeSlotCount(ItemStack stack) {
        if (!isDarkSteel(stack)) {
            return 0;
        }

        Set<String> installed = new TreeSet<>();
        DarkSteelUpgradeable.getUpgrades(stack).stream()
                .filter(BackportDarkSteelUpgrade.class::isInstance)
                .map(BackportDarkSteelUpgrade.class::cast)
                .map(upgrade -> upgrade.definition().id().toString())
                .forEach(installed::add);

        CompoundTag upgrades = existingCompound(stack, UPGRADES);
        for (String key : upgrades.m_128431_()) {
            if (upgrades.m_128451_(key) > 0) {
                installed.add(key);
            } else {
                installed.remove(key);
            }
        }

        return installed.size();
    }

    /**
     * One slot per upgrade family: only implemented level-1 definitions that match this stack are
     * counted, so higher levels of an upgrade add no slots.
     */
    public static int getAvailableUpgradeSlotCount(ItemStack stack) {
        if (!isDarkSteel(stack)) {
            return 0;
        }

        return (int) DarkSteelBackportUpgrades.definitions().stream()
                .filter(DarkSteelUpgradeDefinition::implemented)
                .filter(definition -> definition.level() == 1)
                .filter(definition -> matchesTarget(stack, definition))
                .count();
    }

    /**
     * Nine slots per inventory level for levels 1 to 3; any other level, including 0, gives 0.
     * Non-dark-steel stacks reach level 0 through getLevel.
     */
    public static int getInventorySlots(ItemStack stack) {
        int level = getLevel(stack, DarkSteelBackportUpgrades.INVENTORY);
        return switch (level) {
            case 1 -> 9;
            case 2 -> 18;
            case 3 -> 27;
            default -> 0;
        };
    }

    /**
     * Reads through existingCompound, so changing the returned compound has no effect unless it is
     * passed back to setInventoryTag.
     */
    public static CompoundTag getInventoryTag(ItemStack stack) {
        if (!isDarkSteel(stack)) {
            return new CompoundTag();
        }
        return existingCompound(stack, INVENTORY);
    }

    public static void setInventoryTag(ItemStack stack, CompoundTag inventory) {
        if (!isDarkSteel(stack) || inventory == null) {
            return;
        }
        stack.m_41784_().m_128365_(INVENTORY, inventory);
    }

    /**
     * Sections are added in order: installed upgrades, applicable upgrades, stored-only levels,
     * slot usage, energy with sword bonus, inventory size.
     */
    public static void appendTooltip(ItemStack stack, List<Component> tooltip) {
        if (!isDarkSteel(stack)) {
            return;
        }

        // Keeps only capability upgrades that getLevel still reports, so one overridden by a -1
        // NBT entry is not listed as installed.
        List<BackportDarkSteelUpgrade> enderUpgrades = DarkSteelUpgradeable.getUpgrades(stack).stream()
                .filter(BackportDarkSteelUpgrade.class::isInstance)
                .map(BackportDarkSteelUpgrade.class::cast)
                .filter(upgrade -> has(stack, upgrade.definition().id()))
                .toList();

        if (!enderUpgrades.isEmpty()) {
            tooltip.add(Component.m_237115_("tooltip.eio_darksteel_backport.upgrades").m_130940_(ChatFormatting.DARK_AQUA));
            for (BackportDarkSteelUpgrade upgrade : enderUpgrades) {
                tooltip.add(Component.m_237113_("  ").m_7220_(upgrade.getDisplayName()).m_130940_(ChatFormatting.GRAY));
            }
        }

        // Only backport upgrades from the capability's applicable list are shown; when there are
        // none, the list falls back to the same definition filter used for slot counting.
        List<IDarkSteelUpgrade> applicableUpgrades = DarkSteelUpgradeable.getUpgradesApplicable(stack).stream()
                .filter(BackportDarkSteelUpgrade.class::isInstance)
                .toList();

        if (!applicableUpgrades.isEmpty()) {
            tooltip.add(Component.m_237115_("tooltip.eio_darksteel_backport.applicable_upgrades").m_130940_(ChatFormatting.YELLOW));
            for (IDarkSteelUpgrade upgrade : applicableUpgrades) {
                tooltip.add(Component.m_237113_("  ").m_7220_(upgrade.getDisplayName()).m_130940_(ChatFormatting.GRAY));
            }
        } else {
            List<DarkSteelUpgradeDefinition> applicableDefinitions = DarkSteelBackportUpgrades.definitions().stream()
                    .filter(DarkSteelUpgradeDefinition::implemented)
                    .filter(definition -> definition.level() == 1)
                    .filter(definition -> matchesTarget(stack, definition))
                    .toList();

            if (!applicableDefinitions.isEmpty()) {
                tooltip.add(Component.m_237115_("tooltip.eio_darksteel_backport.applicable_upgrades").m_130940_(ChatFormatting.YELLOW));
                for (DarkSteelUpgradeDefinition definition : applicableDefinitions) {
                    tooltip.add(Component.m_237113_("  ")
                            .m_7220_(Component.m_237115_(definition.translationKey()))
                            .m_130940_(ChatFormatting.GRAY));
                }
            }
        }

        CompoundTag upgrades = existingCompound(stack, UPGRADES);
        // Stored NBT levels are listed for the upgrades the capability list above doesn't hold, so
        // none is listed twice.
        if (!upgrades.m_128456_()) {
            // The installed-upgrades header is added here only when the capability section above
            // did not already add it.
            if (enderUpgrades.isEmpty()) {
                tooltip.add(Component.m_237115_("tooltip.eio_darksteel_backport.upgrades").m_130940_(ChatFormatting.DARK_AQUA));
            }
            for (String key : upgrades.m_128431_()) {
                ResourceLocation id = ResourceLocation.m_135820_(key);
                int level = upgrades.m_128451_(key);
                if (level <= 0 || enderUpgrades.stream().anyMatch(upgrade -> upgrade.definition().id().equals(id))) {
                    continue;
                }

                // An id with no known definition shows its raw key as the translation key.
                String name = DarkSteelBackportUpgrades.byId(id)
                        .map(DarkSteelUpgradeDefinition::translationKey)
                        .orElse(key);
                tooltip.add(Component.m_237113_("  ")
                        .m_7220_(Component.m_237115_(name))
                        .m_7220_(Component.m_237113_(" " + level))
                        .m_130940_(ChatFormatting.GRAY));
            }
        }

        int totalUpgradeSlots = getAvailableUpgradeSlotCount(stack);
        if (totalUpgradeSlots > 0) {
            // Used slots are capped at the total, so the free count is never negative. Example: 4
            // available, 5 installed shows 4 used, 4 total, 0 free.
            int usedUpgradeSlots = Math.min(getInstalledUpgradeSlotCount(stack), totalUpgradeSlots);
            tooltip.add(Component.m_237110_(
                            "tooltip.eio_darksteel_backport.upgrade_slots",
                            usedUpgradeSlots,
                            totalUpgradeSlots,
                            totalUpgradeSlots - usedUpgradeSlots
                    )
                    .m_130940_(ChatFormatting.DARK_GREEN));
        }

        int empowered = getLevel(stack, DarkSteelBackportUpgrades.EMPOWERED);
        if (empowered > 0) {
            tooltip.add(Component.m_237110_(
                            "tooltip.eio_darksteel_backport.energy",
                            getEnergy(stack),
                            DarkSteelBackportUpgrades.empoweredCapacity(empowered)
                    )
                    .m_130940_(ChatFormatting.AQUA));

            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            // The damage and speed bonus line is shown only for the Ender IO sword id or the
            // backport sword item.
            if (DarkSteelBackportUpgrades.ENDERIO_DARK_STEEL_SWORD.equals(itemId) || stack.m_41720_() instanceof BackportDarkSteelSwordItem) {
                tooltip.add(Component.m_237110_(
                                "tooltip.eio_darksteel_backport.ender_empowered_bonus",
                                enderSwordDamageBonus(empowered),
                                enderSwordSpeedBonus(empowered)
                        )
                        .m_130940_(ChatFormatting.BLUE));
            }
        }

        int inventorySlots = getInventorySlots(stack);
        if (inventorySlots > 0) {
            tooltip.add(Component.m_237110_("tooltip.eio_darksteel_backport.inventory_slots", inventorySlots).m_130940_(ChatFormatting.DARK_GREEN));
        }
    }

    /**
     * Rewrites the current energy through setEnergy so its clamp to the current capacity applies.
     */
    public static void clampEnergy(ItemStack stack) {
        setEnergy(stack, getEnergy(stack));
    }

    /**
     * Returns true at the first listed target type the item satisfies, and false for an empty
     * target list. It does not check isDarkSteel itself; canApply does that first.
     */
    public static boolean matchesTarget(ItemStack target, DarkSteelUpgradeDefinition definition) {
        Item item = target.m_41720_();
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(item);

        for (DarkSteelTarget type : definition.targets()) {
            if (type == DarkSteelTarget.ANY_DARK_STEEL) {
                return true;
            }

            if (type == DarkSteelTarget.END_OR_STELLAR && isEnderOrStellarItem(itemId, item)) {
                return true;
            }

            if (type == DarkSteelTarget.ANY_ARMOR && item instanceof ArmorItem) {
                return true;
            }

            if (type == DarkSteelTarget.ANY_TOOL
                    && (item instanceof PickaxeItem
                    || item instanceof AxeItem
                    || item instanceof ShovelItem
                    || item instanceof SwordItem
                    || item instanceof ShearsItem
                    || item instanceof BowItem)) {
                return true;
            }

            // Slot-specific types match only ArmorItems whose m_266204_ type equals the named
            // slot; other types fall through to the checks below.
            if (item instanceof ArmorItem armor) {
                switch (type) {
                    case HELMET -> {
                        if (armor.m_266204_() == ArmorItem.Type.HELMET) return true;
                    }
                    case CHESTPLATE -> {
                        if (armor.m_266204_() == ArmorItem.Type.CHESTPLATE) return true;
                    }
                    case LEGGINGS -> {
                        if (armor.m_266204_() == ArmorItem.Type.LEGGINGS) return true;
                    }
                    case BOOTS -> {
                        if (armor.m_266204_() == ArmorItem.Type.BOOTS) return true;
                    }
                    default -> {
                    }
                }
            }

            if (type == DarkSteelTarget.PICKAXE && item instanceof PickaxeItem) {
                return true;
            }

            if (type == DarkSteelTarget.AXE && item instanceof AxeItem) {
                return true;
            }

            if (type == DarkSteelTarget.SHOVEL && item instanceof ShovelItem) {
                return true;
            }

            // The Ender IO sword id also counts as a sword even when its item is not a SwordItem.
            if (type == DarkSteelTarget.SWORD
                    && (item instanceof SwordItem
                    || DarkSteelBackportUpgrades.ENDERIO_DARK_STEEL_SWORD.equals(itemId))) {
                return true;
            }

            if (type == DarkSteelTarget.SHEARS && item instanceof ShearsItem) {
                return true;
            }

            if (type == DarkSteelTarget.BOW && item instanceof BowItem) {
                return true;
            }
        }

        return false;
    }

    /**
     * Backport armor answers for itself. Other backport items qualify by the
     * eio_darksteel_backport namespace and a path starting with end_steel_ or stellar_alloy_.
     */
    private static boolean isEnderOrStellarItem(ResourceLocation itemId, Item item) {
        if (item instanceof BackportDarkSteelArmorItem armor) {
            return armor.isEnderOrStellar();
        }

        return item instanceof IDarkSteelBackportItem
                && itemId != null
                && "eio_darksteel_backport".equals(itemId.m_135827_())
                && (itemId.m_135815_().startsWith("end_steel_") || itemId.m_135815_().startsWith("stellar_alloy_"));
    }

    /**
     * The level is clamped to 0..5 and the bonus equals it. Example: level 7 gives 5.0, level 0 or
     * negative gives 0.0.
     */
    private static double enderSwordDamageBonus(int empowered) {
        return switch (Math.max(0, Math.min(5, empowered))) {
            case 1 -> 1.0D;
            case 2 -> 2.0D;
            case 3 -> 3.0D;
            case 4 -> 4.0D;
            case 5 -> 5.0D;
            default -> 0.0D;
        };
    }

    /**
     * 0.4 at level 1, rising by 0.05 per level to 0.6 at level 5; the level is clamped to 0..5
     * first.
     */
    private static double enderSwordSpeedBonus(int empowered) {
        return switch (Math.max(0, Math.min(5, empowered))) {
            case 1 -> 0.4D;
            case 2 -> 0.45D;
            case 3 -> 0.5D;
            case 4 -> 0.55D;
            case 5 -> 0.6D;
            default -> 0.0D;
        };
    }

    /**
     * Private so the helper cannot be instantiated.
     */
    private DarkSteelUpgradeStorage() {
    }
}
