/*
 * Builds the mod's single network channel and registers its four packet types on it, each with its
 * own encoder, decoder and handler.
 */
package com.example.eiodarksteelbackport.common.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one channel; every packet on it goes from the client to the server.
 */
public final class ModNetworking {
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Client and server accept each other only when both report exactly this version string, so
     * changing it separates builds that disagree on it.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("eio_darksteel_backport", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private ModNetworking() {
    }

    public static void register() {
        // Ids follow call order, from 0 to 3. Both sides must register the same classes in the
        // same order, or a packet would be decoded as the wrong type.
        int id = 0;
        CHANNEL.registerMessage(id++, ToggleDarkSteelUpgradePacket.class, ToggleDarkSteelUpgradePacket::encode,
                ToggleDarkSteelUpgradePacket::decode, ToggleDarkSteelUpgradePacket::handle);
        CHANNEL.registerMessage(id++, DarkSteelAirJumpPacket.class, DarkSteelAirJumpPacket::encode,
                DarkSteelAirJumpPacket::decode, DarkSteelAirJumpPacket::handle);
        CHANNEL.registerMessage(id++, OpenDarkSteelInventoryPacket.class, OpenDarkSteelInventoryPacket::encode,
                OpenDarkSteelInventoryPacket::decode, OpenDarkSteelInventoryPacket::handle);
        // This last registration uses id without incrementing it, since no registration follows.
        CHANNEL.registerMessage(id, OpenPortableAnvilPacket.class, OpenPortableAnvilPacket::encode,
                OpenPortableAnvilPacket::decode, OpenPortableAnvilPacket::handle);
    }
}
