// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * The vanilla anvil menu, reduced to its block check: it stays open while its anvil block is near,
 * or always when it belongs to no block.
 */
public class AnvilMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;

    public AnvilMenu(int id, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ANVIL, id);
        this.access = access;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean stillValid(Player player) {
        // Any non-air block keeps it open here; the game requires an anvil.
        return access.evaluate((level, pos) -> !level.getBlockState(pos).isAir()
                && Vec3.atCenterOf(pos).subtract(player.position()).lengthSqr() <= 64.0D, true);
    }
}
