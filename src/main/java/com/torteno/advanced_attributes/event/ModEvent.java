/*
 * Forge event handlers that give each player an unlocked-attributes capability, carry its data
 * over when the player entity is cloned, register the item attribute and config commands, and
 * react to main-hand changes. On a main-hand change the capability is asked for the modifier maps
 * of the old and the new stack. Each old-stack modifier goes through m_22209_ into m_22120_ on the
 * player's matching attribute instance. Only after that does each new-stack modifier go into
 * m_22118_. The capability attached here is the state that the clone and equipment handlers read.
 */
package com.torteno.advanced_attributes.event;

import com.torteno.advanced_attributes.AdvancedAttributes;
import com.torteno.advanced_attributes.capability.IUnlockedAttributesCapability;
import com.torteno.advanced_attributes.capability.UnlockedAttributesCapabilityProvider;
import com.torteno.advanced_attributes.command.ItemAttributeCommand;

import java.util.HashMap;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.command.ConfigCommand;

@Mod.EventBusSubscriber(modid = AdvancedAttributes.MODID)
public class ModEvent {
    @SubscribeEvent
    public static void onAttachCapabilitiesPlayer(AttachCapabilitiesEvent<Entity> event) {
        if (!(event.getObject() instanceof Player player)) return;
        // The provider is attached only when the player does not already expose the capability, so
        // the same identifier is added at most once.
        if (player.getCapability(UnlockedAttributesCapabilityProvider.INSTANCE).isPresent()) return;
        event.addCapability(UnlockedAttributesCapabilityProvider.IDENTIFIER, new UnlockedAttributesCapabilityProvider());
    }

    @SubscribeEvent
    public static void onPlayerCloned(PlayerEvent.Clone event) {
        // Copies after death and on return from the End alike. The old player's capabilities are
        // invalidated; revive them so their data can be copied
        event.getOriginal().reviveCaps();
        // Data is copied only when both the old and the new player expose the capability; if
        // either is absent, nothing happens.
        event.getOriginal().getCapability(UnlockedAttributesCapabilityProvider.INSTANCE).ifPresent(oldCapability -> {
            event.getEntity().getCapability(UnlockedAttributesCapabilityProvider.INSTANCE).ifPresent(newCapability -> {
                newCapability.copyFrom(oldCapability);
            });
        });
    }

    @SubscribeEvent
    public static void onRegisterCommand(RegisterCommandsEvent event) {
        // The created object is not kept; its constructor is given the dispatcher and build
        // context it needs.
        new ItemAttributeCommand(event.getDispatcher(), event.getBuildContext());
        ConfigCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // Armour and off-hand changes are ignored here; only main-hand swaps reach the modifier
        // handling below.
        if (event.getSlot() != EquipmentSlot.MAINHAND) return;

        ItemStack item = event.getTo();
        ItemStack previousItem = event.getFrom();

        LazyOptional<IUnlockedAttributesCapability> capabilityLazyOptional = player.getCapability(UnlockedAttributesCapabilityProvider.INSTANCE);

        // The early return guarantees that resolve().get() below never meets an empty optional.
        if (!capabilityLazyOptional.isPresent()) return;

        IUnlockedAttributesCapability capability = capabilityLazyOptional.resolve().get();
        // A null map means the capability holds nothing for that stack, so both lookups are
        // null-checked before use.
        HashMap<Attribute, List<AttributeModifier>> previousAttribute = capability.getAttributes(previousItem);

        // The old stack is handled before the new one, so the m_22118_ calls for the new stack
        // always run last, even when both stacks yield overlapping modifiers.
        if (previousAttribute != null) previousAttribute.forEach((attribute, attributeModifiers) -> {
            AttributeInstance attributeInstance = player.m_21051_(attribute);
            // Attributes the player has no instance for are skipped; this return leaves only the
            // current lambda iteration, not the handler.
            if (attributeInstance == null) return;
            attributeModifiers.stream().map(AttributeModifier::m_22209_).forEach(attributeInstance::m_22120_);
        });

        HashMap<Attribute, List<AttributeModifier>> attributes = capability.getAttributes(item);
        if (attributes == null) return;
        attributes.forEach((attribute, attributeModifiers) -> {
            AttributeInstance attributeInstance = player.m_21051_(attribute);

            if (attributeInstance == null) return;
            // New-stack modifiers are passed unchanged, while old-stack ones are first mapped
            // through m_22209_.
            attributeModifiers.forEach(attributeInstance::m_22118_);
        });
    }
}
