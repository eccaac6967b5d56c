// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraftforge.common.ToolActions;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, float attackDamage, float attackSpeed, Properties properties) {
        // Attack damage and speed are ignored, unlike the game.
        super(tier, BlockTags.MINEABLE_WITH_AXE, ToolActions.AXE_DIG, properties);
    }
}
