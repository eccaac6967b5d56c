/*
 * Registers the client key bindings, the dark steel inventory screen and an upgrade render layer
 * on player renderers. On every client tick it then turns key presses into packets for the server
 * and runs a client-side air jump for boots that have the jump upgrade. The registration handlers
 * run on the mod event bus during startup, while the nested class listens for ticks. The air-jump
 * state sits in static fields of the nested class, so there is one copy per client. It is reset
 * whenever the player flies, rides or glides, or is on the ground without jumping.
 */
package com.example.eiodarksteelbackport.client;

import com.example.eiodarksteelbackport.client.gui.DarkSteelInventoryScreen;
import com.example.eiodarksteelbackport.client.render.DarkSteelUpgradeRenderLayer;
import com.example.eiodarksteelbackport.common.init.ModMenus;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;
import com.example.eiodarksteelbackport.common.network.DarkSteelAirJumpPacket;
import com.example.eiodarksteelbackport.common.network.ModNetworking;
import com.example.eiodarksteelbackport.common.network.OpenDarkSteelInventoryPacket;
import com.example.eiodarksteelbackport.common.network.OpenPortableAnvilPacket;
import com.example.eiodarksteelbackport.common.network.ToggleDarkSteelUpgradePacket;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "eio_darksteel_backport", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientSetup {
    /**
     * Every mapping here uses key code -1, so none has a default key and each must be bound in the
     * controls menu; all share one category.
     */
    public static final KeyMapping OPEN_DARK_STEEL_INVENTORY = new KeyMapping(
            "key.eio_darksteel_backport.open_dark_steel_inventory",
            InputConstants.Type.KEYSYM,
            -1,
            "key.categories.eio_darksteel_backport"
    );

    public static final KeyMapping OPEN_PORTABLE_ANVIL = new KeyMapping(
            "key.eio_darksteel_backport.open_portable_anvil",
            InputConstants.Type.KEYSYM,
            -1,
            "key.categories.eio_darksteel_backport"
    );

    public static final KeyMapping TOGGLE_NIGHT_VISION = new KeyMapping(
            "key.eio_darksteel_backport.toggle_night_vision",
            InputConstants.Type.KEYSYM,
            -1,
            "key.categories.eio_darksteel_backport"
    );

    public static final KeyMapping TOGGLE_GLIDER = new KeyMapping(
            "key.eio_darksteel_backport.toggle_glider",
            InputConstants.Type.KEYSYM,
            -1,
            "key.categories.eio_darksteel_backport"
    );

    public static final KeyMapping TOGGLE_SPEED = new KeyMapping(
            "key.eio_darksteel_backport.toggle_speed",
            InputConstants.Type.KEYSYM,
            -1,
            "key.categories.eio_darksteel_backport"
    );

    public static final KeyMapping TOGGLE_JUMP = new KeyMapping(
            "key.eio_darksteel_backport.toggle_jump",
            InputConstants.Type.KEYSYM,
            -1,
            "key.categories.eio_darksteel_backport"
    );

    public static final KeyMapping TOGGLE_SOUND_LOCATOR = new KeyMapping(
            "key.eio_darksteel_backport.toggle_sound_locator",
            InputConstants.Type.KEYSYM,
            -1,
            "key.categories.eio_darksteel_backport"
    );

    public static final KeyMapping TOGGLE_EXPLOSIVE = new KeyMapping(
            "key.eio_darksteel_backport.toggle_explosive",
            InputConstants.Type.KEYSYM,
            -1,
            "key.categories.eio_darksteel_backport"
    );

    public static final KeyMapping TOGGLE_CARPETING = new KeyMapping(
            "key.eio_darksteel_backport.toggle_carpeting",
            InputConstants.Type.KEYSYM,
            -1,
            "key.categories.eio_darksteel_backport"
    );

    public static final KeyMapping TOGGLE_TREE_HARVEST = new KeyMapping(
            "key.eio_darksteel_backport.toggle_tree_harvest",
            InputConstants.Type.KEYSYM,
            -1,
            "key.categories.eio_darksteel_backport"
    );

    private ClientSetup() {
    }

    /**
     * A mapping left out here never appears in the controls menu and never reports presses.
     */
    @SubscribeEvent
    public static void registerKeys(final RegisterKeyMappingsEvent event) {
        event.register(OPEN_DARK_STEEL_INVENTORY);
        event.register(OPEN_PORTABLE_ANVIL);
        event.register(TOGGLE_NIGHT_VISION);
        event.register(TOGGLE_GLIDER);
        event.register(TOGGLE_SPEED);
        event.register(TOGGLE_JUMP);
        event.register(TOGGLE_SOUND_LOCATOR);
        event.register(TOGGLE_EXPLOSIVE);
        event.register(TOGGLE_CARPETING);
        event.register(TOGGLE_TREE_HARVEST);
    }

    @SubscribeEvent
    public static void registerScreens(final FMLClientSetupEvent event) {
        // Wrapped in enqueueWork so the screen factory is registered on the main thread rather
        // than on the parallel setup thread.
        event.enqueueWork(() -> MenuScreens.m_96206_(
                ModMenus.DARK_STEEL_INVENTORY.get(),
                DarkSteelInventoryScreen::new
        ));
    }

    @SubscribeEvent
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void addRenderLayers(final EntityRenderersEvent.AddLayers event) {
        // Each skin variant has its own renderer, so the layer is added to every one that is a
        // PlayerRenderer.
        for (final String skin : event.getSkins()) {
            final LivingEntityRenderer<? extends Player, ? extends EntityModel<? extends Player>> renderer = event.getSkin(skin);
            if (renderer instanceof PlayerRenderer playerRenderer) {
                playerRenderer.m_115326_(new DarkSteelUpgradeRenderLayer(playerRenderer, event.getEntityModels()));
            }
        }
    }

    /**
     * No bus is given, so this class subscribes to the Forge game bus, where tick events are
     * posted, instead of the mod bus used above.
     */
    @Mod.EventBusSubscriber(modid = "eio_darksteel_backport", value = Dist.CLIENT)
    public static final class ForgeClientEvents {
        /**
         * Cost of the first air jump; clientJumpEnergyCost scales it for later jumps.
         */
        private static final int LEGACY_JUMP_BASE_RF = 150;
        private static final double LEGACY_JUMP_MODIFIER = 1.5D;
        /**
         * Air jumps made since the player last stood on the ground without jumping; compared
         * against the upgrade level in doLegacyJump.
         */
        private static int legacyJumpCount;
        /**
         * Ticks since the last successful air jump; used to space repeated jumps while jump is
         * held.
         */
        private static int legacyTicksSinceLastJump;
        /**
         * True while the player is airborne or has just jumped; a press with this false counts as
         * a fresh jump.
         */
        private static boolean legacyWasJumping;

        @SubscribeEvent
        public static void onClientTick(final TickEvent.ClientTickEvent event) {
            // With no local player, as on the title screen, there is nothing to send or move.
            if (Minecraft.m_91087_().f_91074_ == null) {
                return;
            }

            final LocalPlayer player = Minecraft.m_91087_().f_91074_;
            // Only the END phase does work, so each press and jump is handled once per tick.
            if (event.phase == TickEvent.Phase.START) {
                return;
            }

            // Each loop drains every press queued since the last tick and sends one packet per
            // press, so two quick presses toggle twice.
            while (OPEN_DARK_STEEL_INVENTORY.m_90859_()) {
                ModNetworking.CHANNEL.sendToServer(new OpenDarkSteelInventoryPacket());
            }

            while (OPEN_PORTABLE_ANVIL.m_90859_()) {
                ModNetworking.CHANNEL.sendToServer(new OpenPortableAnvilPacket());
            }

            while (TOGGLE_NIGHT_VISION.m_90859_()) {
                ModNetworking.CHANNEL.sendToServer(new ToggleDarkSteelUpgradePacket(DarkSteelBackportUpgrades.NIGHT_VISION));
            }

            while (TOGGLE_GLIDER.m_90859_()) {
                ModNetworking.CHANNEL.sendToServer(new ToggleDarkSteelUpgradePacket(DarkSteelBackportUpgrades.GLIDER));
            }

            while (TOGGLE_SPEED.m_90859_()) {
                ModNetworking.CHANNEL.sendToServer(new ToggleDarkSteelUpgradePacket(DarkSteelBackportUpgrades.SPEED));
            }

            while (TOGGLE_JUMP.m_90859_()) {
                ModNetworking.CHANNEL.sendToServer(new ToggleDarkSteelUpgradePacket(DarkSteelBackportUpgrades.JUMP));
            }

            while (TOGGLE_SOUND_LOCATOR.m_90859_()) {
                ModNetworking.CHANNEL.sendToServer(new ToggleDarkSteelUpgradePacket(DarkSteelBackportUpgrades.SOUND_DETECTOR));
            }

            while (TOGGLE_EXPLOSIVE.m_90859_()) {
                ModNetworking.CHANNEL.sendToServer(new ToggleDarkSteelUpgradePacket(DarkSteelBackportUpgrades.EXPLOSIVE));
            }

            while (TOGGLE_CARPETING.m_90859_()) {
                ModNetworking.CHANNEL.sendToServer(new ToggleDarkSteelUpgradePacket(DarkSteelBackportUpgrades.CARPETING));
            }

            while (TOGGLE_TREE_HARVEST.m_90859_()) {
                ModNetworking.CHANNEL.sendToServer(new ToggleDarkSteelUpgradePacket(DarkSteelBackportUpgrades.TREE_HARVEST));
            }

            // This is true for as long as jump is held, not only on the tick it is pressed.
            final boolean jumpDown = Minecraft.m_91087_().f_91066_.f_92089_.m_90857_();
            // Air jumps are not available while flying, riding or gliding with an elytra
            if (player.m_150110_().f_35935_ || player.m_20159_() || player.m_21255_()) {
                legacyJumpCount = 0;
                legacyTicksSinceLastJump = 0;
                legacyWasJumping = jumpDown;
                return;
            }

            boolean jumpedThisTick = false;
            // A jump is tried when jump is held and either the last tick was not airborne or
            // jumping, or more than 5 ticks have passed since the last air jump; holding jump in
            // the air retries about every 6 ticks.
            if (jumpDown && (!legacyWasJumping || legacyTicksSinceLastJump > 5)) {
                jumpedThisTick = doLegacyJump(player);
            }
            // Staying airborne keeps the flag set; being on the ground without a jump clears it
            // and resets the count, so the next flight starts again from the first jump.
            legacyWasJumping = jumpedThisTick || !player.m_20096_();
            if (!legacyWasJumping) {
                legacyJumpCount = 0;
            }
            // Counts every tick and only a successful jump resets it to 0, which gives the spacing
            // checked above.
            legacyTicksSinceLastJump++;
        }

        /**
         * Returns true only when the boots have the jump upgrade enabled, the jump limit is not
         * yet reached and the stored energy covers the cost; only then does it move the player and
         * send the cost.
         */
        private static boolean doLegacyJump(final LocalPlayer player) {
            final ItemStack boots = player.m_6844_(EquipmentSlot.FEET);
            final int jumpLevel = DarkSteelUpgradeStorage.getLevel(boots, DarkSteelBackportUpgrades.JUMP);
            if (jumpLevel <= 0 || !DarkSteelUpgradeStorage.isEnabled(boots, DarkSteelBackportUpgrades.JUMP)) {
                return false;
            }

            // The upgrade level limits the number of extra jumps, up to three
            final int nextJumpCount = legacyJumpCount + 1;
            // Example: with level 2, jumps 1 and 2 pass, and the third gives nextJumpCount 3 > 2
            // and fails until the count resets.
            if (nextJumpCount > Math.min(3, jumpLevel)) {
                return false;
            }

            // The cost uses the count before this jump, so the first air jump costs the base 150.
            final int energyCost = clientJumpEnergyCost(legacyJumpCount);
            // The check uses the energy value on the client's copy of the boots.
            if (DarkSteelUpgradeStorage.getEnergy(boots) < energyCost) {
                return false;
            }

            legacyJumpCount = nextJumpCount;
            final Vec3 motion = player.m_20184_();
            // Only the vertical speed changes: the impulse is added to the current vertical motion
            // and horizontal motion is kept.
            player.m_20334_(motion.f_82479_, motion.f_82480_ + legacyJumpImpulse(legacyJumpCount), motion.f_82481_);
            legacyTicksSinceLastJump = 0;
            // Clearing fall distance means fall damage counts only from the height reached after
            // this jump.
            player.f_19789_ = 0.0F;
            // The server receives the cost as computed here on the client.
            ModNetworking.CHANNEL.sendToServer(new DarkSteelAirJumpPacket(energyCost));
            return true;
        }

        // Energy cost grows with each consecutive jump
        private static int clientJumpEnergyCost(final int completedJumps) {
            // completedJumps 0, 1 and 2 give 150·1^2.5 = 150, 150·2^2.5 ≈ 848.5 rounded to 849,
            // and 150·3^2.5 ≈ 2338.3 rounded to 2338; max(1, …) only matters for negative input.
            return (int) Math.round(LEGACY_JUMP_BASE_RF * Math.pow(Math.max(1, completedJumps + 1), 2.5D));
        }

        /**
         * With the 1.5 modifier, the added upward speed is 0.225 times the jump number: 0.225,
         * 0.45 and 0.675 for jumps 1 to 3, so later jumps push harder.
         */
        private static double legacyJumpImpulse(final int jumpCount) {
            return 0.15D * LEGACY_JUMP_MODIFIER * Math.max(1, jumpCount);
        }
    }
}
