package com.example.eiodarksteelbackport.common.network;

import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;
import com.example.eiodarksteelbackport.common.menu.DarkSteelInventoryMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

/**
 * Client request to open the storage of the worn leggings; the server opens it only when the
 * leggings have inventory slots.
 */
public class OpenDarkSteelInventoryPacket {
    /**
     * The request carries nothing. The server reads everything from the sender's own worn
     * leggings.
     */
    public static void encode(OpenDarkSteelInventoryPacket packet, FriendlyByteBuf buffer) {
    }

    public static OpenDarkSteelInventoryPacket decode(FriendlyByteBuf buffer) {
        return new OpenDarkSteelInventoryPacket();
    }

    public static void handle(OpenDarkSteelInventoryPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer player = context.getSender();
        // With no sending player, nothing opens, but the packet is still marked handled.
        if (player != null) {
            ItemStack leggings = player.m_6844_(EquipmentSlot.LEGS);
            // Leggings with no storage, or an empty legs slot, give 0, and then no screen opens
            // and no reply is sent.
            int slots = DarkSteelUpgradeStorage.getInventorySlots(leggings);
            if (slots > 0) {
                // The slot count goes to the client, which builds its side of the menu from it.
                NetworkHooks.openScreen(player, new SimpleMenuProvider(
                                (id, inventory, opener) -> new DarkSteelInventoryMenu(id, inventory, leggings),
                                Component.m_237115_("container.eio_darksteel_backport.dark_steel_inventory")),
                        buffer -> buffer.m_130130_(slots));
            }
        }
        // This runs whether or not a screen opened.
        context.setPacketHandled(true);
    }
}
