// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.IContainerFactory;

/**
 * A kind of menu; the client builds its side of an opened menu through the type's factory.
 */
public class MenuType<T extends AbstractContainerMenu> implements IForgeMenuType<T> {
    public static final MenuType<AnvilMenu> ANVIL = new MenuType<>((id, inventory, buffer) -> new AnvilMenu(id, inventory, ContainerLevelAccess.NULL));

    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) {
        this.factory = factory;
    }

    @Override
    public T create(int id, Inventory inventory, FriendlyByteBuf buffer) {
        return factory.create(id, inventory, buffer);
    }
}
