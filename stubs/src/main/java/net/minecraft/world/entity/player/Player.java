// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * A player: equipment lives in the inventory, experience in one figure.
 */
public abstract class Player extends LivingEntity {
    public int f_36078_;
    public AbstractContainerMenu containerMenu;

    private final Inventory inventory;
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private int fallFlyTicks;

    protected Player(Level level, Inventory inventory) {
        super(level, 0.6F, 1.8F);
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Inventory m_150109_() {
        return getInventory();
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public boolean isCreative() {
        return abilities.instabuild;
    }

    public boolean m_7500_() {
        return isCreative();
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    /**
     * Shows a message in chat or above the hotbar; the stand-in prints it.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    public void m_5661_(Component message, boolean actionBar) {
        displayClientMessage(message, actionBar);
    }

    /**
     * Adds, or with a negative amount takes, experience; it never falls below 0.
     */
    public void m_6749_(int points) {
        f_36078_ = Math.max(0, f_36078_ + points);
    }

    public boolean hasCorrectToolForDrops(BlockState state) {
        // The game posts Forge's HarvestCheck event with this result; this stub does not.
        return !state.requiresCorrectToolForDrops() || getMainHandItem().isCorrectToolForDrops(state);
    }

    /**
     * The held item's mining speed, after the handlers of BreakSpeed; -1 when one cancels it.
     */
    public float getDigSpeed(BlockState state, BlockPos pos) {
        // Efficiency, haste, mining fatigue and the water and airborne slowdowns are not applied
        // here, unlike the game.
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(this, state, getMainHandItem().getDestroySpeed(state));
        return MinecraftForge.EVENT_BUS.post(event) ? -1.0F : event.getNewSpeed();
    }

    /**
     * Starts elytra flight when airborne in a chestplate that can fly.
     */
    public boolean tryToStartFallFlying() {
        // Levitation does not stop the start here, unlike the game.
        if (!onGround() && !isFallFlying() && !isInWater() && getItemBySlot(EquipmentSlot.CHEST).canElytraFly(this)) {
            setFallFlying(true);
            fallFlyTicks = 0;
            return true;
        }
        return false;
    }

    /**
     * One player tick between its START and END tick events; elytra flight goes on only while the
     * chestplate allows each flight tick.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        xo = getX();
        yo = getY();
        zo = getZ();
        tickCount++;
        cooldowns.tick();
        // Levitation and riding do not end flight here, unlike the game.
        if (isFallFlying() && (onGround() || !getItemBySlot(EquipmentSlot.CHEST).elytraFlightTick(this, ++fallFlyTicks))) {
            setFallFlying(false);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
