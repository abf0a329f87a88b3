package com.torteno.advanced_attributes.capability;

import java.util.Objects;

import net.minecraft.world.item.crafting.Ingredient;

/**
 * {@link Ingredient} has no value-based equality, so this wrapper compares and hashes
 * ingredients by their JSON string form, allowing them to be used as map keys.
 */
public record IngredientWrapper(Ingredient ingredient) {

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IngredientWrapper that = (IngredientWrapper) o;
        // Two ingredients are equal when their string forms match, so different instances
        // describing the same items share one map key.
        return Objects.equals(ingredient.m_43942_().toString(), that.ingredient.m_43942_().toString());
    }

    @Override
    public int hashCode() {
        // Hashes the same string that equals compares, keeping the map contract intact.
        return Objects.hash(ingredient.m_43942_().toString());
    }
}
