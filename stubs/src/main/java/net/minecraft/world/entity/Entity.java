// Stand-in for Minecraft 1.20.1, not the game: only what the mod and example call.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Position, motion, look and movement state of a thing in a level. The game's fallDistance is
 * called f_19789_ in some of the mod's files: Java cannot join two field names, so each is its own
 * field here, and the stand-in reads neither.
 */
public abstract class Entity {
    public float fallDistance;
    public float f_19789_;
    public int tickCount;
    public double xo;
    public double yo;
    public double zo;
    public boolean hasImpulse;

    private final Level level;
    private final float width;
    private final float height;
    private UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    private float yRot;
    private float xRot;
    private boolean shiftKeyDown;
    private boolean sprinting;
    private boolean inWater;
    private boolean passenger;
    private boolean removed;
    private float maxUpStep = 0.6F;

    protected Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /**
     * Here the eye always sits at 0.85 of the height whatever the pose; the game's eye height
     * follows the pose and so drops while crouching.
     */
    public double getEyeY() {
        return y + height * 0.85F;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public BlockPos m_20183_() {
        return blockPosition();
    }

    public AABB getBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public double distanceToSqr(Entity other) {
        return position().subtract(other.position()).lengthSqr();
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public Vec3 m_20184_() {
        return getDeltaMovement();
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
        deltaMovement = new Vec3(dx, dy, dz);
    }

    public void m_20334_(double dx, double dy, double dz) {
        setDeltaMovement(dx, dy, dz);
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean m_20096_() {
        return onGround();
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /**
     * The unit vector the entity looks along: yaw 0 faces south, pitch 90 straight down.
     */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    /**
     * Follows the look ray from the eyes and returns the first block it enters, with the face it
     * entered through, or a miss.
     */
    public HitResult pick(double distance, float partialTicks, boolean fluids) {
        // Ignores partialTicks and fluids, which the game uses for the interpolated eye position
        // and for clipping the ray against outline shapes and, when asked, fluids; this walks 0.01
        // steps, treats any non-air block as a full cube and never reports the block the eyes are
        // in.
        Vec3 eye = new Vec3(x, getEyeY(), z);
        Vec3 look = getLookAngle();
        BlockPos previous = BlockPos.containing(eye.x, eye.y, eye.z);
        for (double travelled = 0.0D; travelled <= distance; travelled += 0.01D) {
            Vec3 at = eye.add(look.x * travelled, look.y * travelled, look.z * travelled);
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            if (!pos.equals(previous) && !level.getBlockState(pos).isAir()) {
                double fx = at.x - pos.getX();
                double fy = at.y - pos.getY();
                double fz = at.z - pos.getZ();
                // The nearest face of the block is the one the ray just came through.
                double[] toFace = {fy, 1.0D - fy, fz, 1.0D - fz, fx, 1.0D - fx};
                int nearest = 0;
                for (int face = 1; face < toFace.length; face++) {
                    if (toFace[face] < toFace[nearest]) {
                        nearest = face;
                    }
                }
                return new BlockHitResult(Direction.values()[nearest], pos);
            }
            previous = pos;
        }
        return new HitResult();
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isInWater() {
        return inWater;
    }

    public void setInWater(boolean inWater) {
        this.inWater = inWater;
    }

    public boolean isPassenger() {
        return passenger;
    }

    public boolean m_20159_() {
        return isPassenger();
    }

    public void setPassenger(boolean passenger) {
        this.passenger = passenger;
    }

    public float maxUpStep() {
        return maxUpStep;
    }

    public void setMaxUpStep(float maxUpStep) {
        this.maxUpStep = maxUpStep;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }
}
