/*
 * Runs the upgrade behaviour end to end on a connected example host. Each test puts gear built by
 * gear() on a server player. It then ticks the player, posts Forge living events straight onto the
 * event bus, or breaks blocks through the player's game mode. Finally it checks effects, block
 * states, drops and the energy left on the stacks. The mining helpers share the fixed block O as
 * the target: wall() builds stone around it and places and aims the player, and mine() reports
 * which of those stones were broken.
 */
package com.example.eiodarksteelbackport;

import static com.example.eiodarksteelbackport.example.ExampleHost.connect;
import static com.example.eiodarksteelbackport.TestSupport.gear;
import static com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades.*;
import static net.minecraft.core.Direction.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.enderio.armory.common.init.ArmoryItems;
import com.example.eiodarksteelbackport.client.render.DarkSteelUpgradeRenderLayer;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;
import com.example.eiodarksteelbackport.example.ExampleHost;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;

class EventsTest {
    /**
     * Every mining test aims at this block, and the expected boxes in those tests are absolute
     * positions around it.
     */
    private static final BlockPos O = new BlockPos(0, 64, 0);

    /** Worn armour and the held sword act on player ticks. */
    @Test
    void gearActsEachTick() {
        var c = connect();
        ServerPlayer p = c.serverPlayer();
        p.setItemSlot(HEAD, gear("dark_steel_helmet", 1000, EMPOWERED, 1, NIGHT_VISION, 1, SOUND_DETECTOR, 1, SOLAR, 1));
        // The chestplate starts with no energy, so the later energy check shows it was charged
        // during the ticks.
        ItemStack chest = gear("dark_steel_chestplate", 0, EMPOWERED, 1, GLIDER, 1);
        p.setItemSlot(CHEST, chest);
        p.setItemSlot(LEGS, gear("dark_steel_leggings", 1000, EMPOWERED, 1, SPEED, 1));
        p.setItemSlot(FEET, gear("dark_steel_boots", 1000, EMPOWERED, 1, STEP_ASSIST, 1, SWIM, 1));
        p.setItemSlot(MAINHAND, gear("dark_steel_sword", 1000, EMPOWERED, 1));
        Monster monster = new Monster(c.level());
        c.level().addFreshEntity(monster);
        // A single tick in water is enough for the swim upgrade to grant dolphin's grace.
        p.setInWater(true);
        p.tick();
        assertTrue(p.hasEffect(MobEffects.DOLPHINS_GRACE));
        p.setInWater(false);
        // A fast downward speed and a 9-block fall distance set up the glider check: after the
        // ticks the vertical speed is held at -0.65 and the fall distance is cleared.
        p.setDeltaMovement(0, -2, 0);
        p.fallDistance = 9;
        // Nineteen more ticks give the other upgrades time to act; the glowing check is made on
        // the monster added above.
        for (int i = 0; i < 19; i++) {
            p.tick();
        }
        assertTrue(p.hasEffect(MobEffects.NIGHT_VISION));
        assertTrue(monster.hasEffect(MobEffects.GLOWING));
        assertEquals(0.115, p.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
        assertEquals(1.0023F, p.maxUpStep());
        assertEquals(-0.65, p.getDeltaMovement().y, 1e-9);
        assertEquals(0.0F, p.fallDistance);
        assertTrue(energy(chest) > 0);
        assertEquals(2.0, p.getAttribute(Attributes.ATTACK_DAMAGE).getValue(), 1e-9);
    }

    /** A glider 2 chestplate flies as an elytra and the layer draws it. */
    @Test
    void gliderTwoFliesAsElytra() {
        var c = connect();
        ItemStack chest = gear("dark_steel_chestplate", 0, GLIDER, 2);
        c.serverPlayer().setItemSlot(CHEST, chest);
        // The glider 2 chestplate holds no energy here, yet starting to fall-fly still succeeds.
        assertTrue(c.serverPlayer().tryToStartFallFlying());
        c.serverPlayer().tick();
        assertTrue(c.serverPlayer().isFallFlying());
        // The first layer of the default player renderer is expected to be the upgrade layer; the
        // cast fails if it is not.
        Object layer = ExampleHost.loadMod().playerRenderers().get("default").layers.get(0);
        assertTrue(((DarkSteelUpgradeRenderLayer) layer).shouldRender(chest, c.localPlayer()));
    }

    /** Jump boots pay 75 per block for a fall over 3 blocks and cancel it. */
    @Test
    void jumpBootsPayForFall() {
        ServerPlayer p = connect().serverPlayer();
        ItemStack boots = gear("dark_steel_boots", 1000, EMPOWERED, 1, JUMP, 1);
        p.setItemSlot(FEET, boots);
        // Worked: a 10-block fall at 75 per block costs 750, leaving 250 of the 1000, and the
        // distance handed back is 0.
        assertEquals(0.0F, fall(p, 10));
        assertEquals(250, energy(boots));
    }

    /** Falls of 3 or less are left alone; boots short of the cost pay nothing and the full fall stays. */
    @Test
    void fallRules() {
        ServerPlayer p = connect().serverPlayer();
        ItemStack boots = gear("dark_steel_boots", 300, EMPOWERED, 1, JUMP, 1);
        p.setItemSlot(FEET, boots);
        // A 3-block fall is not over the threshold and passes unchanged. A 4.5-block fall would
        // cost 337.5, more than the 300 stored, so nothing is paid and the distance stays 4.5. A
        // 4-block fall costs exactly 300, so it is paid in full and cancelled.
        assertEquals(3.0F, fall(p, 3));
        assertEquals(4.5F, fall(p, 4.5F));
        assertEquals(300, energy(boots));
        assertEquals(0.0F, fall(p, 4));
        assertEquals(0, energy(boots));
    }

    /** Empowered armour absorbs damage for energy; an empowered sword hit costs 750 and tags the enderman. */
    @Test
    void damageAbsorbedAndSwordHitTags() {
        var c = connect();
        ServerPlayer p = c.serverPlayer();
        List<ItemStack> armour = wear(p, "dark_steel", 1);
        // With no attacker, 10 damage drops to 5, and each of the four empowered 1 pieces pays 325
        // of its 1000.
        assertEquals(5.0F, damage(p, null, 10));
        armour.forEach(piece -> assertEquals(675, energy(piece)));
        ItemStack sword = gear("dark_steel_sword", 1000, EMPOWERED, 1);
        p.setItemSlot(MAINHAND, sword);
        EnderMan enderman = new EnderMan(c.level());
        // The 750 for the hit comes off the sword's 1000, and the enderman is flagged in its
        // persistent data and marked as persistent.
        damage(enderman, p, 4);
        assertEquals(250, energy(sword));
        assertTrue(enderman.getPersistentData().getBoolean("hitByDarkSteelSword"));
        assertTrue(enderman.isPersistenceRequired());
    }

    /** Absorption is capped so 15% gets through; pieces that cannot pay absorb nothing. */
    @Test
    void absorptionCappedAndPaidFor() {
        ServerPlayer p = connect().serverPlayer();
        wear(p, "end_steel", 5);
        // Four end steel pieces at empowered 5 hit the cap, so 15% of 10 still passes, giving 1.5.
        // The first hit leaves the pieces unable to pay, so the second hit passes all 10.
        assertEquals(1.5F, damage(p, null, 10), 1e-5F);
        assertEquals(10.0F, damage(p, null, 10));
    }

    /** A charged empowered tool mines 2 faster; sneaking at a log with a harvesting axe is 4x slower. */
    @Test
    void breakSpeed() {
        ServerPlayer p = connect().serverPlayer();
        p.setItemSlot(MAINHAND, gear("dark_steel_pickaxe", 1000, EMPOWERED, 1));
        assertEquals(9.0F, p.getDigSpeed(Blocks.STONE.defaultBlockState(), O));
        p.setItemSlot(MAINHAND, gear("dark_steel_axe", 2000, EMPOWERED, 1));
        p.setShiftKeyDown(true);
        assertEquals(1.75F, p.getDigSpeed(Blocks.OAK_LOG.defaultBlockState(), O));
    }

    /** An explosive II direct pickaxe breaks a 5x5x5 cube, 20 per extra block, every drop into the inventory; what doesn't fit stays in the world. */
    @Test
    void explosiveDirectPickaxeMinesCube() {
        var c = connect();
        ServerPlayer p = c.serverPlayer();
        ItemStack tool = gear("dark_steel_pickaxe", 100_000, EMPOWERED, 1, EXPLOSIVE, 2, DIRECT, 1);
        // A 5x5x5 cube around O, less the two shaft blocks that wall() already cleared inside it,
        // so 125 - 2 = 123 stones break.
        Set<BlockPos> cube = box(-2, 62, -2, 2, 66, 2);
        cube.removeAll(List.of(O.offset(0, 0, 1), O.offset(0, 0, 2)));
        assertEquals(cube, mine(c, tool, SOUTH));
        // Worked: 80 for each of the 123 broken blocks plus 20 for each of the 122 extra blocks is
        // 9,840 + 2,440 = 12,280 taken from 100,000.
        assertEquals(100_000 - 122 * 20 - 123 * 80, energy(tool));
        // All 123 stones land in slots 1 and 2, as 64 and 59, with the tool in slot 0, and no item
        // entity is left behind.
        assertEquals(64 + 59, p.getInventory().f_35974_.get(1).getCount() + p.getInventory().f_35974_.get(2).getCount());
        assertTrue(itemsInWorld(c).isEmpty());
        // Filling slots 3 to 35 leaves only slot 2's 5 free spaces. Of the 8 stones dropped next,
        // 5 go into the inventory and 3 stay in the world.
        for (int slot = 3; slot < 36; slot++) {
            p.getInventory().f_35974_.set(slot, new ItemStack(Items.ELYTRA));
        }
        c.level().addFreshEntity(new ItemEntity(c.level(), 0.5, 64.5, 0.5, new ItemStack(Blocks.STONE.asItem(), 8)));
        assertEquals(64, p.getInventory().f_35974_.get(2).getCount());
        assertEquals(3, itemsInWorld(c).get(0).getItem().getCount());
    }

    /** The plain cube grows by level; carpeting spreads over the hit face only; carpeting with depth digs a column. */
    @Test
    void explosiveShapes() {
        Set<BlockPos> cube = box(-2, 62, -2, 2, 66, 2);
        cube.removeAll(List.of(O.offset(0, 0, 1), O.offset(0, 0, 2)));
        // Explosive 2 alone gives the same 5x5x5 cube, less the two shaft blocks.
        assertEquals(cube, mine(connect(), pickaxe(2), SOUTH));
        // Carpeting hit on the top face spreads a 5x5 layer at O's height. With depth added and
        // hit from the south, the result is instead a 3-block line from z -2 to 0.
        assertEquals(box(-2, 64, -2, 2, 64, 2), mine(connect(), pickaxe(1, CARPETING, 1), UP));
        assertEquals(box(0, 64, -2, 0, 64, 0), mine(connect(), pickaxe(1, CARPETING, 1, DEPTH, 1), SOUTH));
    }

    /** Depth: the extra blocks lie behind the hit block, away from the player, none on the player's side. */
    @Test
    void depthDigsAwayFromPlayer() {
        // Explosive 1 with depth gives a 3x3 face four blocks deep behind O. That reaches back to
        // z -3 when hit from the south, down to y 61 from above, and out to x 3 from the west,
        // with nothing on the player's side of O.
        assertEquals(box(-1, 63, -3, 1, 65, 0), mine(connect(), pickaxe(1, DEPTH, 1), SOUTH));
        assertEquals(box(-1, 61, -1, 1, 64, 1), mine(connect(), pickaxe(1, DEPTH, 1), UP));
        assertEquals(box(0, 63, -1, 3, 65, 1), mine(connect(), pickaxe(1, DEPTH, 1), WEST));
    }

    /** Spoon adds dirt; harder blocks and bedrock are skipped; extra blocks stop once energy is below 20. */
    @Test
    void explosiveSkipsAndStops() {
        var c = connect();
        // With spoon and O turned to dirt, the dirt beside O breaks. The stone on the other side,
        // harder than O, and the bedrock above both stay.
        wall(c, pickaxe(1, SPOON, 1), SOUTH);
        set(c.level(), Blocks.DIRT, O, O.offset(1, 0, 0));
        set(c.level(), Blocks.BEDROCK, O.above());
        c.serverPlayer().gameMode.destroyBlock(O);
        assertEquals(Blocks.AIR, at(c, O.offset(1, 0, 0)));
        assertEquals(Blocks.STONE, at(c, O.offset(-1, 0, 0)));
        assertEquals(Blocks.BEDROCK, at(c, O.above()));

        c = connect();
        // Without spoon, O is stone: the dirt beside it is skipped and the stone on the other side
        // breaks.
        wall(c, pickaxe(1), SOUTH);
        set(c.level(), Blocks.DIRT, O.offset(1, 0, 0));
        c.serverPlayer().gameMode.destroyBlock(O);
        assertEquals(Blocks.DIRT, at(c, O.offset(1, 0, 0)));
        assertEquals(Blocks.AIR, at(c, O.offset(-1, 0, 0)));

        // With only 30 stored, just O and one extra block break, and 10 is left, under the 20
        // another extra block would cost.
        ItemStack weak = gear("dark_steel_pickaxe", 30, EMPOWERED, 1, EXPLOSIVE, 1);
        assertEquals(2, mine(connect(), weak, SOUTH).size());
        assertEquals(10, energy(weak));
    }

    /** Tree harvest: sneaking with an empowered axe fells a tree with leaves, 1500 per log while energy lasts. */
    @Test
    void treeHarvestNeedsLeavesAndEnergy() {
        var c = connect();
        set(c.level(), Blocks.OAK_LOG, O, O.offset(0, 1, 0), O.offset(0, 2, 0), O.offset(0, 3, 0));
        ItemStack axe = gear("dark_steel_axe", 3000, EMPOWERED, 1);
        c.serverPlayer().setItemSlot(MAINHAND, axe);
        c.serverPlayer().setShiftKeyDown(true);
        c.serverPlayer().gameMode.destroyBlock(O.offset(0, 3, 0));
        assertEquals(Blocks.OAK_LOG, at(c, O.offset(0, 2, 0)));
        set(c.level(), Blocks.OAK_LEAVES, O.offset(1, 2, 0));
        c.serverPlayer().gameMode.destroyBlock(O);
        assertEquals(Blocks.AIR, at(c, O.offset(0, 1, 0)));
        assertEquals(Blocks.OAK_LOG, at(c, O.offset(0, 2, 0)));
        assertEquals(3000 - 1500 - 3 * 80, energy(axe));
    }

    /** A direct ender sword tops up an enderman's pearls and moves the drops to the inventory for 100 each. */
    @Test
    void swordDropsToInventory() {
        var c = connect();
        ServerPlayer p = c.serverPlayer();
        ItemStack sword = gear("dark_steel_sword", 1000, EMPOWERED, 1, DIRECT, 1);
        p.setItemSlot(MAINHAND, sword);
        List<ItemEntity> drops = new ArrayList<>();
        // An enderman with an empty drop list still ends up with pearls in slot 1, the list stays
        // empty, and the sword pays 100 from its 1000.
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(new EnderMan(c.level()), new DamageSource(p), drops, 0));
        assertTrue(drops.isEmpty());
        assertTrue(p.getInventory().f_35974_.get(1).is(Items.ENDER_PEARL));
        assertEquals(900, energy(sword));
        // Room for 2 of 5 pearls: the other 3 stay on the drop, and nothing is paid.
        p.getInventory().f_35974_.set(1, new ItemStack(Items.ENDER_PEARL, 14));
        for (int slot = 2; slot < 36; slot++) {
            p.getInventory().f_35974_.set(slot, new ItemStack(Items.ELYTRA));
        }
        drops.add(new ItemEntity(c.level(), 0, 64, 0, new ItemStack(Items.ENDER_PEARL, 5)));
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(new Monster(c.level()), new DamageSource(p), drops, 0));
        assertEquals(16, p.getInventory().f_35974_.get(1).getCount());
        assertEquals(3, drops.get(0).getItem().getCount());
        assertEquals(900, energy(sword));
    }

    /** Sneak right-click with travel teleports along the look for 2500 energy and a 3 s cooldown. */
    @Test
    void travelTeleports() {
        var c = connect();
        ServerPlayer p = c.serverPlayer();
        ItemStack sword = gear("dark_steel_sword", 5000, EMPOWERED, 1, TRAVEL, 1);
        p.setItemSlot(MAINHAND, sword);
        p.setShiftKeyDown(true);
        // The sneak use lands the player at z 16.5 and takes 2500 of the 5000 stored.
        p.gameMode.useItem(p, c.level(), sword, InteractionHand.MAIN_HAND);
        assertEquals(16.5, p.getZ());
        assertEquals(2500, energy(sword));
        // The 3 s cooldown is 60 ticks: it still holds after 59 and is gone after the 60th.
        for (int i = 0; i < 59; i++) {
            p.tick();
        }
        assertTrue(p.getCooldowns().isOnCooldown(sword.getItem()));
        p.tick();
        assertFalse(p.getCooldowns().isOnCooldown(sword.getItem()));
    }

    /** Sounds within 8 blocks of a padded helmet play at 35% volume. */
    @Test
    void paddingMufflesNearbySounds() {
        var c = connect();
        c.serverPlayer().setItemSlot(HEAD, gear("dark_steel_helmet", 0, PADDING, 1));
        // One sound plays at x 5, inside the 8-block reach, and one at x 20, outside it; only the
        // first is muffled to 35%.
        for (int x : new int[] {5, 20}) {
            c.level().m_5594_(null, new BlockPos(x, 0, 0), SoundEvents.f_11671_, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        assertEquals(0.35F, c.level().getPlayedSounds().get(0).getNewVolume(), 1e-6F);
        assertEquals(1.0F, c.level().getPlayedSounds().get(1).getNewVolume());
    }

    /** The parent mod's dark steel sword gets the energy capability once empowered, and the upgrade tooltip. */
    @Test
    void parentSwordGetsEnergyAndTooltip() {
        ExampleHost.loadMod();
        ItemStack sword = new ItemStack(ArmoryItems.DARK_STEEL_SWORD);
        // A plain parent-mod sword has no energy capability. Setting empowered 1 on it adds the
        // capability, and the tooltip then shows the 100,000 capacity.
        assertFalse(sword.getCapability(ForgeCapabilities.ENERGY).isPresent());
        DarkSteelUpgradeStorage.setLevel(sword, EMPOWERED, 1);
        DarkSteelUpgradeStorage.setEnergy(sword, 500);
        assertEquals(500, sword.getCapability(ForgeCapabilities.ENERGY).orElse(null).getEnergyStored());
        assertTrue(sword.getTooltipLines(null, TooltipFlag.NORMAL).stream().map(Component::getString)
                .anyMatch("Energy: 500 / 100000 FE"::equals));
    }

    /**
     * Builds a fully charged empowered explosive pickaxe. more holds id and level pairs that are
     * laid on top, so an odd count or a wrong type throws.
     */
    private static ItemStack pickaxe(int explosive, Object... more) {
        ItemStack tool = gear("dark_steel_pickaxe", 100_000, EMPOWERED, 1, EXPLOSIVE, explosive);
        for (int i = 0; i < more.length; i += 2) {
            DarkSteelUpgradeStorage.setLevel(tool, (ResourceLocation) more[i], (Integer) more[i + 1]);
        }
        return tool;
    }

    /** Stone all round O but for a shaft on the given side, where the player stands with the tool, looking at O. */
    private static Set<BlockPos> wall(ExampleHost.Connection c, ItemStack tool, Direction side) {
        // A 9x9x9 stone block around O, less a four-block shaft leading out of the given side, so
        // the player has room to stand and see O.
        Set<BlockPos> stone = box(-4, 60, -4, 4, 68, 4);
        for (int k = 1; k <= 4; k++) {
            stone.remove(O.offset(side.getStepX() * k, side.getStepY() * k, side.getStepZ() * k));
        }
        stone.forEach(pos -> set(c.level(), Blocks.STONE, pos));
        ServerPlayer p = c.serverPlayer();
        p.setItemSlot(MAINHAND, tool);
        // The player stands three blocks out along the side, with the 1.53 offset putting a point
        // that far above the feet level with O's centre. Yaw from atan2(stepX, -stepZ) turns the
        // player back towards O: 180 for south and -90 for west. Pitch is 90 times stepY, so a
        // player standing above looks straight down.
        p.setPos(0.5 + 3 * side.getStepX(), 64.5 - 1.53 + 3 * side.getStepY(), 0.5 + 3 * side.getStepZ());
        p.setYRot((float) Math.toDegrees(Math.atan2(side.getStepX(), -side.getStepZ())));
        p.setXRot(90 * side.getStepY());
        return stone;
    }

    /** The stone blocks that mining O from the given side broke. */
    private static Set<BlockPos> mine(ExampleHost.Connection c, ItemStack tool, Direction side) {
        Set<BlockPos> stone = wall(c, tool, side);
        c.serverPlayer().gameMode.destroyBlock(O);
        // Removing the stones still standing leaves exactly the ones that broke, O included, since
        // O was never cut out for the shaft.
        stone.removeIf(pos -> !c.level().getBlockState(pos).isAir());
        return stone;
    }

    private static Set<BlockPos> box(int x0, int y0, int z0, int x1, int y1, int z1) {
        Set<BlockPos> box = new HashSet<>();
        // betweenClosed hands out one reused mutable position, so each must be made immutable
        // before it goes into the set.
        BlockPos.betweenClosed(new BlockPos(x0, y0, z0), new BlockPos(x1, y1, z1)).forEach(pos -> box.add(pos.immutable()));
        return box;
    }

    private static List<ItemEntity> itemsInWorld(ExampleHost.Connection c) {
        // Item entities in a box from -30 to 30 horizontally and 30 to 100 in height, which covers
        // every test position.
        return c.level().getEntitiesOfClass(ItemEntity.class, new AABB(-30, 30, -30, 30, 100, 30), e -> true);
    }

    private static Block at(ExampleHost.Connection c, BlockPos pos) {
        return c.level().getBlockState(pos).getBlock();
    }

    private static void set(Level level, Block block, BlockPos... positions) {
        for (BlockPos pos : positions) {
            level.setBlockAndUpdate(pos, block.defaultBlockState());
        }
    }

    private static List<ItemStack> wear(ServerPlayer p, String metal, int empowered) {
        List<ItemStack> worn = new ArrayList<>();
        String[] pieces = {"boots", "leggings", "chestplate", "helmet"};
        for (int i = 0; i < 4; i++) {
            worn.add(gear(metal + "_" + pieces[i], 1000, EMPOWERED, empowered));
            // EquipmentSlot order is MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD. So i + 2 puts the
            // boots on FEET and so on up to the helmet on HEAD, matching the piece order above.
            p.setItemSlot(EquipmentSlot.values()[i + 2], worn.get(i));
        }
        return worn;
    }

    private static float fall(LivingEntity entity, float distance) {
        // Posts the event directly, with no real fall, and returns the distance the handlers left
        // on it.
        LivingFallEvent event = new LivingFallEvent(entity, distance);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getDistance();
    }

    private static float damage(LivingEntity target, Entity attacker, float amount) {
        // Returns the amount left after every handler on the bus has run; a null attacker gives a
        // source with no entity.
        LivingDamageEvent event = new LivingDamageEvent(target, new DamageSource(attacker), amount);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getAmount();
    }

    private static int energy(ItemStack stack) {
        return DarkSteelUpgradeStorage.getEnergy(stack);
    }
}
