package com.example.eiodarksteelbackport.common.network;

import com.example.eiodarksteelbackport.common.event.DarkSteelEvents;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelBackportUpgrades;
import com.example.eiodarksteelbackport.common.item.darksteel.upgrade.DarkSteelUpgradeStorage;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server request to spend boot energy for one air jump; the server re-checks the boots
 * before charging.
 */
public class DarkSteelAirJumpPacket {
    private static final int MAX_REASONABLE_JUMP_COST = 20_000;

    private final int energyCost;

    public DarkSteelAirJumpPacket() {
        this(0);
    }

    public DarkSteelAirJumpPacket(int energyCost) {
        this.energyCost = energyCost;
    }

    public static void encode(DarkSteelAirJumpPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.energyCost);
    }

    public static DarkSteelAirJumpPacket decode(FriendlyByteBuf buffer) {
        return new DarkSteelAirJumpPacket(buffer.m_130242_());
    }

    public static void handle(DarkSteelAirJumpPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer player = context.getSender();
        if (player != null) {
            // The boots and the player are changed on the server thread, not the network thread.
            context.enqueueWork(() -> {
                // The client-supplied cost is clamped to 150..20000 (150 is the first air jump's
                // cost, the least the client asks for), so a huge value charges at most 20000.
                int cost = Math.max(DarkSteelEvents.LEGACY_JUMP_BASE_RF, Math.min(MAX_REASONABLE_JUMP_COST, packet.energyCost));
                ItemStack boots = player.m_6844_(EquipmentSlot.FEET);
                int jump = DarkSteelUpgradeStorage.getLevel(boots, DarkSteelBackportUpgrades.JUMP);
                // Fall distance is reset only when the boots carry an enabled jump upgrade and pay
                // the cost; otherwise the packet does nothing.
                if (jump > 0 && DarkSteelUpgradeStorage.isEnabled(boots, DarkSteelBackportUpgrades.JUMP)
                        && DarkSteelUpgradeStorage.consumeEnergy(boots, cost)) {
                    // Resetting fall distance keeps the fall before the air jump from counting
                    // toward fall damage.
                    player.f_19789_ = 0.0F;
                }
            });
        }
        // Marked handled on every path, including a missing sender.
        context.setPacketHandled(true);
    }
}
