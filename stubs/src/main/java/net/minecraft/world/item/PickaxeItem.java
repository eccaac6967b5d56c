// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraftforge.common.ToolActions;

public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        // Attack damage and speed are ignored, unlike the game.
        super(tier, BlockTags.MINEABLE_WITH_PICKAXE, ToolActions.PICKAXE_DIG, properties);
    }
}
