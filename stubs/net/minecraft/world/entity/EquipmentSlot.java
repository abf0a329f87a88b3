// Stand-in for Minecraft's EquipmentSlot (not the real class).
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND
}
