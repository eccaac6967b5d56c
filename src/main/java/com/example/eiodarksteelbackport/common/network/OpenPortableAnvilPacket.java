package com.example.eiodarksteelbackport.common.network;

import com.example.eiodarksteelbackport.common.event.DarkSteelEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client request to open the portable anvil; the server opens it only while worn or held gear has
 * the anvil upgrade.
 */
public class OpenPortableAnvilPacket {
    /**
     * The request carries nothing; the anvil level is read from the sender's gear on the server.
     */
    public static void encode(OpenPortableAnvilPacket packet, FriendlyByteBuf buffer) {
    }

    public static OpenPortableAnvilPacket decode(FriendlyByteBuf buffer) {
        return new OpenPortableAnvilPacket();
    }

    public static void handle(OpenPortableAnvilPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer player = context.getSender();
        // The check runs once per request, and any anvil level above 0 is enough.
        if (player != null && DarkSteelEvents.getHighestAnvilLevel(player) > 0) {
            // With no block behind it the anvil never wears out: an infinite portable anvil.
            player.openMenu(new SimpleMenuProvider(
                    (id, inventory, opener) -> new AnvilMenu(id, inventory, ContainerLevelAccess.NULL),
                    Component.m_237115_("container.repair")));
        }
        // This runs whether or not the anvil opened.
        context.setPacketHandled(true);
    }
}
