/*
 * Drives key presses, client ticks and network packets through the example host and checks their
 * effects on dark steel gear. It covers toggling upgrades, opening the leggings' storage and a
 * portable anvil, air jumps that spend boot energy, and the Forge energy capability tied to the
 * empowered tier. Each test builds stacks with TestSupport.gear, equips them on the connection's
 * server player, and reads results back through DarkSteelUpgradeStorage or from captured standard
 * output. The helpers tick the client between setting and clearing a key, so a key is held for
 * exactly one tick in press and for a chosen number of ticks in holdJump.
 */
package com.example.eiodarksteelbackport;

import static com.example.eiodarksteelbackport.TestSupport.gear;
import static com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades.*;
import static com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage.getEnergy;
import static com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage.isEnabled;
import static com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage.setEnergy;
import static com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage.setLevel;
import static com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage.toggle;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.eiodarksteelbackport.client.ClientSetup;
import com.example.eiodarksteelbackport.client.gui.DarkSteelInventoryScreen;
import com.example.eiodarksteelbackport.common.event.DarkSteelEvents;
import com.example.eiodarksteelbackport.common.menu.DarkSteelInventoryMenu;
import com.example.eiodarksteelbackport.common.network.DarkSteelAirJumpPacket;
import com.example.eiodarksteelbackport.common.network.ModNetworking;
import com.example.eiodarksteelbackport.example.ExampleHost;

import org.junit.jupiter.api.Test;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;

class KeysAndEnergyTest {
    /**
     * Holds the key down for one Minecraft.m_91087_() tick, then releases it, and returns what was
     * printed to System.out meanwhile, trimmed. An action bar message therefore reads "[action
     * bar] ...", and a press that does nothing gives "".
     */
    private static String press(KeyMapping key) {
        return TestSupport.printed(() -> {
            key.setDown(true);
            Minecraft.m_91087_().tick();
            key.setDown(false);
        }).trim();
    }

    /** Holds jump in the air for some client ticks, after a ground tick resets the jump count; returns the lift. */
    private static double holdJump(LocalPlayer player, int ticks) {
        KeyMapping jump = Minecraft.m_91087_().f_91066_.f_92089_;
        // The tick on the ground resets the client's air-jump count, so earlier tests or cases
        // don't use up this call's jumps.
        player.setOnGround(true);
        Minecraft.m_91087_().tick();
        player.setOnGround(false);
        // With velocity zeroed, any upward y read at the end comes only from air jumps taken while
        // jump was held.
        player.setDeltaMovement(0, 0, 0);
        jump.setDown(true);
        for (int i = 0; i < ticks; i++) {
            Minecraft.m_91087_().tick();
        }
        jump.setDown(false);
        // Release, land and tick once more before reading y; tests expect 0.225 for each air jump,
        // so three jumps read 0.675.
        player.setOnGround(true);
        Minecraft.m_91087_().tick();
        return player.getDeltaMovement().y;
    }

    /**
     * Gives null instead of throwing when the stack has no ENERGY capability, which later tests
     * use to check unempowered gear.
     */
    private static IEnergyStorage energy(ItemStack stack) {
        return stack.getCapability(ForgeCapabilities.ENERGY).orElse(null);
    }

    /** A toggle key flips the worn upgrade and shows it on the action bar. */
    @Test
    void toggleKeyFlipsWornUpgrade() {
        // Night vision starts enabled, so a single press is expected to turn it off and report
        // that on the action bar.
        ItemStack helmet = gear("dark_steel_helmet", 0, NIGHT_VISION, 1);
        ExampleHost.connect().serverPlayer().setItemSlot(EquipmentSlot.HEAD, helmet);

        assertEquals("[action bar] Night Vision disabled", press(ClientSetup.TOGGLE_NIGHT_VISION));
        assertFalse(isEnabled(helmet, NIGHT_VISION));
    }

    /** Armour ids go to their slot; held-tool ids to the main hand, else the offhand. */
    @Test
    void toggleFindsSlotOrHand() {
        ServerPlayer player = ExampleHost.connect().serverPlayer();
        // The four arrays are parallel: index i pairs an upgrade id with its armour piece,
        // equipment slot and toggle key.
        ResourceLocation[] ids = {SOUND_DETECTOR, GLIDER, SPEED, JUMP};
        String[] items = {"helmet", "chestplate", "leggings", "boots"};
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        KeyMapping[] keys = {ClientSetup.TOGGLE_SOUND_LOCATOR, ClientSetup.TOGGLE_GLIDER, ClientSetup.TOGGLE_SPEED, ClientSetup.TOGGLE_JUMP};
        for (int i = 0; i < 4; i++) {
            ItemStack worn = gear("dark_steel_" + items[i], 0, ids[i], 1);
            player.setItemSlot(slots[i], worn);
            press(keys[i]);
            assertFalse(isEnabled(worn, ids[i]), items[i]);
        }

        // Both hands hold explosive pickaxes, but only the offhand one has carpeting. The
        // explosive key stops at the main hand and leaves the offhand's copy enabled, while the
        // carpeting key, finding nothing in the main hand, reaches the offhand.
        ItemStack main = gear("dark_steel_pickaxe", 0, EMPOWERED, 1, EXPLOSIVE, 1);
        ItemStack off = gear("dark_steel_pickaxe", 0, EMPOWERED, 1, EXPLOSIVE, 1, CARPETING, 1);
        player.setItemSlot(EquipmentSlot.MAINHAND, main);
        player.setItemSlot(EquipmentSlot.OFFHAND, off);
        press(ClientSetup.TOGGLE_EXPLOSIVE);
        press(ClientSetup.TOGGLE_CARPETING);
        assertFalse(isEnabled(main, EXPLOSIVE));
        assertTrue(isEnabled(off, EXPLOSIVE));
        assertFalse(isEnabled(off, CARPETING));
    }

    /** Tree harvest toggles only on an empowered dark steel axe; gear without the upgrade is left alone. */
    @Test
    void toggleRefusesGearWithoutTheUpgrade() {
        ServerPlayer player = ExampleHost.connect().serverPlayer();
        // The helmet lacks night vision, so the key prints nothing, and isEnabled still reports
        // true for an upgrade the stack doesn't carry.
        ItemStack helmet = gear("dark_steel_helmet", 0, EMPOWERED, 1);
        player.setItemSlot(EquipmentSlot.HEAD, helmet);
        assertEquals("", press(ClientSetup.TOGGLE_NIGHT_VISION));
        assertTrue(isEnabled(helmet, NIGHT_VISION));

        // Neither an unempowered axe nor an empowered pickaxe accepts tree harvest; each refusal
        // is silent and leaves the flag reading enabled.
        for (ItemStack tool : new ItemStack[]{gear("dark_steel_axe", 0), gear("dark_steel_pickaxe", 0, EMPOWERED, 1)}) {
            player.setItemSlot(EquipmentSlot.MAINHAND, tool);
            assertEquals("", press(ClientSetup.TOGGLE_TREE_HARVEST));
            assertTrue(isEnabled(tool, TREE_HARVEST));
        }
        // The empowered axe is found in the offhand even though a non-matching tool is still in
        // the main hand.
        ItemStack axe = gear("dark_steel_axe", 0, EMPOWERED, 1);
        player.setItemSlot(EquipmentSlot.OFFHAND, axe);
        assertEquals("[action bar] Tree Harvest disabled", press(ClientSetup.TOGGLE_TREE_HARVEST));
        assertFalse(isEnabled(axe, TREE_HARVEST));
    }

    /** The inventory key opens the leggings' slots; items placed there stay on the leggings. */
    @Test
    void inventoryKeyOpensLeggingsStorage() {
        ServerPlayer player = ExampleHost.connect().serverPlayer();
        // With inventory level 2 the menu has 18 storage slots, followed by the player's 36
        // inventory slots, which gives the 54 counted below.
        ItemStack legs = gear("dark_steel_leggings", 0, EMPOWERED, 1, INVENTORY, 2);
        player.setItemSlot(EquipmentSlot.LEGS, legs);
        press(ClientSetup.OPEN_DARK_STEEL_INVENTORY);

        DarkSteelInventoryMenu menu = assertInstanceOf(DarkSteelInventoryMenu.class, player.containerMenu);
        DarkSteelInventoryScreen screen = assertInstanceOf(DarkSteelInventoryScreen.class, Minecraft.m_91087_().screen);
        assertEquals(18 + 36, menu.slots.size());
        assertEquals(18 + 36, screen.getMenu().slots.size());
        menu.slots.get(3).set(new ItemStack(Items.ENDER_PEARL, 5));
        player.getInventory().f_35974_.set(0, new ItemStack(Items.ENDER_PEARL, 3));
        // Quick-moving menu index 18 + 27 is expected to empty inventory index 0, merging its 3
        // pearls with the 5 in storage slot 3 for a total of 8.
        menu.quickMoveStack(player, 18 + 27);

        // Reading from a copy of the leggings shows the items are saved on the stack itself, not
        // held only by the open menu.
        IItemHandler saved = legs.copy().getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
        assertEquals(8, saved.getStackInSlot(3).getCount());
        assertTrue(player.getInventory().f_35974_.get(0).m_41619_());
    }

    /** The anvil key opens a never-wearing anvil while held gear has the anvil upgrade. */
    @Test
    void anvilKeyOpensPortableAnvil() {
        ServerPlayer player = ExampleHost.connect().serverPlayer();
        // The anvil upgrade sits on a sword in the offhand, so the key must also look beyond the
        // main hand.
        player.setItemSlot(EquipmentSlot.OFFHAND, gear("dark_steel_sword", 0, ANVIL, 1));
        press(ClientSetup.OPEN_PORTABLE_ANVIL);

        assertTrue(assertInstanceOf(AnvilMenu.class, player.containerMenu).stillValid(player));
    }

    /** Without the inventory or anvil upgrade the keys open nothing. */
    @Test
    void keysOpenNothingWithoutUpgrade() {
        ServerPlayer player = ExampleHost.connect().serverPlayer();
        // Empowered level 3 alone gives neither the inventory nor the anvil upgrade, so both
        // presses must leave containerMenu null.
        player.setItemSlot(EquipmentSlot.LEGS, gear("dark_steel_leggings", 0, EMPOWERED, 3));
        player.setItemSlot(EquipmentSlot.MAINHAND, gear("dark_steel_pickaxe", 0, EMPOWERED, 3));
        press(ClientSetup.OPEN_DARK_STEEL_INVENTORY);
        press(ClientSetup.OPEN_PORTABLE_ANVIL);

        assertNull(player.containerMenu);
    }

    /** Jump in the air with jump boots lifts the player and the server charges the boots. */
    @Test
    void jumpKeyAirJumpsAndChargesBoots() {
        ExampleHost.Connection connection = ExampleHost.connect();
        ItemStack boots = gear("dark_steel_boots", 1000, EMPOWERED, 1, JUMP, 1);
        connection.serverPlayer().setItemSlot(EquipmentSlot.FEET, boots);
        // A successful air jump is expected to reset the server player's f_19789_ to 0; the 4.0F
        // makes that reset visible.
        connection.serverPlayer().f_19789_ = 4.0F;
        // One held tick with jump level 1 gives one air jump: 0.225 of lift and a charge of 150.
        assertEquals(0.225, holdJump(connection.localPlayer(), 1), 1e-9);
        assertEquals(1000 - 150, getEnergy(boots));
        assertEquals(0.0F, connection.serverPlayer().f_19789_);
    }

    /** The boots' level limits the air jumps; short of energy there is none. */
    @Test
    void clientAirJumpLimitedByLevelAndEnergy() {
        ExampleHost.Connection connection = ExampleHost.connect();
        // Each case is {jump level, starting energy, energy spent, air jumps}. Holding jump for 20
        // ticks reaches each level's limit: level 1 gives one jump for 150, and level 2 gives
        // 0.675 of lift for 150 + 849. Level 3 with 149 FE, one short of the 150 cost, gives no
        // jump and spends nothing.
        int[][] cases = {{1, 5000, 150, 1}, {2, 5000, 150 + 849, 3}, {3, 149, 0, 0}};
        for (int[] c : cases) {
            ItemStack boots = gear("dark_steel_boots", c[1], EMPOWERED, 1, JUMP, c[0]);
            connection.serverPlayer().setItemSlot(EquipmentSlot.FEET, boots);
            assertEquals(0.225 * c[3], holdJump(connection.localPlayer(), 20), 1e-9, "jump level " + c[0]);
            assertEquals(c[1] - c[2], getEnergy(boots), "jump level " + c[0]);
        }
    }

    /** The air jump packet charges 150..20000, only to boots with an enabled jump upgrade that hold it. */
    @Test
    void airJumpPacketClampsCost() {
        ServerPlayer player = ExampleHost.connect().serverPlayer();
        ItemStack boots = gear("dark_steel_boots", 30000, EMPOWERED, 1, JUMP, 1);
        player.setItemSlot(EquipmentSlot.FEET, boots);
        // A cost of -5 is raised to the 150 minimum (30000 → 29850), and 1_000_000 is capped at
        // 20000 (29850 → 9850).
        ModNetworking.CHANNEL.sendToServer(new DarkSteelAirJumpPacket(-5));
        assertEquals(29850, getEnergy(boots));
        ModNetworking.CHANNEL.sendToServer(new DarkSteelAirJumpPacket(1_000_000));
        assertEquals(9850, getEnergy(boots));
        // Only 9850 FE remains, so a 20000 charge can't be paid; nothing is taken and f_19789_
        // stays at 4.0F.
        player.f_19789_ = 4.0F;
        ModNetworking.CHANNEL.sendToServer(new DarkSteelAirJumpPacket(20_000));
        assertEquals(4.0F, player.f_19789_);

        // Once jump is disabled, even an affordable request charges nothing and leaves f_19789_
        // alone.
        toggle(boots, JUMP);
        ModNetworking.CHANNEL.sendToServer(new DarkSteelAirJumpPacket(100));
        assertEquals(9850, getEnergy(boots));
        assertEquals(4.0F, player.f_19789_);
    }

    /** tryAirJump gives level - 1 extra jumps, at most 2, never on the ground, for 150 and 849; client ticks keep the count. */
    @Test
    void serverAirJumpCountsByLevel() {
        // Each case is {level, expected jumps, energy spent}, where a negative jump count marks a
        // player on the ground and Math.max turns it into an expected 0. Level 4 is capped at 2
        // jumps costing 150 + 849 = 999, level 2 gets 1 jump for 150, and levels 0 and 1 get none.
        int[][] cases = {{0, 0, 0}, {1, 0, 0}, {2, 1, 150}, {4, 2, 999}, {3, -1, 0}}; // -1: on the ground
        for (int[] c : cases) {
            ExampleHost.Connection connection = ExampleHost.connect();
            ServerPlayer player = connection.serverPlayer();
            ItemStack boots = gear("dark_steel_boots", 100000, EMPOWERED, 1, JUMP, Math.abs(c[0]));
            player.setItemSlot(EquipmentSlot.FEET, boots);
            player.setOnGround(c[1] < 0);
            int jumps = 0;
            for (int i = 0; i < 4; i++) {
                int before = getEnergy(boots);
                DarkSteelEvents.tryAirJump(player);
                // A client tick between attempts must not reset the server's count, otherwise
                // level 4 would jump on all four tries.
                connection.localPlayer().tick();
                // An attempt counts as a jump exactly when it lowered the stored energy.
                jumps += getEnergy(boots) < before ? 1 : 0;
            }
            assertEquals(Math.max(0, c[1]), jumps, "jump level " + c[0]);
            assertEquals(100000 - c[2], getEnergy(boots), "jump level " + c[0]);
        }
    }

    /** An empowered item stores FE by its tier and shows it on the energy bar. */
    @Test
    void empoweredItemExposesEnergy() {
        // Tier 2 holds 150000 FE. Receiving 5000 accepts only 1500, the per-call limit, and after
        // extracting 500 the stack stores 1000.
        ItemStack boots = gear("dark_steel_boots", 0, EMPOWERED, 2);
        IEnergyStorage storage = energy(boots);
        assertEquals(150_000, storage.getMaxEnergyStored());
        assertEquals(1500, storage.receiveEnergy(5000, false));
        assertEquals(500, storage.extractEnergy(500, false));
        assertEquals(1000, getEnergy(boots));

        ItemStack half = gear("dark_steel_boots", 75_000, EMPOWERED, 2);
        Item item = half.m_41720_();
        // At half charge (75000 of 150000) m_142158_ gives 7, and m_142159_ must differ between
        // the empty stack and the half-full one.
        assertEquals(7, item.m_142158_(half));
        assertNotEquals(item.m_142159_(boots), item.m_142159_(half));
        // Without the empowered upgrade the stack has no energy capability at all.
        assertNull(energy(gear("dark_steel_boots", 0)));
    }

    /** Receive and extract are limited by the transfer rate and by what fits or is stored. */
    @Test
    void energyLimitedByTransferAndCapacity() {
        // Tier 1 holds 100000, so at 99500 only 500 fits. A simulated receive reports that amount
        // without changing the stored value.
        ItemStack pick = gear("dark_steel_pickaxe", 99_500, EMPOWERED, 1);
        IEnergyStorage storage = energy(pick);

        assertEquals(500, storage.receiveEnergy(5000, true));
        assertEquals(99_500, getEnergy(pick));
        assertEquals(500, storage.receiveEnergy(5000, false));
        assertEquals(0, storage.receiveEnergy(5000, false));
        // Extraction is capped at 1000 per call even though 100000 is stored, leaving 99000.
        assertEquals(1000, storage.extractEnergy(5000, false));
        setEnergy(pick, 300);
        // Extraction is also limited by what is stored: from 300 only 300 comes out, and the next
        // call gets 0.
        assertEquals(300, storage.extractEnergy(5000, false));
        assertEquals(0, storage.extractEnergy(5000, false));
        assertEquals(0, getEnergy(pick));
    }

    /** Capacity follows the empowered tier; lowering it clamps energy, removing it drops the capability. */
    @Test
    void energyCapacityFollowsTier() {
        // Tier 5 holds 2500000 FE; the stack is then filled to 2000000 so that lowering the tier
        // has something to clamp.
        ItemStack chest = gear("dark_steel_chestplate", 0, EMPOWERED, 5);
        assertEquals(2_500_000, energy(chest).getMaxEnergyStored());
        setEnergy(chest, 2_000_000);

        // Dropping to tier 3 shrinks capacity to 250000 and cuts the stored 2000000 down to it.
        // Tier 0 removes the capability, and getEnergy then reads 0.
        setLevel(chest, EMPOWERED, 3);
        assertEquals(250_000, energy(chest).getMaxEnergyStored());
        assertEquals(250_000, energy(chest).getEnergyStored());
        assertEquals(250_000, getEnergy(chest));
        setLevel(chest, EMPOWERED, 0);
        assertNull(energy(chest));
        assertEquals(0, getEnergy(chest));
    }
}
