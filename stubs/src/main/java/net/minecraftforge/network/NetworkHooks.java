// Stand-in for Forge 47, not Forge: only what the mod and example call.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    /**
     * Opens the menu on the server, then on the connected client: the menu's type builds the
     * client side from the extra data and the screen registered for the type opens over it.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        int id = player.openMenu(provider).getAsInt();
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        extraData.accept(buffer);
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer client = minecraft.f_91074_;
        // Other players get no client screen here; Forge sends them a packet.
        if (client != null && client.serverPlayer == player) {
            AbstractContainerMenu menu = player.containerMenu.getType().create(id, client.getInventory(), buffer);
            client.containerMenu = menu;
            minecraft.setScreen(MenuScreens.createScreen(menu, client.getInventory(), provider.getDisplayName()));
        }
    }
}
