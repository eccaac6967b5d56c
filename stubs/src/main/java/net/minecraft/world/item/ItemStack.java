// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A count of one item with its tag. Its capabilities are the item's own provider and those that
 * AttachCapabilitiesEvent adds, gathered once, on first use. f_41583_ is the game's EMPTY.
 */
public final class ItemStack implements ICapabilityProvider {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;
    private List<ICapabilityProvider> capabilities;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Loads a stack saved by save().
     */
    public static ItemStack of(CompoundTag saved) {
        // The game catches a load that fails and gives the empty stack; nothing here catches.
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(saved.m_128461_("id"))), saved.getInt("Count"));
        if (saved.m_128441_("tag")) {
            stack.tag = saved.m_128469_("tag").copy();
        }
        return stack;
    }

    public CompoundTag save(CompoundTag saved) {
        saved.m_128359_("id", ForgeRegistries.ITEMS.getKey(item).toString());
        // The game writes Count as a byte; this stub writes an int, and of() reads it back as an
        // int.
        saved.putInt("Count", count);
        if (tag != null) {
            saved.m_128365_("tag", tag.copy());
        }
        return saved;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public boolean m_41619_() {
        return isEmpty();
    }

    public Item getItem() {
        // An empty stack gives null here, where the game gives air.
        return isEmpty() ? null : item;
    }

    public Item m_41720_() {
        return getItem();
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public int getMaxStackSize() {
        return item.getMaxStackSize();
    }

    public ItemStack copy() {
        if (isEmpty()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public ItemStack m_41777_() {
        return copy();
    }

    public boolean m_41782_() {
        return !isEmpty() && tag != null && !tag.m_128456_();
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public void setTag(CompoundTag tag) {
        this.tag = tag;
    }

    public static boolean isSameItemSameTags(ItemStack first, ItemStack second) {
        // Forge also requires the two stacks' capabilities to be compatible; this stub compares
        // only item and tag.
        return first.getItem() == second.getItem() && Objects.equals(first.tag, second.tag);
    }

    public int getDamageValue() {
        return tag == null ? 0 : tag.getInt("Damage");
    }

    /**
     * Damages the stack unless it has no durability or a creative player holds it; at its maximum
     * it breaks, calling onBroken and shrinking by one.
     */
    public <T extends LivingEntity> void hurtAndBreak(int amount, T entity, Consumer<T> onBroken) {
        // The game also skips this on the client and applies Unbreaking and the Unbreakable tag;
        // this stub adds the full amount whenever it gets past this check.
        if (item.getMaxDamage() <= 0 || entity instanceof Player player && player.isCreative()) {
            return;
        }
        int damage = getDamageValue() + amount;
        if (damage >= item.getMaxDamage()) {
            onBroken.accept(entity);
            shrink(1);
            damage = 0;
        }
        m_41784_().putInt("Damage", damage);
    }

    public float getDestroySpeed(BlockState state) {
        return isEmpty() ? 1.0F : item.m_8102_(this, state);
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return !isEmpty() && item.isCorrectToolForDrops(state);
    }

    public void mineBlock(Level level, BlockState state, BlockPos pos, Player player) {
        item.m_6813_(this, level, state, pos, player);
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return isEmpty() ? InteractionResultHolder.pass(this) : item.m_7203_(level, player, hand);
    }

    public boolean canElytraFly(LivingEntity entity) {
        return !isEmpty() && item.canElytraFly(this, entity);
    }

    public boolean elytraFlightTick(LivingEntity entity, int flightTicks) {
        return !isEmpty() && item.elytraFlightTick(this, entity, flightTicks);
    }

    /**
     * The name, the item's own lines, then the lines ItemTooltipEvent's handlers add.
     */
    public List<Component> getTooltipLines(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        // The game's tooltip also shows a custom name, enchantments and attribute lines, which
        // this stub leaves out.
        lines.add(Component.translatable(item.getDescriptionId()));
        item.m_7373_(this, player == null ? null : player.level(), lines, flag);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
        return lines;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        if (isEmpty()) {
            return LazyOptional.empty();
        }
        if (capabilities == null) {
            capabilities = new ArrayList<>();
            ICapabilityProvider own = item.initCapabilities(this, null);
            if (own != null) {
                capabilities.add(own);
            }
            AttachCapabilitiesEvent<ItemStack> event = new AttachCapabilitiesEvent<>(this);
            MinecraftForge.EVENT_BUS.post(event);
            capabilities.addAll(event.getCapabilities().values());
        }
        for (ICapabilityProvider provider : capabilities) {
            LazyOptional<T> found = provider.getCapability(capability, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }
}
