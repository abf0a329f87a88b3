// Stand-in for Minecraft's Player (not the real class): a name, an instance of each player
// attribute and a main-hand item whose change posts LivingEquipmentChangeEvent.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class Player extends Entity {
    private final String name;
    private final AttributeMap attributes = new AttributeMap();
    private ItemStack mainHandItem = ItemStack.EMPTY;

    public Player(String name) {
        this.name = name;
        ForgeRegistries.PLAYER_ATTRIBUTES.forEach(attribute -> attributes.put(attribute, new AttributeInstance(attribute)));
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public AttributeMap m_21204_() {
        return attributes;
    }

    public ItemStack m_21205_() {
        return mainHandItem;
    }

    public void setMainHandItem(ItemStack item) {
        ItemStack previous = mainHandItem;
        mainHandItem = item;
        // Posts the event on every call, even when the item is unchanged; Forge posts it from the
        // entity tick, only for slots whose item changed.
        MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, EquipmentSlot.MAINHAND, previous, item));
    }
}
