/*
 * Checks the upgrade items, the upgrade rules, the smithing recipe and the inventory chargers on
 * an example host. The helpers build upgrade items, activated or not, and fill chargers to a set
 * energy. They also read the smithing recipe from its JSON on the classpath and lay out a smithing
 * container. The tests then break blocks, use items through the server game mode, query the
 * storage rules directly or call the charger pass, and compare levels, energy and tooltip text.
 */
package com.example.eiodarksteelbackport;

import static com.example.eiodarksteelbackport.TestSupport.gear;
import static com.example.eiodarksteelbackport.TestSupport.item;
import static com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades.*;
import static com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static net.minecraft.world.entity.EquipmentSlot.*;

import com.example.eiodarksteelbackport.common.item.darksteel.DarkSteelTiers;
import com.example.eiodarksteelbackport.common.item.darksteel.InventoryChargerItem;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeDefinition;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeItem;
import com.example.eiodarksteelbackport.common.recipe.DarkSteelUpgradeSmithingRecipe;
import com.example.eiodarksteelbackport.example.ExampleHost;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.netty.buffer.Unpooled;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;

class ItemsAndRecipesTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    /**
     * Looks up one level's definition; an unknown id or level throws NoSuchElementException,
     * failing the test at once.
     */
    private static DarkSteelUpgradeDefinition def(ResourceLocation id, int level) {
        return byIdAndLevel(id, level).orElseThrow();
    }

    private static ItemStack upgrade(String path, boolean activated) {
        ItemStack stack = new ItemStack(item(path));
        if (activated) {
            // Activation is set directly here, with no XP or player involved.
            DarkSteelUpgradeItem.activate(stack, ((DarkSteelUpgradeItem) stack.getItem()).definition());
        }
        return stack;
    }

    private static ItemStack charger(String path, int energy) {
        ItemStack stack = new ItemStack(item(path));
        IEnergyStorage storage = stack.getCapability(ForgeCapabilities.ENERGY).orElseThrow(IllegalStateException::new);
        // One receiveEnergy call may take less than offered, so it repeats until the target is
        // stored.
        while (storage.getEnergyStored() < energy) {
            storage.receiveEnergy(energy - storage.getEnergyStored(), false);
        }
        return stack;
    }

    private static void use(ExampleHost.Connection c, ItemStack stack) {
        c.serverPlayer().gameMode.useItem(c.serverPlayer(), c.level(), stack, MAIN);
    }

    private static DarkSteelUpgradeSmithingRecipe recipe() throws Exception {
        item("dark_steel_boots");
        String path = "data/eio_darksteel_backport/recipes/dark_steel_upgrade_smithing.json";
        // The recipe JSON is parsed under a fixed id, and the cast fails if the JSON names another
        // recipe type.
        try (Reader in = new InputStreamReader(ClassLoader.getSystemResourceAsStream(path), StandardCharsets.UTF_8)) {
            return (DarkSteelUpgradeSmithingRecipe) RecipeManager.fromJson(
                    new ResourceLocation("eio_darksteel_backport", "smithing"), new Gson().fromJson(in, JsonObject.class));
        }
    }

    private static SimpleContainer smith(String upgrade, boolean activated, ItemStack target) {
        // Slot order the recipe reads: the upgrade item, the gear, then an ender pearl.
        return new SimpleContainer(upgrade(upgrade, activated), target, new ItemStack(Items.ENDER_PEARL));
    }

    /** Tools pay energy per block in place of durability; spoon digs shovel blocks, fork the hoe's, tooltips list. */
    @Test
    void toolsSpendEnergyPerBlockAndGainUpgradeActions() {
        var c = ExampleHost.connect();
        ServerPlayer p = c.serverPlayer();
        BlockPos pos = new BlockPos(0, 64, 0);
        for (String tool : List.of("pickaxe", "axe", "shovel")) {
            ItemStack stack = gear("dark_steel_" + tool, 1000, EMPOWERED, 1);
            p.setItemSlot(MAINHAND, stack);
            // On the first break, with 1000 stored, no durability is lost and 80 is paid (60 for
            // the shovel), leaving 920 or 940. After energy is set to 10, the second break costs
            // one durability instead, and the 10 stays.
            for (int damage = 0; damage < 2; damage++) {
                c.level().setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
                p.gameMode.destroyBlock(pos);
                assertEquals(damage, stack.getDamageValue(), tool);
                assertEquals(damage > 0 ? 10 : tool.equals("shovel") ? 940 : 920, getEnergy(stack), tool);
                setEnergy(stack, 10);
            }
        }
        ItemStack pick = gear("dark_steel_pickaxe", 500, EMPOWERED, 1, SPOON, 1);
        // Spoon lets the pickaxe dig dirt at the tier's speed, while a pickaxe with no upgrades
        // gets only 1.0.
        assertEquals(DarkSteelTiers.DARK_STEEL.m_6624_(), pick.getDestroySpeed(Blocks.DIRT.defaultBlockState()));
        assertEquals(1.0F, gear("dark_steel_pickaxe", 0).getDestroySpeed(Blocks.DIRT.defaultBlockState()));
        ItemStack axe = gear("dark_steel_axe", 0, EMPOWERED, 1, FORK, 1);
        assertTrue(axe.getItem().canPerformAction(axe, ToolActions.HOE_DIG));
        p.setItemSlot(MAINHAND, axe);
        // With fork the axe digs leaves at the tier's speed; without it, at 1.0.
        assertEquals(DarkSteelTiers.DARK_STEEL.m_6624_(), p.getDigSpeed(Blocks.OAK_LEAVES.defaultBlockState(), pos));
        p.setItemSlot(MAINHAND, gear("dark_steel_axe", 0, EMPOWERED, 1));
        assertEquals(1.0F, p.getDigSpeed(Blocks.OAK_LEAVES.defaultBlockState(), pos));
        String tip = pick.getTooltipLines(p, TooltipFlag.NORMAL).stream()
                .map(Component::getString).collect(Collectors.joining("\n"));
        // The tooltip names the upgrade with its level, the slots in use and the energy against
        // the 100,000 capacity.
        assertTrue(tip.contains("Spoon 1") && tip.contains("Upgrade slots: 2 of") && tip.contains("Energy: 500 / 100000 FE"), tip);
    }

    /** Upgrade rules: one level at a time, prerequisites, targets, implemented, removal. */
    @Test
    void upgradeRulesKeepLevelOrderPrerequisitesTargetsAndRemoval() {
        ItemStack boots = gear("dark_steel_boots", 0);
        // Bare boots refuse jump 1, which lacks its empowered prerequisite, and empowered 2, which
        // would skip level 1.
        assertFalse(canApply(boots, def(JUMP, 1)));
        assertFalse(canApply(boots, def(EMPOWERED, 2)));
        assertTrue(apply(boots, def(EMPOWERED, 1)));
        // Re-applying an installed level is refused, and jump 2 needs jump 1 installed first.
        assertFalse(canApply(boots, def(EMPOWERED, 1)));
        assertFalse(canApply(boots, def(JUMP, 2)));
        assertTrue(apply(boots, def(JUMP, 1)));
        assertTrue(canApply(boots, def(JUMP, 2)));
        // Night vision does not target boots. Empowered can't be removed while jump, which needs
        // it, is installed, but can be once jump is gone.
        assertFalse(canApply(boots, def(NIGHT_VISION, 1)));
        assertFalse(canRemove(boots, EMPOWERED));
        assertTrue(remove(boots, JUMP).isPresent());
        assertTrue(canRemove(boots, EMPOWERED));
        // Empowered 5 is refused on the dark steel chestplate but allowed on the end steel one, so
        // the highest level depends on the gear. Explosive keeps penetration off the pickaxe.
        assertFalse(canApply(gear("dark_steel_chestplate", 0, EMPOWERED, 4), def(EMPOWERED, 5)));
        assertTrue(canApply(gear("end_steel_chestplate", 0, EMPOWERED, 4), def(EMPOWERED, 5)));
        assertFalse(canApply(gear("dark_steel_pickaxe", 0, EMPOWERED, 1, EXPLOSIVE, 1), def(PENETRATION, 1)));
    }

    /** Right-clicking an upgrade with enough XP activates it, takes them and plays a sound. */
    @Test
    void rightClickActivatesAnUpgradeForXp() {
        var c = ExampleHost.connect();
        ServerPlayer p = c.serverPlayer();
        // Worked: the field starts at 5, activation takes 4 and leaves 1, and exactly one sound
        // plays.
        p.f_36078_ = 5;
        ItemStack stack = upgrade("night_vision_upgrade_1", false);
        p.setItemSlot(MAINHAND, stack);
        use(c, stack);
        assertTrue(DarkSteelUpgradeItem.isActivated(p.getMainHandItem()));
        assertEquals(1, p.f_36078_);
        assertEquals(1, c.level().getPlayedSounds().size());
    }

    /** An upgrade's tooltip names the upgrades it needs. */
    @Test
    void upgradeTooltipNamesItsPrerequisites() {
        List<String> lines = upgrade("step_assist_upgrade_1", false).getTooltipLines(null, TooltipFlag.NORMAL).stream()
                .map(Component::getString).toList();
        assertTrue(lines.contains("Requires: Empowered, Jump") || lines.contains("Requires: Jump, Empowered"), lines.toString());
    }

    /** Too little XP shows a message only; creative and legacy markers pay nothing; penetration never activates. */
    @Test
    void activationNeedsXpExceptInCreativeOrForLegacyMarkers() {
        var c = ExampleHost.connect();
        ServerPlayer p = c.serverPlayer();
        p.f_36078_ = 3;
        ItemStack stack = upgrade("night_vision_upgrade_1", false);
        p.setItemSlot(MAINHAND, stack);
        // On the client side the shortfall only prints the action-bar message, naming the 4 needed
        // against the 3 held.
        String out = TestSupport.printed(() -> stack.use(c.localPlayer().level(), c.localPlayer(), MAIN));
        assertTrue(out.contains("[action bar] You need 4 XP to activate this upgrade"), out);
        // The server-side use fails too: the item is not activated and no sound plays.
        use(c, stack);
        assertFalse(DarkSteelUpgradeItem.isActivated(stack));
        assertTrue(c.level().getPlayedSounds().isEmpty());
        // A stack tagged as a legacy marker activates without payment.
        stack.m_41784_().putBoolean(DarkSteelUpgradeItem.LEGACY_ENDERIO_UPGRADE, true);
        use(c, stack);
        assertTrue(DarkSteelUpgradeItem.isActivated(stack));
        // In creative, jump activates for free while penetration stays inactive, and the field
        // stays at 3 throughout.
        p.m_150110_().instabuild = true;
        for (String path : List.of("jump_upgrade_1", "penetration_upgrade_1")) {
            ItemStack other = upgrade(path, false);
            p.setItemSlot(MAINHAND, other);
            use(c, other);
            assertEquals(path.startsWith("jump"), DarkSteelUpgradeItem.isActivated(other), path);
        }
        assertEquals(3, p.f_36078_);
    }

    /** The smithing recipe read from its JSON puts an activated upgrade on a copy of the gear. */
    @Test
    void smithingRecipeAppliesAnActivatedUpgrade() throws Exception {
        ItemStack chest = gear("dark_steel_chestplate", 0);
        SimpleContainer in = smith("empowered_upgrade_1", true, chest);
        DarkSteelUpgradeSmithingRecipe recipe = recipe();
        // The output is at level 1 while the input chestplate stays at 0, so the recipe works on a
        // copy.
        assertTrue(recipe.m_5818_(in, new Level(false)));
        ItemStack out = recipe.m_5874_(in, RegistryAccess.EMPTY);
        assertEquals(1, getLevel(out, EMPOWERED));
        assertEquals(0, getLevel(chest, EMPOWERED));
    }

    /** No match when not activated, wrong target, skipped level or missing prerequisite; survives the network. */
    @Test
    void smithingRecipeRefusesInapplicableUpgradesAndSurvivesTheNetwork() throws Exception {
        DarkSteelUpgradeSmithingRecipe read = recipe();
        // Writes the recipe to a buffer and reads it back, as on its way to a client; the copy
        // keeps the chestplate as its result item.
        DarkSteelUpgradeSmithingRecipe.Serializer serializer = (DarkSteelUpgradeSmithingRecipe.Serializer) read.m_7707_();
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        serializer.m_6178_(buffer, read);
        DarkSteelUpgradeSmithingRecipe sent = serializer.m_8005_(read.getId(), buffer);
        assertEquals(item("dark_steel_chestplate"), sent.m_8043_(RegistryAccess.EMPTY).getItem());
        Level level = new Level(false);
        ItemStack bare = gear("dark_steel_boots", 0), powered = gear("dark_steel_boots", 0, EMPOWERED, 1);
        // Each case runs on both the read recipe and the received one. Only an activated jump 1 on
        // empowered boots matches. An inactive upgrade, night vision on boots, jump 2 before jump
        // 1, and jump without empowered are all refused.
        for (DarkSteelUpgradeSmithingRecipe recipe : List.of(read, sent)) {
            assertTrue(recipe.m_5818_(smith("jump_upgrade_1", true, powered), level));
            assertFalse(recipe.m_5818_(smith("jump_upgrade_1", false, powered), level));
            assertFalse(recipe.m_5818_(smith("night_vision_upgrade_1", true, bare), level));
            assertFalse(recipe.m_5818_(smith("jump_upgrade_2", true, powered), level));
            assertFalse(recipe.m_5818_(smith("jump_upgrade_1", true, bare), level));
        }
    }

    /** An activated upgrade right-clicked beside gear with anvil access upgrades it and is used up. */
    @Test
    void rightClickAppliesAPortableUpgrade() {
        var c = ExampleHost.connect();
        ServerPlayer p = c.serverPlayer();
        ItemStack stack = upgrade("empowered_upgrade_1", true);
        p.setItemSlot(MAINHAND, stack);
        // The gear in the other hand carries the anvil upgrade, which gives anvil access; the
        // upgrade item is used up.
        p.setItemSlot(OFFHAND, gear("dark_steel_chestplate", 0, ANVIL, 1));
        use(c, stack);
        assertEquals(1, getLevel(p.getItemBySlot(OFFHAND), EMPOWERED));
        assertTrue(p.getMainHandItem().isEmpty());
    }

    /** Without anvil access nothing changes; in creative, with the hands swapped, the item is kept. */
    @Test
    void portableUpgradeNeedsAnvilAccessAndKeepsTheItemInCreative() {
        var c = ExampleHost.connect();
        ServerPlayer p = c.serverPlayer();
        ItemStack stack = upgrade("empowered_upgrade_1", true);
        p.setItemSlot(MAINHAND, stack);
        // Without the anvil upgrade on the offhand gear, nothing is applied.
        p.setItemSlot(OFFHAND, gear("dark_steel_chestplate", 0));
        use(c, stack);
        assertEquals(0, getLevel(p.getItemBySlot(OFFHAND), EMPOWERED));
        p.m_150110_().instabuild = true;
        // With the hands swapped, the gear is in the main hand and the upgrade in the offhand. In
        // creative the upgrade still applies and the item count stays 1.
        p.setItemSlot(OFFHAND, stack);
        p.setItemSlot(MAINHAND, gear("dark_steel_chestplate", 0, ANVIL, 1));
        use(c, p.getMainHandItem());
        assertEquals(1, getLevel(p.getMainHandItem(), EMPOWERED));
        assertEquals(1, p.getItemBySlot(OFFHAND).getCount());
    }

    /** Right-click toggles the charger; every other player tick it charges the item beside it. */
    @Test
    void chargerTogglesByRightClickAndChargesEveryOtherTick() {
        var c = ExampleHost.connect();
        ServerPlayer p = c.serverPlayer();
        ItemStack charger = charger("inventory_charger_simple", 5000);
        ItemStack boots = gear("dark_steel_boots", 0, EMPOWERED, 1);
        p.getInventory().f_35974_.set(0, charger);
        p.getInventory().f_35974_.set(1, boots);
        String out = TestSupport.printed(() -> {
            // The charger starts enabled: the first use disables it and the second enables it
            // again.
            use(c, charger);
            use(c, charger);
        });
        assertEquals("[action bar] Inventory Charger disabled\n[action bar] Inventory Charger enabled", out.strip().replace("\r", ""));
        // The first tick charges nothing and the second puts 1000 into the boots.
        p.tick();
        assertEquals(0, getEnergy(boots));
        p.tick();
        assertEquals(1000, getEnergy(boots));
    }

    /** Reach of each charger, one item and at most the rate per pass; disabled or empty does nothing. */
    @Test
    void chargerReachesOnlyItsRangeAndOneItemPerPass() {
        var c = ExampleHost.connect();
        ServerPlayer p = c.serverPlayer();
        List<ItemStack> main = p.getInventory().f_35974_;
        List<ItemStack> boots = List.of(gear("dark_steel_boots", 0, EMPOWERED, 2), gear("dark_steel_boots", 0, EMPOWERED, 2),
                gear("dark_steel_boots", 0, EMPOWERED, 2), gear("dark_steel_boots", 99_500, EMPOWERED, 1));
        // A simple charger in slot 9 with boots in slots 8, 11 and 18: one pass gives only the
        // boots in slot 18 energy, 1000 of it.
        main.set(9, charger("inventory_charger_simple", 5000));
        main.set(8, boots.get(0));
        main.set(11, boots.get(1));
        main.set(18, boots.get(2));
        InventoryChargerItem.chargePlayerInventory(p);
        assertEquals(List.of(0, 0, 1000), boots.subList(0, 3).stream().map(s -> getEnergy(s)).toList());

        Collections.fill(main, ItemStack.f_41583_);
        // With the larger charger, the worn boots at 99,500 are topped up to 100,000, taking only
        // 500. Since one item is charged per pass, the offhand sword gets nothing until the next
        // pass, which gives it 10,000.
        main.set(9, charger("inventory_charger", 50_000));
        ItemStack offhand = gear("end_steel_sword", 0, EMPOWERED, 5);
        p.setItemSlot(FEET, boots.get(3));
        p.setItemSlot(OFFHAND, offhand);
        InventoryChargerItem.chargePlayerInventory(p);
        assertEquals(List.of(100_000, 0), List.of(getEnergy(boots.get(3)), getEnergy(offhand)));
        InventoryChargerItem.chargePlayerInventory(p);
        assertEquals(10_000, getEnergy(offhand));

        // The charger in slot 9 is now empty and the charged one in slot 0 is switched off by the
        // use, so the sword stays at 10,000.
        main.set(9, charger("inventory_charger", 0));
        main.set(0, charger("inventory_charger", 50_000));
        use(c, main.get(0));
        InventoryChargerItem.chargePlayerInventory(p);
        assertEquals(10_000, getEnergy(offhand));
    }
}
