/*
 * Builds a single attribute-to-modifiers map for a stack by merging the maps of every ingredient
 * that matches it, joining the modifier lists of a shared attribute.
 */
package com.torteno.advanced_attributes.util;

import com.torteno.advanced_attributes.capability.IngredientWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

public class AttributesMerger {


    /**
     * Example: ingredients A and B both match; A gives armor→[m1], B gives armor→[m2] and
     * speed→[m3]; the result is armor→[m1, m2], speed→[m3]. With no match the empty identity map
     * is returned, never null. Ingredients are visited in HashMap key order, so list order across
     * ingredients is not fixed.
     */
    public static HashMap<Attribute, List<AttributeModifier>> mergeAttributeHashmap(
            ItemStack item,
            HashMap<IngredientWrapper, HashMap<Attribute, List<AttributeModifier>>> attributeByIngredient
    ) {
        return attributeByIngredient.keySet().stream()
                .filter(ingredient -> ingredient.ingredient().test(item))
                .map(attributeByIngredient::get)
                .reduce(
                        new HashMap<>(),
                        (merged, ingredientAttributes) -> {
                            ingredientAttributes.forEach((key, value) -> {
                                if (merged.containsKey(key)) {
                                    // A fresh list is built instead of appending in place, so the
                                    // lists stored in the input map are never changed.
                                    List<AttributeModifier> combinedList = new ArrayList<>(merged.get(key));
                                    combinedList.addAll(value);
                                    merged.put(key, combinedList);
                                } else
                                    merged.put(key, new ArrayList<>(value));
                            });

                            return merged;
                        }
                );
    }
}
