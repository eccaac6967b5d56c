/*
 * An item that stands for one upgrade definition and must be activated by right-clicking, which
 * costs the definition's XP amount unless the player is in creative. Activation stores a compound
 * holding the id and level under the ACTIVATED key and removes the legacy marker. A stack that
 * already carries the legacy marker is migrated the same way at no cost. Definitions flagged as
 * not implemented skip activation and show only their description in the tooltip. The tooltip
 * otherwise reports level, cost, targets, prerequisites, conflicts, description and activation
 * state.
 */
package com.example.eiodarksteelbackport.common.item.darksteel.upgrade;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class DarkSteelUpgradeItem extends Item {
    /**
     * Key of the compound written by activate; isActivated only checks that this key is present,
     * not what it holds.
     */
    public static final String ACTIVATED = "EIODarkSteelBackportActivatedUpgrade";
    /**
     * Marker key that is read only to grant free migration, and that activate removes.
     */
    public static final String LEGACY_ENDERIO_UPGRADE = "dark_steel_upgrade";

    private final DarkSteelUpgradeDefinition definition;

    public DarkSteelUpgradeItem(DarkSteelUpgradeDefinition definition, Properties properties) {
        super(properties);
        this.definition = definition;
    }

    public DarkSteelUpgradeDefinition definition() {
        return definition;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Unimplemented definitions fall back to the default item use, so they can never be
        // activated.
        if (!definition.implemented()) {
            return super.m_7203_(level, player, hand);
        }
        // Stacks that are already activated also fall through, so a second right-click charges
        // nothing.
        if (isActivated(stack)) {
            return super.m_7203_(level, player, hand);
        }

        // Stacks carrying the legacy marker are migrated without charging XP
        boolean migratingLegacyMarker = hasLegacyEnderIOMarker(stack);
        int cost = definition.installXpCost();
        // Creative players and legacy migrations skip the check; for example, a cost of 5 against
        // an f_36078_ of 4 fails.
        if (!migratingLegacyMarker && !player.m_7500_() && player.f_36078_ < cost) {
            // The not-enough-XP message is sent only when f_46443_ is true, but both sides return
            // the stack unchanged.
            if (level.f_46443_) {
                player.m_5661_(Component.m_237110_("tooltip.eio_darksteel_backport.upgrade_not_enough_xp", cost), true);
            }
            return InteractionResultHolder.m_19096_(stack);
        }

        // Charging, tagging and the sound happen only when f_46443_ is false; the other side just
        // returns the stack.
        if (!level.f_46443_) {
            if (!migratingLegacyMarker && !player.m_7500_()) {
                // Takes off exactly the cost that the check above compared against f_36078_.
                player.m_6749_(-cost);
            }
            // Also clears the legacy marker, so a free migration can happen only once per stack.
            activate(stack, definition);
            // The pitch is 0.9 plus a random value scaled by 0.1, so repeated activations sound
            // slightly different.
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11671_, SoundSource.BLOCKS, 1.0f, 0.9f + level.f_46441_.m_188501_() * 0.1f);
        }
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Unimplemented upgrades show only their description, with no level, cost or activation
        // lines.
        if (!definition.implemented()) {
            String description = upgradeDescription(definition);
            if (!description.isBlank()) {
                tooltip.add(Component.m_237113_(description).m_130940_(ChatFormatting.DARK_GRAY));
            }
            super.m_7373_(stack, level, tooltip, flag);
            return;
        }

        // Lines are added in a fixed order: level, cost, the smithing hint, the activation hint,
        // then targets.
        tooltip.add(Component.m_237110_("tooltip.eio_darksteel_backport.upgrade_level", definition.level(), definition.maxLevel()).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("tooltip.eio_darksteel_backport.upgrade_xp_cost", definition.installXpCost()).m_130940_(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.m_237115_("tooltip.eio_darksteel_backport.upgrade_smithing").m_130940_(ChatFormatting.BLUE));
        tooltip.add(Component.m_237115_("tooltip.eio_darksteel_backport.upgrade_activation_required").m_130940_(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.m_237110_("tooltip.eio_darksteel_backport.upgrade_targets", Component.m_237113_(formatTargets(definition.targets()))).m_130940_(ChatFormatting.GRAY));
        if (!definition.prerequisites().isEmpty()) {
            // Prerequisites and conflicts list upgrade names when the id is known, and raw ids
            // otherwise.
            tooltip.add(Component.m_237110_("tooltip.eio_darksteel_backport.upgrade_requires", formatUpgrades(definition.prerequisites())).m_130940_(ChatFormatting.GOLD));
        }
        if (!definition.conflicts().isEmpty()) {
            tooltip.add(Component.m_237110_("tooltip.eio_darksteel_backport.upgrade_conflicts", formatUpgrades(definition.conflicts())).m_130940_(ChatFormatting.RED));
        }
        String description = upgradeDescription(definition);
        if (!description.isBlank()) {
            tooltip.add(Component.m_237113_(description).m_130940_(ChatFormatting.DARK_GRAY));
        }
        // Activated takes precedence over the legacy marker, so a stack carrying both keys is
        // shown as activated.
        if (isActivated(stack)) {
            tooltip.add(Component.m_237115_("tooltip.eio_darksteel_backport.upgrade_activated").m_130940_(ChatFormatting.GREEN));
        } else if (hasLegacyEnderIOMarker(stack)) {
            // This line is literal English text and is not translated like the others.
            tooltip.add(Component.m_237113_("Legacy activation detected. Right-click once to migrate.").m_130944_(ChatFormatting.GOLD, ChatFormatting.ITALIC));
        } else {
            tooltip.add(Component.m_237115_("tooltip.eio_darksteel_backport.upgrade_activate").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    /**
     * Names are joined in the set's iteration order; an empty set gives an empty string.
     */
    private static String formatTargets(Set<DarkSteelTarget> targets) {
        return targets.stream().map(DarkSteelUpgradeItem::targetName).collect(Collectors.joining(", "));
    }

    /**
     * The separator starts empty so there is no leading comma; ids A and B give "A, B", and an
     * empty set gives an empty component.
     */
    private static Component formatUpgrades(Set<ResourceLocation> upgrades) {
        MutableComponent names = Component.m_237113_("");
        String separator = "";
        for (ResourceLocation id : upgrades) {
            // A known id shows its translated name, and an unknown id shows its raw id string.
            names.m_130946_(separator).m_7220_(DarkSteelBackportUpgrades.byId(id)
                    .<Component>map(definition -> Component.m_237115_(definition.translationKey()))
                    .orElse(Component.m_237113_(id.toString())));
            separator = ", ";
        }
        return names;
    }

    /**
     * The switch has no default, so every DarkSteelTarget constant needs a case here or the code
     * will not compile.
     */
    private static String targetName(DarkSteelTarget target) {
        return switch (target) {
            case HELMET -> "Helmet";
            case CHESTPLATE -> "Chestplate";
            case LEGGINGS -> "Leggings";
            case BOOTS -> "Boots";
            case PICKAXE -> "Pickaxe";
            case AXE -> "Axe";
            case SHOVEL -> "Shovel";
            case SWORD -> "Sword";
            case SHEARS -> "Shears";
            case BOW -> "Bow";
            case ANY_ARMOR -> "Any armor";
            case ANY_TOOL -> "Any tool";
            case ANY_DARK_STEEL -> "Any Dark Steel item";
            case END_OR_STELLAR -> "Ender or Stellar items";
        };
    }

    /**
     * Matches by id only; level changes the text only for JUMP, GLIDER and SOLAR, and an id with
     * no match returns "", which both tooltip paths skip as blank.
     */
    private static String upgradeDescription(DarkSteelUpgradeDefinition definition) {
        ResourceLocation id = definition.id();
        if (id.equals(DarkSteelBackportUpgrades.EMPOWERED)) {
            return "Stores FE and spends power before durability. Charged tools gain the official +2 mining efficiency bonus while powered.";
        }
        if (id.equals(DarkSteelBackportUpgrades.NIGHT_VISION)) {
            return "Toggleable night vision for Dark Steel helmets.";
        }
        if (id.equals(DarkSteelBackportUpgrades.SPEED)) {
            return "Toggleable leggings speed bonus while moving; consumes FE only when it helps.";
        }
        if (id.equals(DarkSteelBackportUpgrades.JUMP)) {
            // Any level other than 1 or 2, including 0 or 4, gets the Jump III text.
            return switch (definition.level()) {
                case 1 -> "Jump I: higher ground jump and FE-powered fall damage prevention.";
                case 2 -> "Jump II: stronger ground jump plus one extra air jump, for double-jump movement.";
                default -> "Jump III: strongest ground jump plus two extra air jumps, for triple-jump movement.";
            };
        }
        if (id.equals(DarkSteelBackportUpgrades.STEP_ASSIST)) {
            return "Walk up one-block ledges automatically, like stairs.";
        }
        if (id.equals(DarkSteelBackportUpgrades.SWIM)) {
            return "Increases swimming speed while wearing the boots.";
        }
        if (id.equals(DarkSteelBackportUpgrades.GLIDER)) {
            // Level 2 and above describes Elytra flight, and level 1 describes plain gliding.
            return definition.level() >= 2
                    ? "Chestplate Elytra flight. This is the upgraded form of Glider."
                    : "Toggleable chestplate gliding; disabled once upgraded to Elytra.";
        }
        if (id.equals(DarkSteelBackportUpgrades.SOLAR)) {
            // As with Jump, any level outside 1 and 2 falls to the Solar III text.
            return switch (definition.level()) {
                case 1 -> "Solar I: charges equipped armor in sunlight, based on the Energetic module tier.";
                case 2 -> "Solar II: charges equipped armor faster, based on the Pulsating module tier.";
                default -> "Solar III: highest solar charging tier, based on the Vibrant module tier.";
            };
        }
        if (id.equals(DarkSteelBackportUpgrades.DIRECT)) {
            return "Sends mined blocks and mob drops directly into your inventory.";
        }
        if (id.equals(DarkSteelBackportUpgrades.SPOON)) {
            return "Lets a Dark Steel pickaxe act like a shovel.";
        }
        if (id.equals(DarkSteelBackportUpgrades.FORK)) {
            return "Lets a Dark Steel axe act like a hoe.";
        }
        if (id.equals(DarkSteelBackportUpgrades.EXPLOSIVE)) {
            return "Breaks extra blocks around the mined block. Toggleable with the Explosive Mining key.";
        }
        if (id.equals(DarkSteelBackportUpgrades.PENETRATION)) {
            return "Improves the reach and shape of Explosive mining.";
        }
        if (id.equals(DarkSteelBackportUpgrades.CARPETING)) {
            return "Flattens Explosive mining into a horizontal layer.";
        }
        if (id.equals(DarkSteelBackportUpgrades.DEPTH)) {
            return "Pushes Explosive mining forward, away from the player.";
        }
        if (id.equals(DarkSteelBackportUpgrades.TRAVEL)) {
            return "Shift-right-click to teleport or activate a travel target.";
        }
        if (id.equals(DarkSteelBackportUpgrades.INVENTORY)) {
            return "Adds or expands storage slots on Dark Steel leggings.";
        }
        if (id.equals(DarkSteelBackportUpgrades.SOUND_DETECTOR)) {
            return "Highlights nearby hostile mobs while enabled.";
        }
        if (id.equals(DarkSteelBackportUpgrades.PADDING)) {
            return "Muffles nearby sounds while worn on a helmet.";
        }
        if (id.equals(DarkSteelBackportUpgrades.ANVIL)) {
            return "Pocket Anvil: opens an infinite portable anvil and full Dark Steel upgrade editing.";
        }
        // Both component ids share one text, warning that they cannot be applied to equipment.
        if (id.equals(DarkSteelBackportUpgrades.ANVIL_COMPONENT) || id.equals(DarkSteelBackportUpgrades.ANVIL_COMPONENT_2)) {
            return "Crafting component for the Pocket Anvil upgrade. Cannot be applied to equipment.";
        }
        return "";
    }

    public static boolean isActivated(ItemStack stack) {
        // A null stack or a stack without a tag counts as not activated.
        return stack != null && stack.m_41782_() && stack.m_41783_().m_128441_(ACTIVATED);
    }

    public static boolean hasLegacyEnderIOMarker(ItemStack stack) {
        return stack != null && stack.m_41782_() && stack.m_41783_().m_128441_(LEGACY_ENDERIO_UPGRADE);
    }

    public static void activate(ItemStack stack, DarkSteelUpgradeDefinition definition) {
        // Null and empty stacks are left untouched, so no tag is ever added to them.
        if (stack == null || stack.m_41619_()) {
            return;
        }
        CompoundTag tag = stack.m_41784_();
        // Removing the legacy key here is what ends the free-migration path for this stack.
        tag.m_128473_(LEGACY_ENDERIO_UPGRADE);
        CompoundTag activated = new CompoundTag();
        activated.m_128359_("id", definition.id().toString());
        activated.m_128405_("level", definition.level());
        // Replaces any earlier ACTIVATED compound, so the stack always records the most recent
        // definition.
        tag.m_128365_(ACTIVATED, activated);
    }
}
