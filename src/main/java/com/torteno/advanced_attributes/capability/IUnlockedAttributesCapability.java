/*
 * Contract for a store of attribute modifiers unlocked per ingredient, held as ingredient, then
 * attribute, then a list of modifiers. @AutoRegisterCapability has Forge register the interface as
 * a capability type, and extending INBTSerializable means each implementation must save to and
 * load from a CompoundTag. The clear methods return what they removed, and
 * getAttributeByIngredient returns the full nested map.
 */
package com.torteno.advanced_attributes.capability;

import java.util.HashMap;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.capabilities.AutoRegisterCapability;
import net.minecraftforge.common.util.INBTSerializable;

@AutoRegisterCapability
public interface IUnlockedAttributesCapability extends INBTSerializable<CompoundTag> {

    boolean hasAttribute(Ingredient item, Attribute attribute);

    void addAttribute(Ingredient item, Attribute attribute, AttributeModifier modifier);

    HashMap<Attribute, List<AttributeModifier>> getAttributes(Ingredient item);

    /**
     * Looks up by a concrete stack instead of an ingredient, so an implementation must decide
     * which stored ingredients apply to it.
     */
    HashMap<Attribute, List<AttributeModifier>> getAttributes(ItemStack item);

    void copyFrom(IUnlockedAttributesCapability attributes);

    RemovedAttributeResponse clearAllAttributes();

    RemovedAttributeResponse clearAttributes(Ingredient item);

    RemovedAttributeResponse clearAttributes(Ingredient item, Attribute attribute);

    HashMap<IngredientWrapper, HashMap<Attribute, List<AttributeModifier>>> getAttributeByIngredient();
}
