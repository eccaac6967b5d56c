/*
 * Applies dark steel upgrade effects through Forge event handlers. An end-phase player tick reads
 * the worn armor and the held item, then sets attribute modifiers, effects, glide motion, solar
 * charging and inventory charging. Damage, fall, drop, break-speed, block-break, item-join and
 * right-click handlers add the combat, mining, drop and anvil behaviour, mostly on the server, and
 * pay energy through DarkSteelUpgradeStorage. onBlockBreak records DIRECT targets that
 * onEntityJoinLevel reads as drops spawn, and the tick prunes them; the tick resets AIR_JUMPS on
 * the ground and tryAirJump advances it. Two thread-local flags mark the nested breaks this class
 * triggers itself.
 */
package com.example.eiodarksteelbackport.common.event;

import com.enderio.base.common.handler.TravelHandler;
import com.example.eiodarksteelbackport.common.capability.DarkSteelEnergyProvider;
import com.example.eiodarksteelbackport.common.item.darksteel.BackportDarkSteelSwordItem;
import com.example.eiodarksteelbackport.common.item.darksteel.InventoryChargerItem;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeDefinition;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeItem;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class DarkSteelEvents {
    /**
     * Capability key under which onAttachItemCapabilities attaches the energy provider to Ender
     * IO's own dark steel sword.
     */
    private static final ResourceLocation ENDERIO_SWORD_CAPABILITY_ID =
            new ResourceLocation("eio_darksteel_backport", "enderio_dark_steel_sword");
    /**
     * Fixed modifier ids let applyModifier find and replace its own modifier every tick instead of
     * stacking a new one each time.
     */
    private static final UUID SPEED_UUID = UUID.fromString("2b8a69fa-bd93-4d22-adf4-2e8c08a4c101");
    private static final UUID STEP_UUID = UUID.fromString("7bd4f9a1-35f1-4fa5-8b85-1e8d58e0d3d0");
    private static final UUID ENDER_SWORD_DAMAGE_UUID = UUID.fromString("0df04a47-0d13-4ab2-bfb6-49a07875d652");
    private static final UUID ENDER_SWORD_SPEED_UUID = UUID.fromString("cecf27c1-5da0-4147-8e30-42ce9b45ed6b");
    /**
     * Energy each empowered sword hit costs; activeEnderSwordEmpoweredLevel also requires at least
     * this much stored before any sword bonus applies.
     */
    private static final int ENDER_SWORD_RF_PER_HIT = 750;
    /**
     * Energy one travel teleport costs, and the least the stack must hold before a teleport is
     * tried.
     */
    private static final int TRAVEL_RF_PER_USE = 2500;
    /**
     * Indexed by the sword's empowered level 0 to 5 as flat attack damage added, so level 3 adds
     * 3.0.
     */
    private static final double[] ENDER_SWORD_DAMAGE_BONUS = {0.0, 1.0, 2.0, 3.0, 4.0, 5.0};
    /**
     * Attack speed added per empowered level; index 0 adds nothing and level 1 adds 0.40.
     */
    private static final double[] ENDER_SWORD_SPEED_BONUS = {0.0, 0.40, 0.45, 0.50, 0.55, 0.60};
    /**
     * Key of a flag written into a creature's persistent data when an empowered sword hit on it
     * has been paid for.
     */
    private static final String HIT_BY_DARK_STEEL_SWORD = "hitByDarkSteelSword";
    /**
     * Share of damage a full set at each empowered level would absorb; each armor piece
     * contributes a quarter of its level's value.
     */
    private static final float[] EMPOWERED_DAMAGE_ABSORPTION = {0.0F, 0.50F, 0.60F, 0.70F, 0.85F, 0.95F};
    private static final float DEFAULT_STEP_HEIGHT = 0.6F;
    /**
     * Step assist adds the difference from the default, 1.0023 − 0.6 = 0.4023, to the step height
     * attribute.
     */
    private static final float DARK_STEEL_STEP_HEIGHT = 1.0023F;
    /**
     * Solar output per second for solar levels 1, 2 and 3; solarEnergyThisTick splits it over the
     * 20 ticks of a second.
     */
    private static final int[] SOLAR_RF_PER_SECOND = {40, 80, 160};
    /**
     * Persistent-data key holding the armor slot where the next solar round robin starts.
     */
    private static final String SOLAR_SLOT_TAG = "dsarmor:solar";
    /**
     * Base of jumpEnergyCost; the first air jump costs exactly this much.
     */
    public static final int LEGACY_JUMP_BASE_RF = 150;
    private static final double LEGACY_JUMP_MODIFIER = 1.5D;
    /**
     * Set while this class breaks extra blocks itself, so the BreakEvent each destroyBlock fires
     * marks a DIRECT target only instead of starting another area break.
     */
    private static final ThreadLocal<Boolean> EXPLOSIVE_BREAKING = ThreadLocal.withInitial(() -> false);
    /**
     * Guard like EXPLOSIVE_BREAKING, but for tree harvesting: the BreakEvent fired by each log
     * broken finds it set, so it doesn't start another harvest.
     */
    private static final ThreadLocal<Boolean> TREE_HARVESTING = ThreadLocal.withInitial(() -> false);
    /**
     * Tree search bounds: logs within 12 blocks in a straight line of the broken log, from 2 below
     * it to 30 above it.
     */
    private static final int TREE_HARVEST_RADIUS = 12;
    private static final int TREE_HARVEST_HEIGHT = 30;
    /**
     * Energy charged per extra log, and the least the axe must hold for the break-speed penalty to
     * apply.
     */
    private static final int TREE_HARVEST_ENERGY_PER_LOG = 1500;
    /**
     * Sneaking on a candidate log divides the break speed by this, so the harvest break takes four
     * times as long.
     */
    private static final float TREE_HARVEST_SPEED_PENALTY = 4.0F;
    /**
     * The explosive area costs 20 energy per extra block broken, with a 30% chance of one
     * durability point per block.
     */
    private static final int EXPLOSIVE_ENERGY_PER_BLOCK = 20;
    private static final float EXPLOSIVE_DURABILITY_CHANCE = 0.30F;
    /**
     * Air jumps used since the player last stood on the ground with jump active, keyed by player
     * id; static, so both logical sides share it.
     */
    private static final Map<UUID, Integer> AIR_JUMPS = new HashMap<>();
    /**
     * DIRECT break positions per player, each with the player tick count after which it no longer
     * claims drops.
     */
    private final Map<UUID, List<DirectDropTarget>> directTargets = new HashMap<>();
    /**
     * Players whose max step height this class raised, on the client (true) and the server (false)
     * apart: in single player both sides tick the same player id, each on its own thread. Only
     * these are reset to the default step height when step assist stops.
     */
    private final Map<Boolean, Set<UUID>> stepBoosted = Map.of(true, new HashSet<>(), false, new HashSet<>());

    /**
     * Attaches a DarkSteelEnergyProvider only to stacks whose registry id matches Ender IO's dark
     * steel sword; a null id fails the equals check and gets nothing.
     */
    @SubscribeEvent
    public void onAttachItemCapabilities(AttachCapabilitiesEvent<ItemStack> event) {
        ItemStack stack = event.getObject();
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.getItem());
        if (DarkSteelBackportUpgrades.ENDERIO_DARK_STEEL_SWORD.equals(itemId)) {
            event.addCapability(ENDERIO_SWORD_CAPABILITY_ID, new DarkSteelEnergyProvider(stack));
        }
    }

    /**
     * Adds the upgrade list to the tooltip of that same sword, the only item this handler touches.
     */
    @SubscribeEvent
    public void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.getItem());
        if (DarkSteelBackportUpgrades.ENDERIO_DARK_STEEL_SWORD.equals(itemId)) {
            DarkSteelUpgradeStorage.appendTooltip(stack, event.getToolTip());
        }
    }

    /**
     * Runs once per tick after the player's own update, on both sides; each block below works on
     * its own, and the server-only ones check clientSide themselves.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Player player = event.player;
        boolean clientSide = player.level().isClientSide;
        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        ItemStack legs = player.getItemBySlot(EquipmentSlot.LEGS);
        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        // A squared horizontal speed above 0.0004 means more than 0.02 blocks per tick; speed,
        // step assist and swim charge their upkeep only while moving.
        boolean movingHorizontally = player.getDeltaMovement().horizontalDistanceSqr() > 0.0004D;

        ItemStack held = player.getMainHandItem();
        int swordEmpowered = activeEnderSwordEmpoweredLevel(held);
        // Set every tick from whatever is in the main hand, so switching items or running the
        // sword below 750 energy makes the bonus 0 and applyModifier drops it. Example: empowered
        // 2 gives +2.0 damage and +0.45 attack speed.
        applyModifier(player.getAttribute(Attributes.ATTACK_DAMAGE), ENDER_SWORD_DAMAGE_UUID,
                "Ender IO Empowered Attack Bonus", swordDamageBonus(swordEmpowered), AttributeModifier.Operation.ADDITION);
        applyModifier(player.getAttribute(Attributes.ATTACK_SPEED), ENDER_SWORD_SPEED_UUID,
                "Ender IO Empowered Attack Bonus", swordSpeedBonus(swordEmpowered), AttributeModifier.Operation.ADDITION);

        // Night vision costs 4 energy per tick and is renewed each tick at 260 ticks long, ambient
        // and without particles, so it never runs out while it is paid for.
        if (!clientSide && DarkSteelUpgradeStorage.has(helmet, DarkSteelBackportUpgrades.NIGHT_VISION)
                && DarkSteelUpgradeStorage.isEnabled(helmet, DarkSteelBackportUpgrades.NIGHT_VISION)
                && DarkSteelUpgradeStorage.consumeEnergy(helmet, 4)) {
            player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 260, 0, true, false));
        }

        // Speed needs stored energy even when standing still but charges speedEnergyCost only
        // while moving, so the boost stays on at rest without cost. Example: speed 2 with
        // empowered 3 gives 0.30 × 1.5 = 0.45, multiplying total movement speed by 1.45.
        if (!clientSide) {
            int speed = DarkSteelUpgradeStorage.getLevel(legs, DarkSteelBackportUpgrades.SPEED);
            boolean speedActive = speed > 0
                    && DarkSteelUpgradeStorage.isEnabled(legs, DarkSteelBackportUpgrades.SPEED)
                    && DarkSteelUpgradeStorage.getEnergy(legs) > 0
                    && (!movingHorizontally || DarkSteelUpgradeStorage.consumeEnergy(legs, speedEnergyCost(player)));
            applyModifier(player.getAttribute(Attributes.MOVEMENT_SPEED), SPEED_UUID, "Dark Steel speed",
                    speedActive ? speedBoost(speed, DarkSteelUpgradeStorage.getLevel(legs, DarkSteelBackportUpgrades.EMPOWERED))
                            : 0.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        }

        int jump = DarkSteelUpgradeStorage.getLevel(boots, DarkSteelBackportUpgrades.JUMP);
        // The jump state is server-only. On the client jumpActive is always false, and AIR_JUMPS is
        // left alone: the map is static, so in single player it holds the server's count.
        boolean jumpActive = !clientSide
                && jump > 0
                && DarkSteelUpgradeStorage.isEnabled(boots, DarkSteelBackportUpgrades.JUMP)
                && DarkSteelUpgradeStorage.getEnergy(boots) > 0;

        // With jump inactive the server forgets the count; while jump is active, standing on the
        // ground resets it to 0, so the full number of air jumps is available again.
        if (!jumpActive && !clientSide) {
            AIR_JUMPS.remove(player.getUUID());
        } else if (jumpActive && player.onGround()) {
            AIR_JUMPS.put(player.getUUID(), 0);
        }

        // The client runs the same step logic without ever charging energy and judges energy by
        // the stack it holds; only the server charges 2 per moving tick.
        boolean stepActive = DarkSteelUpgradeStorage.has(boots, DarkSteelBackportUpgrades.STEP_ASSIST)
                && DarkSteelUpgradeStorage.isEnabled(boots, DarkSteelBackportUpgrades.STEP_ASSIST)
                && DarkSteelUpgradeStorage.getEnergy(boots) > 0
                && (!movingHorizontally || clientSide || DarkSteelUpgradeStorage.consumeEnergy(boots, 2));
        applyModifier(player.getAttribute(ForgeMod.STEP_HEIGHT_ADDITION.get()), STEP_UUID, "Dark Steel step assist",
                stepActive ? (DARK_STEEL_STEP_HEIGHT - DEFAULT_STEP_HEIGHT) : 0.0, AttributeModifier.Operation.ADDITION);
        // Max up step is raised as well, keeping any higher value already set; when step assist
        // stops it is reset only if nothing has raised it above 1.0123 since.
        if (stepActive) {
            player.setMaxUpStep(Math.max(player.maxUpStep(), DARK_STEEL_STEP_HEIGHT));
            stepBoosted.get(clientSide).add(player.getUUID());
        } else if (stepBoosted.get(clientSide).remove(player.getUUID()) && player.maxUpStep() <= DARK_STEEL_STEP_HEIGHT + 0.01F) {
            player.setMaxUpStep(DEFAULT_STEP_HEIGHT);
        }

        // Dolphin's Grace lasts 60 ticks and is renewed each tick in water, costing 4 energy only
        // while moving.
        if (!clientSide && DarkSteelUpgradeStorage.has(boots, DarkSteelBackportUpgrades.SWIM) && player.isInWater()
                && DarkSteelUpgradeStorage.getEnergy(boots) > 0
                && (!movingHorizontally || DarkSteelUpgradeStorage.consumeEnergy(boots, 4))) {
            player.addEffect(new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 60, 0, true, false));
        }

        // Gliding runs on both sides and needs glider level exactly 1; it applies only while
        // falling and airborne, without elytra flight, sneaking or water, so sneaking falls
        // normally.
        if (DarkSteelUpgradeStorage.getLevel(chest, DarkSteelBackportUpgrades.GLIDER) == 1
                && DarkSteelUpgradeStorage.isEnabled(chest, DarkSteelBackportUpgrades.GLIDER)
                && player.getDeltaMovement().y < 0.0D
                && !player.onGround()
                && !player.isFallFlying()
                && !player.isShiftKeyDown()
                && !player.isInWater()) {
            applyGliderMotion(player);
        }

        // Solar works only on the server, by day, with open sky above the head; the energy goes to
        // any worn armor that can store it, not only to the helmet.
        int solar = DarkSteelUpgradeStorage.getLevel(helmet, DarkSteelBackportUpgrades.SOLAR);
        if (!clientSide && solar > 0 && hasSolarSky(player)) {
            int generated = solarEnergyThisTick(player.level(), solar);
            distributeSolarEnergy(player, generated);
        }

        // Inventory charging runs on the server every second tick.
        if (!clientSide && player.tickCount % 2 == 0) {
            InventoryChargerItem.chargePlayerInventory(player);
        }

        // Every 20 ticks, for 25 energy, each living Monster within 16 blocks of the player's box
        // glows for 60 ticks, so the glow lasts past the next pulse.
        if (!clientSide && DarkSteelUpgradeStorage.has(helmet, DarkSteelBackportUpgrades.SOUND_DETECTOR)
                && DarkSteelUpgradeStorage.isEnabled(helmet, DarkSteelBackportUpgrades.SOUND_DETECTOR)
                && player.tickCount % 20 == 0
                && DarkSteelUpgradeStorage.consumeEnergy(helmet, 25)) {
            AABB box = player.getBoundingBox().inflate(16.0);
            for (Monster monster : player.level().getEntitiesOfClass(Monster.class, box, Entity::isAlive)) {
                monster.addEffect(new MobEffectInstance(MobEffects.GLOWING, 60, 0, true, false));
            }
        }

        // Expired DIRECT targets are pruned per player after the rest of the tick's work.
        if (!clientSide) {
            cleanupDirectTargets(player);
        }
    }

    /**
     * Receives every event on the bus and keeps only those whose class name contains
     * PlayLevelSoundEvent, handing them to tryMuffleSound, which works through reflection alone
     * with no compile-time reference to that class.
     */
    @SubscribeEvent
    public void onForgeEvent(Event event) {
        String eventName = event.getClass().getName();
        if (!eventName.contains("PlayLevelSoundEvent")) {
            return;
        }
        tryMuffleSound(event);
    }

    /**
     * Only falls longer than 3 blocks with an enabled jump upgrade count; all fall damage is then
     * cancelled if the boots pay 75 energy per block. Example: a 10-block fall costs 750; if
     * consumeEnergy fails, the fall is left as it was.
     */
    @SubscribeEvent
    public void onLivingFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        if (event.getDistance() <= 3.0F
                || DarkSteelUpgradeStorage.getLevel(boots, DarkSteelBackportUpgrades.JUMP) <= 0
                || !DarkSteelUpgradeStorage.isEnabled(boots, DarkSteelBackportUpgrades.JUMP)) {
            return;
        }

        if (DarkSteelUpgradeStorage.consumeEnergy(boots, fallDamageEnergyCost(event.getDistance()))) {
            event.setDistance(0.0F);
            player.fallDistance = 0.0F;
        }
    }

    @SubscribeEvent
    public void onLivingJump(LivingEvent.LivingJumpEvent event) {
    }

    /**
     * Two independent parts run on the server: an attacker's empowered sword tags the victim, then
     * a player victim's empowered armor reduces the damage.
     */
    @SubscribeEvent
    public void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity().level().isClientSide) {
            return;
        }

        if (event.getSource().getEntity() instanceof Player attacker) {
            ItemStack sword = attacker.getMainHandItem();
            if (isEnderSword(sword)
                    && activeEnderSwordEmpoweredLevel(sword) > 0
                    && DarkSteelUpgradeStorage.consumeEnergy(sword, ENDER_SWORD_RF_PER_HIT)) {
                // The flag is set for each paid hit; an Enderman hit this way is also marked
                // persistence-required, so it doesn't despawn.
                event.getEntity().getPersistentData().putBoolean(HIT_BY_DARK_STEEL_SWORD, true);
                if (event.getEntity() instanceof EnderMan enderMan) {
                    enderMan.setPersistenceRequired();
                }
            }
        }

        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        // Each empowered piece tries to absorb a quarter of its table value and pays max(80,
        // damage × 260 × share); pieces that can't pay add nothing. Example: 10 damage on a level
        // 5 piece gives share 0.2375 and costs 617.
        float absorbed = 0.0F;
        for (ItemStack stack : player.getArmorSlots()) {
            int empowered = DarkSteelUpgradeStorage.getLevel(stack, DarkSteelBackportUpgrades.EMPOWERED);
            if (empowered <= 0) continue;
            float pieceAbsorption = EMPOWERED_DAMAGE_ABSORPTION[Math.min(empowered, EMPOWERED_DAMAGE_ABSORPTION.length - 1)] / 4.0F;
            int cost = Math.max(80, (int) (event.getAmount() * 260.0F * pieceAbsorption));
            if (DarkSteelUpgradeStorage.consumeEnergy(stack, cost)) {
                absorbed += pieceAbsorption;
            }
        }

        if (absorbed > 0.0F) {
            // Total absorption is capped at 0.85, so damage never drops below 15%. Example: two
            // level 1 pieces absorb 0.25, leaving 75%; four level 5 pieces reach 0.95 and are
            // capped, leaving 15%.
            event.setAmount(event.getAmount() * Math.max(0.15F, 1.0F - Math.min(0.85F, absorbed)));
        }
    }

    /**
     * Runs on both sides for dark steel tools; the sneaking tree-harvest slowdown is checked first
     * and, when it applies, replaces the empowered bonus.
     */
    @SubscribeEvent
    public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        ItemStack tool = event.getEntity().getMainHandItem();
        if (!DarkSteelUpgradeStorage.isDarkSteel(tool)) return;
        int empowered = DarkSteelUpgradeStorage.getLevel(tool, DarkSteelBackportUpgrades.EMPOWERED);
        if (isTreeHarvestCandidate(tool, event.getState()) && event.getEntity().isShiftKeyDown()
                && DarkSteelUpgradeStorage.isEnabled(tool, DarkSteelBackportUpgrades.TREE_HARVEST)
                && DarkSteelUpgradeStorage.getEnergy(tool) >= TREE_HARVEST_ENERGY_PER_LOG) {
            event.setNewSpeed(event.getOriginalSpeed() / TREE_HARVEST_SPEED_PENALTY);
            return;
        }

        // Empowered tools add a flat 2.0 to the speed, but only when the original speed is above
        // 1.0.
        if (empowered > 0
                && DarkSteelUpgradeStorage.getEnergy(tool) > 0
                && event.getOriginalSpeed() > 1.0F) {
            event.setNewSpeed(event.getOriginalSpeed() + empoweredMiningSpeedBonus(empowered));
        }
    }

    /**
     * Handles server-side kills with a sword that isEnderSword accepts: Endermen get their pearl
     * drops topped up, and with DIRECT and some energy the drops move into the killer's inventory.
     */
    @SubscribeEvent
    public void onLivingDrops(LivingDropsEvent event) {
        if (event.getEntity().level().isClientSide) return;
        if (!(event.getSource().getEntity() instanceof Player player)) return;

        ItemStack sword = player.getMainHandItem();
        if (!isEnderSword(sword)) return;

        // Pearls are added before the DIRECT move, so the added pearls can go into the inventory
        // as well.
        if (event.getEntity() instanceof EnderMan) {
            addEnderPearlDrops(event, player);
        }

        if (DarkSteelUpgradeStorage.has(sword, DarkSteelBackportUpgrades.DIRECT)
                && DarkSteelUpgradeStorage.getEnergy(sword) > 0) {
            moveDropsDirectlyToInventory(event, player, sword);
        }
    }

    /**
     * An explosive break sits inside EXPLOSIVE_BREAKING, so the extra blocks it breaks are DIRECT
     * targets as the hit block is, but don't start another area break. A successful tree harvest
     * replaces the area break for this event.
     */
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.isCanceled()) return;
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;

        ItemStack tool = player.getMainHandItem();
        if (!DarkSteelUpgradeStorage.isDarkSteel(tool)) return;

        // A tree harvest that broke at least one log ends here, so neither a DIRECT target for the
        // hit block nor an explosive area follows.
        if (tryTreeHarvest(event, player, tool)) {
            return;
        }

        if (DarkSteelUpgradeStorage.has(tool, DarkSteelBackportUpgrades.DIRECT)) {
            // The target lasts 6 ticks of the player's tick count; onEntityJoinLevel moves only
            // the drops that spawn within that time.
            directTargets.computeIfAbsent(player.getUUID(), ignored -> new ArrayList<>())
                    .add(new DirectDropTarget(event.getPos(), player.tickCount + 6));
        }

        int explosive = DarkSteelUpgradeStorage.getLevel(tool, DarkSteelBackportUpgrades.EXPLOSIVE);
        // The explosive part stops when nested inside another explosive break, when the tool has
        // no enabled explosive upgrade, or when the level isn't a server level.
        if (EXPLOSIVE_BREAKING.get() || explosive <= 0
                || !DarkSteelUpgradeStorage.isEnabled(tool, DarkSteelBackportUpgrades.EXPLOSIVE)
                || !(player.level() instanceof ServerLevel level)) {
            return;
        }

        boolean carpet = DarkSteelUpgradeStorage.has(tool, DarkSteelBackportUpgrades.CARPETING)
                && DarkSteelUpgradeStorage.isEnabled(tool, DarkSteelBackportUpgrades.CARPETING);
        boolean depth = DarkSteelUpgradeStorage.has(tool, DarkSteelBackportUpgrades.DEPTH);
        boolean spoon = DarkSteelUpgradeStorage.has(tool, DarkSteelBackportUpgrades.SPOON);
        BlockPos origin = event.getPos();
        // Read while the hit block is still in place, since BreakEvent fires before removal; no
        // block harder than this is broken around it.
        float originHardness = level.getBlockState(origin).getDestroySpeed(level, origin);
        List<BlockPos> targets = legacyExplosiveTargets(level, player, origin, explosive, carpet, depth);

        EXPLOSIVE_BREAKING.set(true);
        try {
            // Targets come nearest first, so when energy runs out, the blocks closest to the hit
            // are the ones already broken.
            for (BlockPos target : targets) {
                if (!level.getWorldBorder().isWithinBounds(target)) continue;

                BlockState state = level.getBlockState(target);
                float targetHardness = state.getDestroySpeed(level, target);
                // Air, bedrock, unbreakable blocks (negative hardness), blocks harder than the hit
                // block and blocks with a block entity are skipped.
                if (state.isAir() || state.is(Blocks.BEDROCK) || targetHardness < 0.0F || targetHardness > originHardness) continue;
                if (level.getBlockEntity(target) != null) continue;
                // Only the listed vanilla blocks qualify, dirt-like ones only with SPOON; the tool
                // must also mine the block faster than 1.0 and be correct for its drops where that
                // is required.
                if (!isLegacyExplosiveTarget(state, spoon)) continue;
                if (tool.getDestroySpeed(state) <= 1.0F || (state.requiresCorrectToolForDrops() && !player.hasCorrectToolForDrops(state))) continue;

                // Energy is checked before the break but charged only after destroyBlock succeeds,
                // so a cancelled or failed break costs nothing.
                if (DarkSteelUpgradeStorage.getEnergy(tool) < EXPLOSIVE_ENERGY_PER_BLOCK) {
                    break;
                }

                if (player.gameMode.destroyBlock(target)) {
                    DarkSteelUpgradeStorage.consumeEnergy(tool, EXPLOSIVE_ENERGY_PER_BLOCK);
                    // Each block broken rolls a 30% chance of one durability point; the callback
                    // broadcasts the break animation if the tool breaks.
                    if (level.random.nextFloat() < EXPLOSIVE_DURABILITY_CHANCE) {
                        tool.hurtAndBreak(1, player, p -> p.broadcastBreakEvent(InteractionHand.MAIN_HAND));
                    }
                }
            }
        } finally {
            EXPLOSIVE_BREAKING.set(false);
        }
    }

    /**
     * Builds the box of positions around origin from the explosive level and the CARPETING and
     * DEPTH flags, and returns them nearest first without origin. Levels clamp to variant 0 to 4,
     * so level 6 acts as level 5.
     */
    private static List<BlockPos> legacyExplosiveTargets(ServerLevel level, ServerPlayer player, BlockPos origin,
                                                         int explosiveLevel, boolean carpet, boolean depth) {
        int variant = Math.max(0, Math.min(4, explosiveLevel - 1));
        int aoeSpread;
        int aoeDepth;
        int aoeRadius;
        // Examples at level 1: both flags give spread 0 and depth 2, a column of 2 blocks behind
        // the hit; carpet alone gives a flat 5×5 layer on the face, 24 targets; plain gives a
        // radius 1 cube, 26 targets.
        if (carpet && depth) {
            aoeSpread = variant;
            aoeDepth = variant + 2;
            aoeRadius = 0;
        } else if (carpet) {
            aoeSpread = variant + 2;
            aoeDepth = 0;
            aoeRadius = 0;
        } else if (depth) {
            aoeSpread = 1;
            aoeDepth = variant + 3;
            aoeRadius = 0;
        } else {
            aoeSpread = 0;
            aoeDepth = 0;
            aoeRadius = variant + 1;
        }

        // Spread sideways across the hit face and extend the depth away from it.
        Direction face = legacyHitFace(player, origin);
        int minX = -aoeRadius;
        int maxX = aoeRadius;
        int minY = -aoeRadius;
        int maxY = aoeRadius;
        int minZ = -aoeRadius;
        int maxZ = aoeRadius;
        // Hitting the UP face lowers minY, hitting NORTH raises maxZ, and hitting EAST lowers
        // minX: the depth always runs along the face's axis toward the side opposite the face.
        if (face.getAxis() == Direction.Axis.Y) {
            minX -= aoeSpread;
            maxX += aoeSpread;
            minZ -= aoeSpread;
            maxZ += aoeSpread;
            if (face == Direction.DOWN) {
                maxY += aoeDepth;
            } else {
                minY -= aoeDepth;
            }
        } else if (face.getAxis() == Direction.Axis.Z) {
            minX -= aoeSpread;
            maxX += aoeSpread;
            minY -= aoeSpread;
            maxY += aoeSpread;
            if (face == Direction.NORTH) {
                maxZ += aoeDepth;
            } else {
                minZ -= aoeDepth;
            }
        } else {
            minZ -= aoeSpread;
            maxZ += aoeSpread;
            minY -= aoeSpread;
            maxY += aoeSpread;
            if (face == Direction.WEST) {
                maxX += aoeDepth;
            } else {
                minX -= aoeDepth;
            }
        }

        List<BlockPos> targets = new ArrayList<>();
        // betweenClosed reuses one mutable position, so each one is copied with immutable() before
        // it is stored.
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(minX, minY, minZ), origin.offset(maxX, maxY, maxZ))) {
            BlockPos immutable = pos.immutable();
            if (immutable.equals(origin)) continue;
            targets.add(immutable);
        }
        targets.sort(Comparator.comparingDouble(pos -> pos.distSqr(origin)));
        return targets;
    }

    /**
     * Picks up to 8 blocks from the eyes, ignoring fluids; if the ray still hits the broken block,
     * that face is used. Otherwise the fallback is the horizontal face toward the player. Example:
     * facing north gives SOUTH, so the depth runs north, away from the player.
     */
    private static Direction legacyHitFace(ServerPlayer player, BlockPos origin) {
        HitResult hit = player.pick(8.0D, 0.0F, false);
        if (hit instanceof BlockHitResult blockHit && blockHit.getBlockPos().equals(origin)) {
            return blockHit.getDirection();
        }
        return player.getDirection().getOpposite();
    }

    /**
     * Only blocks in the minecraft namespace can be explosive targets, so modded blocks with
     * matching paths are refused; dirt-like blocks also need the flag, which onBlockBreak takes
     * from SPOON.
     */
    private static boolean isLegacyExplosiveTarget(BlockState state, boolean allowDirtTargets) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.getBlock());
        if (id == null || !"minecraft".equals(id.getNamespace())) {
            return false;
        }

        String path = id.getPath();
        if (isLegacyStoneExplosiveTarget(path)) {
            return true;
        }
        return allowDirtTargets && isLegacyDirtExplosiveTarget(path);
    }

    /**
     * Exact-path list of stone, sandstone, slab, ore, deepslate, nether and end stone blocks.
     */
    private static boolean isLegacyStoneExplosiveTarget(String path) {
        return path.equals("stone")
                || path.equals("cobblestone")
                || path.equals("mossy_cobblestone")
                || path.equals("sandstone")
                || path.equals("red_sandstone")
                || path.equals("smooth_sandstone")
                || path.equals("smooth_red_sandstone")
                || path.equals("cut_sandstone")
                || path.equals("cut_red_sandstone")
                || path.equals("chiseled_sandstone")
                || path.equals("chiseled_red_sandstone")
                || path.equals("stone_slab")
                || path.equals("smooth_stone_slab")
                || path.equals("sandstone_slab")
                || path.equals("red_sandstone_slab")
                || path.equals("cobblestone_slab")
                || path.equals("coal_ore")
                || path.equals("iron_ore")
                || path.equals("gold_ore")
                || path.equals("copper_ore")
                || path.equals("lapis_ore")
                || path.equals("redstone_ore")
                || path.equals("diamond_ore")
                || path.equals("emerald_ore")
                || path.equals("deepslate")
                || path.equals("cobbled_deepslate")
                || path.equals("deepslate_coal_ore")
                || path.equals("deepslate_iron_ore")
                || path.equals("deepslate_gold_ore")
                || path.equals("deepslate_copper_ore")
                || path.equals("deepslate_lapis_ore")
                || path.equals("deepslate_redstone_ore")
                || path.equals("deepslate_diamond_ore")
                || path.equals("deepslate_emerald_ore")
                || path.equals("netherrack")
                || path.equals("nether_quartz_ore")
                || path.equals("nether_gold_ore")
                || path.equals("blackstone")
                || path.equals("end_stone");
    }

    /**
     * Exact-path list of soil, sand, gravel, clay and soul blocks, reached only with SPOON.
     */
    private static boolean isLegacyDirtExplosiveTarget(String path) {
        return path.equals("dirt")
                || path.equals("coarse_dirt")
                || path.equals("rooted_dirt")
                || path.equals("grass_block")
                || path.equals("podzol")
                || path.equals("mycelium")
                || path.equals("gravel")
                || path.equals("sand")
                || path.equals("red_sand")
                || path.equals("clay")
                || path.equals("farmland")
                || path.equals("dirt_path")
                || path.equals("soul_sand")
                || path.equals("soul_soil");
    }

    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Server only. The first DIRECT target within 2 blocks (squared distance 4) of a player
        // within about 11.3 blocks (squared distance 128) decides the outcome. What the inventory
        // can't take stays on the item in the world, and no other target is tried.
        if (event.getLevel().isClientSide || !(event.getEntity() instanceof ItemEntity itemEntity)) return;

        // HashMap order decides which player is checked first when several have targets near the
        // drop; a target counts only while that player's tick count hasn't passed its expiry.
        for (Map.Entry<UUID, List<DirectDropTarget>> entry : directTargets.entrySet()) {
            Player player = event.getLevel().getPlayerByUUID(entry.getKey());
            if (player == null || player.distanceToSqr(itemEntity) > 128.0D) continue;
            for (DirectDropTarget target : entry.getValue()) {
                if (itemEntity.blockPosition().distSqr(target.pos()) <= 4.0D && player.tickCount <= target.expiresAtTick()) {
                    ItemStack drop = itemEntity.getItem();
                    // add() takes from the entity's own stack and reports success only when it
                    // took all of it; only then is the entity removed.
                    if (player.getInventory().add(drop)) {
                        itemEntity.discard();
                        // Cancelling the join keeps the discarded entity out of the level.
                        event.setCanceled(true);
                    }
                    return;
                }
            }
        }
    }

    /**
     * On the server, an activated upgrade in one hand and a dark steel item in the other apply the
     * upgrade, trying both hand orders; only when that doesn't happen is sneaking travel tried.
     */
    @SubscribeEvent
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        Level level = player.level();
        ItemStack stack = event.getItemStack();
        InteractionHand hand = event.getHand();
        InteractionHand otherHand = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack otherStack = player.getItemInHand(otherHand);

        if (!level.isClientSide
                && (tryPortableUpgrade(player, hand, stack, otherHand, otherStack)
                || tryPortableUpgrade(player, otherHand, otherStack, hand, stack))) {
            event.setCanceled(true);
            return;
        }

        if (tryTravelUpgrade(player, level, stack)) {
            event.setCanceled(true);
        }
    }

    /**
     * Block clicks only trigger travel; the portable anvil is reached only through item use.
     */
    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = player.level();
        ItemStack stack = event.getItemStack();

        if (tryTravelUpgrade(player, level, stack)) {
            event.setCanceled(true);
        }
    }

    /**
     * Server only: needs sneaking, TRAVEL, no cooldown and at least 2500 energy. A block teleport
     * is tried first, then a short teleport; energy and a 60-tick cooldown on the whole item type
     * are charged only when one succeeds. On the client it returns false, so the client event
     * isn't cancelled.
     */
    private boolean tryTravelUpgrade(Player player, Level level, ItemStack stack) {
        if (level.isClientSide
                || !player.isShiftKeyDown()
                || !DarkSteelUpgradeStorage.isDarkSteel(stack)
                || !DarkSteelUpgradeStorage.has(stack, DarkSteelBackportUpgrades.TRAVEL)
                || player.getCooldowns().isOnCooldown(stack.getItem())
                || DarkSteelUpgradeStorage.getEnergy(stack) < TRAVEL_RF_PER_USE) {
            return false;
        }

        boolean teleported = TravelHandler.blockTeleport(level, player) || TravelHandler.shortTeleport(level, player);
        if (teleported) {
            DarkSteelUpgradeStorage.consumeEnergy(stack, TRAVEL_RF_PER_USE);
            player.getCooldowns().addCooldown(stack.getItem(), 60);
            return true;
        }
        return false;
    }

    /**
     * Applies upgradeStack's definition to a copy of target and puts the copy in targetHand, so
     * the held stack is untouched if apply fails. Needs an activated upgrade item, a dark steel
     * target, anvil access and canApply.
     */
    private boolean tryPortableUpgrade(Player player, InteractionHand targetHand, ItemStack target, InteractionHand upgradeHand, ItemStack upgradeStack) {
        if (!(player instanceof ServerPlayer) || target.isEmpty() || upgradeStack.isEmpty()
                || !(upgradeStack.getItem() instanceof DarkSteelUpgradeItem upgradeItem)
                || !(DarkSteelUpgradeItem.isActivated(upgradeStack) && DarkSteelUpgradeStorage.isDarkSteel(target))) {
            return false;
        }

        DarkSteelUpgradeDefinition definition = upgradeItem.definition();
        int anvilLevel = getAnvilAccessLevel(player, target);
        if (anvilLevel <= 0 || !canPortableAnvilEdit(player, target, anvilLevel) || !DarkSteelUpgradeStorage.canApply(target, definition)) {
            return false;
        }

        ItemStack upgraded = target.copy();
        if (!DarkSteelUpgradeStorage.apply(upgraded, definition)) {
            return false;
        }

        player.setItemInHand(targetHand, upgraded);
        // Creative players keep the upgrade item.
        if (!player.isCreative()) {
            upgradeStack.shrink(1);
            player.setItemInHand(upgradeHand, upgradeStack);
        }
        // Shown on the action bar, since the overlay flag is true.
        player.displayClientMessage(Component.translatable("message.eio_darksteel_backport.portable_anvil_applied",
                Component.translatable(definition.translationKey())), true);
        return true;
    }

    /**
     * Any ANVIL upgrade on any of the six equipment slots, hands included, grants level 3 whatever
     * its own level; with none, the result is 0.
     */
    public static int getHighestAnvilLevel(Player player) {
        int highest = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            highest = Math.max(highest, DarkSteelUpgradeStorage.getLevel(player.getItemBySlot(slot), DarkSteelBackportUpgrades.ANVIL));
        }
        return highest > 0 ? 3 : 0;
    }

    /**
     * The higher of the target's own ANVIL level and the equipped-gear level, so with any anvil
     * equipped the result is 3.
     */
    private static int getAnvilAccessLevel(Player player, ItemStack target) {
        int targetLevel = DarkSteelUpgradeStorage.getLevel(target, DarkSteelBackportUpgrades.ANVIL);
        int highest = getHighestAnvilLevel(player);
        return Math.max(targetLevel, highest);
    }

    /**
     * Level 3 allows any target and level 2 one the player has equipped; otherwise the target
     * itself must carry ANVIL.
     */
    private static boolean canPortableAnvilEdit(Player player, ItemStack target, int anvilLevel) {
        if (anvilLevel >= 3) {
            return true;
        }
        if (anvilLevel >= 2 && isEquippedBy(player, target)) {
            return true;
        }
        return DarkSteelUpgradeStorage.getLevel(target, DarkSteelBackportUpgrades.ANVIL) > 0;
    }

    /**
     * Compares by identity, so only the very stack object in a slot counts, not an equal copy.
     */
    private static boolean isEquippedBy(Player player, ItemStack target) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (player.getItemBySlot(slot) == target) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes any modifier with this id and re-adds it with the new amount, so one call per tick
     * keeps a single up-to-date copy, and amount 0 just removes it. Transient modifiers aren't
     * saved with the player; a null attribute is ignored.
     */
    private static void applyModifier(AttributeInstance attribute,
                                      UUID uuid,
                                      String name,
                                      double amount,
                                      AttributeModifier.Operation operation) {
        if (attribute == null) {
            return;
        }

        AttributeModifier existing = attribute.getModifier(uuid);
        if (existing != null) {
            attribute.removeModifier(uuid);
        }
        if (amount != 0.0D) {
            attribute.addTransientModifier(new AttributeModifier(uuid, name, amount, operation));
        }
    }

    /**
     * Energy per tick from the horizontal distance moved: 80 per block walking, 320 sprinting,
     * rounded up, at least 1. Example: sprinting 0.28 blocks in a tick costs ceil(89.6) = 90.
     */
    private static int speedEnergyCost(Player player) {
        double moved = player.getDeltaMovement().horizontalDistance();
        int rfPerBlock = player.isSprinting() ? 320 : 80;
        return Math.max(1, (int) Math.ceil(moved * rfPerBlock));
    }

    /**
     * Speed levels 1 to 3 give 0.15, 0.30 and 0.45, scaled by the empowered factor; empowered 0 or
     * outside 1 to 5 gives factor 0, so legs without EMPOWERED get no boost. Example: speed 3 with
     * empowered 5 gives 1.125.
     */
    private static double speedBoost(int speedLevel, int empoweredLevel) {
        double speed = switch (speedLevel) {
            case 1 -> 0.15D;
            case 2 -> 0.30D;
            case 3 -> 0.45D;
            default -> 0.0D;
        };
        double empowered = switch (empoweredLevel) {
            case 1 -> 1.0D;
            case 2 -> 1.1D;
            case 3 -> 1.5D;
            case 4 -> 2.0D;
            case 5 -> 2.5D;
            default -> 0.0D;
        };
        return speed * empowered;
    }

    /**
     * A flat +2.0 for any empowered level.
     */
    private static float empoweredMiningSpeedBonus(int empoweredLevel) {
        return empoweredLevel > 0 ? 2.0F : 0.0F;
    }

    private static boolean isAwayFromPlayer(BlockPos origin, BlockPos target, Vec3 lookAngle) {
        Vec3 offset = Vec3.atCenterOf(target).subtract(Vec3.atCenterOf(origin));
        return offset.lengthSqr() < 0.01D || offset.normalize().dot(lookAngle.normalize()) >= -0.1D;
    }

    /**
     * Reads the level, position and volume by method name; if any player within an 8-block
     * inflation of the sound's position wears PADDING on the head, the volume drops to 35%, so 1.0
     * becomes 0.35. A missing method or an unexpected type ends it quietly.
     */
    private static void tryMuffleSound(Event event) {
        try {
            Object levelObject = invokeNoArg(event, "getLevel");
            Object positionObject = invokeNoArg(event, "getPosition");
            if (!(levelObject instanceof Level level) || !(positionObject instanceof Vec3 position)) {
                return;
            }

            AABB area = new AABB(position, position).inflate(8.0D);
            boolean padded = !level.getEntitiesOfClass(Player.class, area, player ->
                    DarkSteelUpgradeStorage.has(player.getItemBySlot(EquipmentSlot.HEAD), DarkSteelBackportUpgrades.PADDING)).isEmpty();
            if (!padded) {
                return;
            }

            Object volumeObject = invokeNoArg(event, "getNewVolume");
            if (volumeObject instanceof Number volume) {
                invokeOneArg(event, "setNewVolume", float.class, Math.max(0.0F, volume.floatValue() * 0.35F));
            }
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /**
     * getMethod finds only public methods, inherited ones included.
     */
    private static Object invokeNoArg(Object target, String methodName) throws ReflectiveOperationException {
        Method method = target.getClass().getMethod(methodName);
        return method.invoke(target);
    }

    /**
     * The parameter type must match the declared one exactly, hence float.class for setNewVolume;
     * invoke unboxes the Float.
     */
    private static void invokeOneArg(Object target, String methodName, Class<?> type, Object value) throws ReflectiveOperationException {
        Method method = target.getClass().getMethod(methodName, type);
        method.invoke(target, value);
    }

    /**
     * True for Ender IO's sword by registry id or for any BackportDarkSteelSwordItem.
     */
    private static boolean isEnderSword(ItemStack stack) {
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.getItem());
        return DarkSteelBackportUpgrades.ENDERIO_DARK_STEEL_SWORD.equals(itemId)
                || stack.getItem() instanceof BackportDarkSteelSwordItem;
    }

    /**
     * Returns 0 unless the sword holds at least 750 energy; otherwise its EMPOWERED level clamped
     * to 0 to 5.
     */
    private static int activeEnderSwordEmpoweredLevel(ItemStack stack) {
        if (!isEnderSword(stack) || DarkSteelUpgradeStorage.getEnergy(stack) < ENDER_SWORD_RF_PER_HIT) {
            return 0;
        }
        return Math.min(5, Math.max(0, DarkSteelUpgradeStorage.getLevel(stack, DarkSteelBackportUpgrades.EMPOWERED)));
    }

    /**
     * The clamped index keeps out-of-range levels on the table's ends.
     */
    private static double swordDamageBonus(int empoweredLevel) {
        return ENDER_SWORD_DAMAGE_BONUS[Math.max(0, Math.min(ENDER_SWORD_DAMAGE_BONUS.length - 1, empoweredLevel))];
    }

    private static double swordSpeedBonus(int empoweredLevel) {
        return ENDER_SWORD_SPEED_BONUS[Math.max(0, Math.min(ENDER_SWORD_SPEED_BONUS.length - 1, empoweredLevel))];
    }

    /**
     * Target count: 1 pearl plus a 5% chance of a second, plus a 50% chance of one more per
     * looting level. Pearls already in the drops count toward it, and only the shortfall is added
     * as one stack at the entity; extra pearls stay. Example: target 2 with 1 dropped adds 1.
     */
    private static void addEnderPearlDrops(LivingDropsEvent event, Player player) {
        int targetPearls = guaranteedAndRandomCount(1.05D, player.getRandom());
        for (int i = 0; i < event.getLootingLevel(); i++) {
            targetPearls += guaranteedAndRandomCount(0.50D, player.getRandom());
        }

        int existingPearls = 0;
        for (ItemEntity drop : event.getDrops()) {
            if (drop.getItem().is(Items.ENDER_PEARL)) {
                existingPearls += drop.getItem().getCount();
            }
        }

        int missingPearls = targetPearls - existingPearls;
        if (missingPearls > 0) {
            ItemStack stack = new ItemStack(Items.ENDER_PEARL, missingPearls);
            event.getDrops().add(new ItemEntity(event.getEntity().level(), event.getEntity().getX(),
                    event.getEntity().getY(), event.getEntity().getZ(), stack));
        }
    }

    /**
     * The integer part is certain and the fraction is the chance of one more. Example: 1.05 gives
     * 1, or 2 with a 5% chance.
     */
    private static int guaranteedAndRandomCount(double chance, RandomSource random) {
        int count = (int) chance;
        double fractional = chance - count;
        if (fractional > 0.0D && random.nextDouble() < fractional) {
            count++;
        }
        return count;
    }

    private static void moveDropsDirectlyToInventory(LivingDropsEvent event, Player player, ItemStack tool) {
        Iterator<ItemEntity> iterator = event.getDrops().iterator();
        while (iterator.hasNext()) {
            ItemEntity itemEntity = iterator.next();
            ItemStack drop = itemEntity.getItem();
            // Each drop moved whole costs 100 energy; what doesn't fit stays on the drop in the
            // world. Drops are skipped, not stopped, once energy is below that, and they stay in
            // the world.
            if (drop.isEmpty() || DarkSteelUpgradeStorage.getEnergy(tool) < 100) {
                continue;
            }

            if (player.getInventory().add(drop)) {
                DarkSteelUpgradeStorage.consumeEnergy(tool, 100);
                itemEntity.discard();
                // Removing through the iterator takes the drop out of the event's list, so it
                // isn't spawned as well.
                iterator.remove();
            }
        }
    }

    /**
     * Replaces the vertical speed with a slow sink (−0.05, or −0.15 sprinting) and adds a small
     * push along the facing direction each tick; clearing fall distance keeps the landing from
     * hurting.
     */
    private static void applyGliderMotion(Player player) {
        double horizontalSpeed = 0.03D;
        double verticalSpeed = player.isSprinting() ? -0.15D : -0.05D;
        Vec3 look = player.getLookAngle();
        // side is the horizontal vector at right angles to the look; it is nearly zero when
        // looking straight up or down, and then the adjustment is skipped.
        Vec3 side = look.cross(new Vec3(0.0D, 1.0D, 0.0D));
        if (side.lengthSqr() > 1.0E-6D) {
            side = side.normalize();
            Vec3 previous = new Vec3(player.xo, player.yo, player.zo);
            Vec3 current = player.position();
            // The sideways part of last tick's movement; below 0.15, closeness = 1.5 − 10 × that.
            // Example: 0.1 gives closeness 0.5, a sink of −0.05 × 5 = −0.25 and a push of 0.03 −
            // 0.01 = 0.02.
            double distanceFromGlidePlane = Math.abs(current.subtract(previous).dot(side));
            double threshold = 0.15D;
            if (distanceFromGlidePlane < threshold) {
                double closeness = (threshold * 10.0D) - (distanceFromGlidePlane * 10.0D);
                verticalSpeed = verticalSpeed + verticalSpeed * closeness * 8.0D;
                horizontalSpeed = horizontalSpeed - closeness * 0.02D;
            }
        }

        // cos(yRot + 90°) = −sin(yRot) and sin(yRot + 90°) = cos(yRot), the game's forward x and z
        // for that yaw, so the push follows where the player faces.
        double yaw = Math.toRadians(player.getYRot() + 90.0F);
        Vec3 motion = player.getDeltaMovement();
        player.setDeltaMovement(
                motion.x + Math.cos(yaw) * horizontalSpeed,
                verticalSpeed,
                motion.z + Math.sin(yaw) * horizontalSpeed
        );
        player.fallDistance = 0.0F;
    }

    private static boolean hasSolarSky(Player player) {
        // The sky check uses the block a quarter block above the eyes.
        BlockPos eyePos = BlockPos.containing(player.getX(), player.getEyeY() + 0.25D, player.getZ());
        return player.level().isDay() && player.level().canSeeSky(eyePos);
    }

    /**
     * Splits the per-second output over ticks: the whole twentieths go out every tick, and the
     * remainder goes one unit per tick over the first ticks of each second of game time. Example:
     * level 2 is 80 per second, 4 per tick.
     */
    private static int solarEnergyThisTick(Level level, int solarLevel) {
        int index = Math.max(0, Math.min(SOLAR_RF_PER_SECOND.length - 1, solarLevel - 1));
        int perSecond = SOLAR_RF_PER_SECOND[index];
        int remainder = perSecond % 20;
        int extra = (level.getGameTime() % 20L) < remainder ? 1 : 0;
        return perSecond / 20 + extra;
    }

    /**
     * Round robin through the four armor slots from the stored one; each piece that stores energy
     * takes what it can and passes the rest on. The slot after the last one visited is saved so
     * the next tick starts there, and floorMod keeps a bad stored value in range.
     */
    private void distributeSolarEnergy(Player player, int amount) {
        if (amount <= 0) {
            return;
        }

        List<ItemStack> targets = new ArrayList<>();
        targets.add(player.getItemBySlot(EquipmentSlot.HEAD));
        targets.add(player.getItemBySlot(EquipmentSlot.CHEST));
        targets.add(player.getItemBySlot(EquipmentSlot.LEGS));
        targets.add(player.getItemBySlot(EquipmentSlot.FEET));

        int slotIndex = Math.floorMod(player.getPersistentData().getInt(SOLAR_SLOT_TAG), targets.size());
        int remaining = amount;
        for (int checked = 0; checked < targets.size() && remaining > 0; checked++) {
            ItemStack stack = targets.get(slotIndex);
            if (DarkSteelUpgradeStorage.canStoreEnergy(stack)) {
                remaining = DarkSteelUpgradeStorage.addEnergyAndReturnRemainder(stack, remaining);
            }
            slotIndex = (slotIndex + 1) % targets.size();
        }

        player.getPersistentData().putInt(SOLAR_SLOT_TAG, slotIndex);
    }

    /**
     * Cost grows with the 2.5th power of the jump number: the first air jump costs 150, the second
     * 150 × 2^2.5 ≈ 849.
     */
    private static int jumpEnergyCost(int completedJumps) {
        return (int) Math.round(LEGACY_JUMP_BASE_RF * Math.pow(Math.max(1, completedJumps + 1), 2.5D));
    }

    private static int fallDamageEnergyCost(float fallDistance) {
        return Math.max(1, (int) Math.ceil(fallDistance * 75.0F));
    }

    private static double normalJumpBoost(int jumpLevel) {
        return legacyJumpBoost(jumpLevel);
    }

    /**
     * The first extra jump adds 0.225 × 1.35 ≈ 0.304 to the vertical speed and later ones 0.225 ×
     * 1.7 = 0.3825, with floors of 0.52 and 0.62. Example: falling at −0.3, the first air jump
     * gives max(0.004, 0.52) = 0.52.
     */
    private static double airJumpVelocity(double currentY, int extraJumpNumber) {
        double impulse = legacyJumpBoost(3) * (extraJumpNumber == 1 ? 1.35D : 1.7D);
        double minimum = extraJumpNumber >= 2 ? 0.62D : 0.52D;
        return Math.max(currentY + impulse, minimum);
    }

    /**
     * Works only in the air, not gliding or riding, and needs an enabled jump level of 2 or more;
     * it charges jumpEnergyCost of the jumps used so far and counts up in AIR_JUMPS, which
     * onPlayerTick resets to 0 on the ground.
     */
    public static void tryAirJump(ServerPlayer player) {
        if (player.onGround() || player.isFallFlying() || player.isPassenger()) return;
        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        int jump = DarkSteelUpgradeStorage.getLevel(boots, DarkSteelBackportUpgrades.JUMP);
        if (jump < 2 || !DarkSteelUpgradeStorage.isEnabled(boots, DarkSteelBackportUpgrades.JUMP)) return;

        int used = AIR_JUMPS.getOrDefault(player.getUUID(), 0);
        int maxExtraJumps = maxExtraJumps(jump);
        int nextExtraJump = used + 1;
        if (used >= maxExtraJumps || !DarkSteelUpgradeStorage.consumeEnergy(boots, jumpEnergyCost(used))) return;

        Vec3 motion = player.getDeltaMovement();
        player.setDeltaMovement(motion.x, airJumpVelocity(motion.y, nextExtraJump), motion.z);
        player.hasImpulse = true;
        player.fallDistance = 0.0F;
        AIR_JUMPS.put(player.getUUID(), nextExtraJump);
    }

    /**
     * Jump 2 allows 1 air jump, and 3 or more allow 2.
     */
    private static int maxExtraJumps(int jumpLevel) {
        return Math.max(0, Math.min(2, jumpLevel - 1));
    }

    /**
     * Level 1 gives 0.15, 2 gives 0.1875 and 3 or more 0.225; values below 1 count as 1.
     */
    private static double legacyJumpBoost(int jumpLevel) {
        return switch (Math.max(1, jumpLevel)) {
            case 1 -> 0.15D;
            case 2 -> 0.1875D;
            default -> 0.1875D * 1.2D;
        };
    }

    /**
     * Needs a sneaking player, an empowered axe with TREE_HARVEST enabled and a log at the broken
     * position, plus at least two connected logs with leaves nearby; a lone log or leafless log
     * group breaks normally. Returns true only if an extra log broke.
     */
    private boolean tryTreeHarvest(BlockEvent.BreakEvent event, ServerPlayer player, ItemStack tool) {
        if (TREE_HARVESTING.get() || event.isCanceled() || !(tool.getItem() instanceof AxeItem)
                || !player.isShiftKeyDown()
                || !DarkSteelUpgradeStorage.isEnabled(tool, DarkSteelBackportUpgrades.TREE_HARVEST)
                || DarkSteelUpgradeStorage.getLevel(tool, DarkSteelBackportUpgrades.EMPOWERED) <= 0
                || !(player.level() instanceof ServerLevel level)
                || !isLog(level.getBlockState(event.getPos()))) {
            return false;
        }

        List<BlockPos> logs = collectTreeLogs(level, event.getPos());
        if (logs.size() <= 1 || !hasLeavesNear(level, logs)) {
            return false;
        }

        // The hit log is dropped from the list because the event's own break removes it; the rest
        // go nearest first.
        logs.remove(event.getPos());
        logs.sort(Comparator.comparingDouble(pos -> pos.distSqr(event.getPos())));

        TREE_HARVESTING.set(true);
        int broken = 0;
        try {
            for (BlockPos target : logs) {
                // Each target is checked again, since earlier breaks may have changed it.
                if (!level.getWorldBorder().isWithinBounds(target) || !isLog(level.getBlockState(target))) {
                    continue;
                }
                // Energy comes off before destroyBlock, so a failed break still costs 1500, and
                // the first failed payment ends the harvest.
                if (!DarkSteelUpgradeStorage.consumeEnergy(tool, TREE_HARVEST_ENERGY_PER_LOG)) {
                    break;
                }
                if (player.gameMode.destroyBlock(target)) {
                    broken++;
                }
            }
        } finally {
            TREE_HARVESTING.set(false);
        }
        return broken > 0;
    }

    private static boolean isTreeHarvestCandidate(ItemStack tool, BlockState state) {
        return tool.getItem() instanceof AxeItem
                && DarkSteelUpgradeStorage.getLevel(tool, DarkSteelBackportUpgrades.EMPOWERED) > 0
                && isLog(state);
    }

    private static boolean isLog(BlockState state) {
        return state.is(BlockTags.LOGS);
    }

    private static boolean isLeaves(BlockState state) {
        return state.is(BlockTags.LEAVES);
    }

    /**
     * Breadth-first over all 26 neighbours, following only logs within 12 blocks of origin in 3D
     * and from 2 below to 30 above it, stopping at 256 logs. Non-log neighbours aren't marked
     * visited and simply fail the log test again; origin comes first if it is a log.
     */
    private static List<BlockPos> collectTreeLogs(ServerLevel level, BlockPos origin) {
        List<BlockPos> result = new ArrayList<>();
        Set<BlockPos> visited = new HashSet<>();
        ArrayList<BlockPos> queue = new ArrayList<>();
        queue.add(origin);
        visited.add(origin);

        int index = 0;
        int maxBlocks = 256;
        while (index < queue.size() && result.size() < maxBlocks) {
            BlockPos current = queue.get(index++);
            if (!isLog(level.getBlockState(current))) {
                continue;
            }
            result.add(current);

            for (BlockPos next : BlockPos.betweenClosed(current.offset(-1, -1, -1), current.offset(1, 1, 1))) {
                BlockPos immutable = next.immutable();
                if (visited.contains(immutable)
                        || immutable.distSqr(origin) > TREE_HARVEST_RADIUS * TREE_HARVEST_RADIUS
                        || immutable.getY() < origin.getY() - 2
                        || immutable.getY() > origin.getY() + TREE_HARVEST_HEIGHT
                        || !isLog(level.getBlockState(immutable))) {
                    continue;
                }
                visited.add(immutable);
                queue.add(immutable);
            }
        }
        return result;
    }

    /**
     * Looks for leaves in a box 7 wide on each horizontal axis, from 2 below to 4 above each log;
     * the first leaf found ends the search.
     */
    private static boolean hasLeavesNear(ServerLevel level, List<BlockPos> logs) {
        for (BlockPos log : logs) {
            for (BlockPos near : BlockPos.betweenClosed(log.offset(-3, -2, -3), log.offset(3, 4, 3))) {
                if (isLeaves(level.getBlockState(near))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes targets whose expiry tick has passed and drops the player's entry once empty, so the
     * map holds only players with live targets.
     */
    private void cleanupDirectTargets(Player player) {
        List<DirectDropTarget> targets = directTargets.get(player.getUUID());
        if (targets == null) return;
        targets.removeIf(target -> player.tickCount > target.expiresAtTick());
        if (targets.isEmpty()) {
            directTargets.remove(player.getUUID());
        }
    }

    /**
     * A position broken with DIRECT, and the player tick count up to which drops near it are
     * claimed.
     */
    private record DirectDropTarget(BlockPos pos, int expiresAtTick) {
    }
}
