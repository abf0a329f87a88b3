package com.torteno.advanced_attributes.capability;

import java.util.HashMap;
import java.util.List;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Whenever we delete an attribute. We keep track of how many attributes we deleted and for what items.
 */
public record RemovedAttributeResponse(int attributesRemoved,
                                       HashMap<IngredientWrapper, HashMap<Attribute,
                                               List<AttributeModifier>>> removedAttributes) {
}
