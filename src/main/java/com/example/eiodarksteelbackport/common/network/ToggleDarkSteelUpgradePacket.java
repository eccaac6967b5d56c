/*
 * Handles a client request to switch one dark steel upgrade on or off on the server. The handler
 * maps the upgrade id to an armor slot. For the three held-tool upgrades it picks a hand stack
 * instead. It then checks that the chosen stack can carry the upgrade, toggles it in storage and
 * shows the new state to the player. Requests with no sender, an unknown id or a stack that fails
 * the check are marked handled and dropped without change.
 */
package com.example.eiodarksteelbackport.common.network;

import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record ToggleDarkSteelUpgradePacket(ResourceLocation upgradeId) {
    public static void encode(ToggleDarkSteelUpgradePacket packet, FriendlyByteBuf buffer) {
        // Only the id is sent, and decode reads it back.
        buffer.m_130085_(packet.upgradeId);
    }

    public static ToggleDarkSteelUpgradePacket decode(FriendlyByteBuf buffer) {
        return new ToggleDarkSteelUpgradePacket(buffer.m_130281_());
    }

    public static void handle(ToggleDarkSteelUpgradePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer player = context.getSender();
        if (player == null) {
            context.setPacketHandled(true);
            return;
        }

        // Armor upgrades map to a fixed slot; null means the id is either a held-tool toggle or
        // not recognized.
        EquipmentSlot slot = slotFor(packet.upgradeId);
        ItemStack stack;
        if (slot == null && isHeldToolToggle(packet.upgradeId)) {
            stack = player.m_21205_();
            // The main hand is tried first, and the off hand only when the main-hand stack fails
            // the check; for example, tree harvest with a pickaxe in the main hand and an
            // empowered dark steel axe in the off hand toggles the axe.
            if (!canToggleHeldUpgrade(stack, packet.upgradeId)) {
                stack = player.m_21206_();
            }
        } else {
            if (slot == null) {
                context.setPacketHandled(true);
                return;
            }
            stack = player.m_6844_(slot);
        }
        // A slotted upgrade must already be stored on the stack, while held-tool ids have a null
        // slot and so pass only through canToggleHeldUpgrade.
        if (!canToggleHeldUpgrade(stack, packet.upgradeId)
                && (slot == null || !DarkSteelUpgradeStorage.has(stack, packet.upgradeId))) {
            context.setPacketHandled(true);
            return;
        }

        boolean enabled = DarkSteelUpgradeStorage.toggle(stack, packet.upgradeId);
        // The new state goes to the action bar as a translated message, using the upgrade's
        // translation key when the id is registered and the raw id string otherwise.
        player.m_5661_(Component.m_237110_(
                enabled ? "message.eio_darksteel_backport.upgrade_enabled" : "message.eio_darksteel_backport.upgrade_disabled",
                Component.m_237115_(DarkSteelBackportUpgrades.byId(packet.upgradeId)
                        .map(definition -> definition.translationKey())
                        .orElse(packet.upgradeId.toString()))), true);
        context.setPacketHandled(true);
    }

    private static boolean isHeldToolToggle(ResourceLocation upgradeId) {
        return upgradeId.equals(DarkSteelBackportUpgrades.EXPLOSIVE)
                || upgradeId.equals(DarkSteelBackportUpgrades.CARPETING)
                || upgradeId.equals(DarkSteelBackportUpgrades.TREE_HARVEST);
    }

    private static boolean canToggleHeldUpgrade(ItemStack stack, ResourceLocation upgradeId) {
        // Tree harvest is not looked up in storage: any dark steel axe with an empowered level
        // above zero qualifies.
        if (upgradeId.equals(DarkSteelBackportUpgrades.TREE_HARVEST)) {
            return DarkSteelUpgradeStorage.isDarkSteel(stack)
                    && stack.m_41720_() instanceof AxeItem
                    && DarkSteelUpgradeStorage.getLevel(stack, DarkSteelBackportUpgrades.EMPOWERED) > 0;
        }
        return DarkSteelUpgradeStorage.has(stack, upgradeId);
    }

    private static EquipmentSlot slotFor(ResourceLocation upgradeId) {
        if (upgradeId.equals(DarkSteelBackportUpgrades.NIGHT_VISION)) {
            return EquipmentSlot.HEAD;
        }
        if (upgradeId.equals(DarkSteelBackportUpgrades.GLIDER)) {
            return EquipmentSlot.CHEST;
        }
        if (upgradeId.equals(DarkSteelBackportUpgrades.SPEED)) {
            return EquipmentSlot.LEGS;
        }
        if (upgradeId.equals(DarkSteelBackportUpgrades.JUMP)) {
            return EquipmentSlot.FEET;
        }
        if (upgradeId.equals(DarkSteelBackportUpgrades.SOUND_DETECTOR)) {
            return EquipmentSlot.HEAD;
        }
        return null;
    }
}
