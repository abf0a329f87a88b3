/*
 * Turns an item-predicate argument into an Ingredient: a leading # selects an item tag, any other
 * text is read as an item id. Both paths resolve through the Forge item registry and its tag
 * manager, held in static fields, and every malformed or unknown id ends as
 * ResourceNotFoundException.
 */
package com.torteno.advanced_attributes.util;

import com.torteno.advanced_attributes.exception.ResourceNotFoundException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.tags.ITagManager;

public class IngredientConverter {
    static final String TAG_PREFIX = "#";

    /**
     * Both registry handles are read once, when the class is initialised.
     */
    static final ITagManager<Item> tagManager =  ForgeRegistries.ITEMS.tags();
    static final IForgeRegistry<Item> itemManager = ForgeRegistries.ITEMS;

    public static Ingredient itemPredicateArgToIngredient(String resourceLocation) throws ResourceNotFoundException {
        Ingredient ingredient;

        if (resourceLocation.startsWith(TAG_PREFIX)) {
            // Only the single leading # is stripped; for example "#minecraft:logs" becomes
            // "minecraft:logs".
            resourceLocation = resourceLocation.substring(1);

            TagKey<Item> tagKey;

            try {
                tagKey = tagManager.createTagKey(new ResourceLocation(resourceLocation));
            } catch (Exception e) {
                // Only the cause's message is kept; the original exception is not attached.
                throw new ResourceNotFoundException(e.getMessage());
            }
            // An unknown tag id raises the checked exception too, instead of an empty ingredient.
            if (!tagManager.isKnownTagName(tagKey)) throw new ResourceNotFoundException(resourceLocation);

            ingredient = Ingredient.m_204132_(tagKey);
        } else {
            ResourceLocation itemId;

            try {
                // A malformed item id is rethrown as the checked exception, as for a tag id.
                itemId = new ResourceLocation(resourceLocation);
            } catch (Exception e) {
                throw new ResourceNotFoundException(e.getMessage());
            }
            // An unknown item id raises ResourceNotFoundException instead of becoming air.
            if (!itemManager.containsKey(itemId)) throw new ResourceNotFoundException(resourceLocation);
            // getValue is reached only for ids the registry contains, per the check above.
            Item item = itemManager.getValue(itemId);

            ingredient = Ingredient.m_43929_(item);
        }

        return ingredient;
    }
}
