/*
 * Keeps attribute modifiers in a two-level map, first by ingredient wrapper and then by attribute,
 * with a list of modifiers at each leaf, and saves that map to NBT. Ingredients are wrapped so
 * that ingredients with the same JSON form share one key. Adding appends to the list; the clear
 * methods detach entries and report them in a RemovedAttributeResponse. serializeNBT and
 * deserializeNBT turn the map into nested compound tags keyed by ingredient JSON and attribute
 * registry id, and back again.
 */
package com.torteno.advanced_attributes.capability;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.torteno.advanced_attributes.util.AttributesMerger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public class UnlockedAttributesCapability implements IUnlockedAttributesCapability {

    /**
     * Top-level key for writing and reading the whole map; if it changes, data saved under the old
     * key is no longer found on load.
     */
    static final String UNLOCKED_ATTRIBUTES_TAG = "unlocked_attributes";
    /**
     * Used to turn attributes into registry ids for saving and to turn saved ids back into
     * attributes.
     */
    static final IForgeRegistry<Attribute> ATTRIBUTE_REGISTRY = ForgeRegistries.ATTRIBUTES;

    /**
     * Attribute modifiers keyed by {@link IngredientWrapper}, each mapped to a {@link HashMap} of
     * attributes (keys) and their modifiers (list of values).
     */
    private final HashMap<IngredientWrapper, HashMap<Attribute, List<AttributeModifier>>> attributeByIngredient = new HashMap<>();

    @Override
    public boolean hasAttribute(Ingredient ingredient, Attribute attribute) {
        return attributeByIngredient.containsKey(new IngredientWrapper(ingredient)) &&
                attributeByIngredient.get(new IngredientWrapper(ingredient)).containsKey(attribute);
    }

    @Override
    public void addAttribute(Ingredient ingredient, Attribute attribute, AttributeModifier attributeModifier) {
        // Creates the inner map and the list on first use, so the modifier is always appended;
        // adding the same modifier twice stores it twice.
        attributeByIngredient
                .computeIfAbsent(new IngredientWrapper(ingredient), k -> new HashMap<>())
                .computeIfAbsent(attribute, k -> new ArrayList<>())
                .add(attributeModifier);
    }

    @Override
    public HashMap<Attribute, List<AttributeModifier>> getAttributes(Ingredient ingredient) {
        // Returns the live inner map, or null when the ingredient has no entry, so callers must
        // check for null, and any change they make alters the stored state.
        return attributeByIngredient.get(new IngredientWrapper(ingredient));
    }

    @Override
    public HashMap<Attribute, List<AttributeModifier>> getAttributes(ItemStack item) {
        // Hands the whole live map to AttributesMerger, which does the matching against the stack.
        return AttributesMerger.mergeAttributeHashmap(item, attributeByIngredient);
    }

    @Override
    public void copyFrom(IUnlockedAttributesCapability attributes) {
        // Clearing before putAll replaces the state instead of merging it; the inner maps are
        // stored as they are, not copied.
        this.attributeByIngredient.clear();
        this.attributeByIngredient.putAll(attributes.getAttributeByIngredient());
    }

    @Override
    public RemovedAttributeResponse clearAllAttributes() {
        // The count here is the number of ingredient entries; for example, two ingredients holding
        // three modifiers each report 2.
        int initialSize = attributeByIngredient.size();
        // The outer map is copied before clear, so the response keeps the removed entries, while
        // their inner maps are shared.
        var response = new RemovedAttributeResponse(initialSize, new HashMap<>(attributeByIngredient));
        attributeByIngredient.clear();
        return response;
    }

    @Override
    public RemovedAttributeResponse clearAttributes(Ingredient ingredient) {
        // remove both detaches the entry and shows whether it existed; a missing ingredient gives
        // a zero count and an empty map.
        var removed = attributeByIngredient.remove(new IngredientWrapper(ingredient));
        if (removed == null) {
            return new RemovedAttributeResponse(0, new HashMap<>());
        }
        var totalDeleted = 0;

        // Counts modifiers, not attributes: {armor: [a, b], speed: [c]} gives 3.
        for (var attribute : removed.keySet()) {
            totalDeleted += removed.get(attribute).size();
        }
        var hashMap = new HashMap<IngredientWrapper, HashMap<Attribute, List<AttributeModifier>>>();
        hashMap.put(new IngredientWrapper(ingredient), removed);
        return new RemovedAttributeResponse(totalDeleted, hashMap);
    }

    @Override
    public RemovedAttributeResponse clearAttributes(Ingredient ingredient, Attribute attribute) {
        // Only this one attribute is removed; the ingredient entry stays even when its inner map
        // ends up empty.
        var attributeHashmap = attributeByIngredient.get(new IngredientWrapper(ingredient));
        if (attributeHashmap == null) {
            return new RemovedAttributeResponse(0, new HashMap<>());
        }

        var hashMap = new HashMap<IngredientWrapper, HashMap<Attribute, List<AttributeModifier>>>();
        var removedModifiers = attributeHashmap.remove(attribute);
        if (removedModifiers == null) {
            return new RemovedAttributeResponse(0, new HashMap<>());
        }
        var removedAttribute = new HashMap<Attribute, List<AttributeModifier>>();
        removedAttribute.put(attribute, removedModifiers);
        hashMap.put(new IngredientWrapper(ingredient), removedAttribute);
        // The count is the size of the removed modifier list for that attribute.
        return new RemovedAttributeResponse(removedModifiers.size(), hashMap);
    }

    @Override
    public HashMap<IngredientWrapper, HashMap<Attribute, List<AttributeModifier>>> getAttributeByIngredient() {
        // Returns the live map, not a copy; copyFrom on another instance reads entries through
        // this.
        return this.attributeByIngredient;
    }

    @Override
    public CompoundTag serializeNBT() {
        var attributes = new CompoundTag();
        var attributeTag = new CompoundTag();
        // Builds unlocked_attributes, then ingredient JSON, then attribute registry id, then list
        // index, then the modifier tag.
        this.attributeByIngredient.forEach((ingredient, attributeMap) -> {
            var ingredientTag = new CompoundTag();
            attributeMap.keySet().forEach(attribute -> {
                var attributeListTag = new CompoundTag();
                var attributeList = attributeMap.get(attribute);

                attributeList.forEach(attributeModifier -> {
                    // Within one attribute, each modifier goes under its position in the list, so the
                    // same modifier added twice keeps both entries.
                    attributeListTag.m_128365_(String.valueOf(attributeListTag.m_128431_().size()), attributeModifier.m_22219_());
                });

                var attributeKey = ATTRIBUTE_REGISTRY.getKey(attribute).toString();

                ingredientTag.m_128365_(attributeKey, attributeListTag);
            });
            // The ingredient's JSON text becomes the key, the same form IngredientWrapper compares
            // on, so deserializeNBT can parse it back.
            attributeTag.m_128365_(ingredient.ingredient().m_43942_().toString(), ingredientTag);
        });

        attributes.m_128365_(UNLOCKED_ATTRIBUTES_TAG, attributeTag);

        return attributes;
    }

    @Override
    public void deserializeNBT(CompoundTag compoundTag) {
        var gson = new Gson();
        // Clearing first makes loading replace the current state instead of merging into it.
        attributeByIngredient.clear();
        var attributes = compoundTag.m_128469_(UNLOCKED_ATTRIBUTES_TAG);
        for (var ingredientKey : attributes.m_128431_()) {
            var ingredientTag = attributes.m_128469_(ingredientKey);
            // Each key is ingredient JSON text; Gson parses it into a JsonElement for Ingredient's
            // JSON reader.
            var ingredient = Ingredient.m_43917_(gson.fromJson(ingredientKey, JsonElement.class));
            var attributeMap = new HashMap<Attribute, List<AttributeModifier>>();
            for (var attributeKey : ingredientTag.m_128431_()) {
                var attributeTag = ingredientTag.m_128469_(attributeKey);
                var attributeModifierList = new ArrayList<AttributeModifier>();
                // The index keys are not parsed; modifiers are appended in the compound's key
                // iteration order.
                for (var attributeModifierId : attributeTag.m_128431_()) {
                    attributeModifierList.add(AttributeModifier.m_22212_(attributeTag.m_128469_(attributeModifierId)));
                }
                // Resolves the attribute from the registry id string that serializeNBT saved.
                var attribute = ATTRIBUTE_REGISTRY.getValue(new ResourceLocation(attributeKey));
                attributeMap.put(attribute, attributeModifierList);
            }
            attributeByIngredient.put(new IngredientWrapper(ingredient), attributeMap);
        }
    }
}
