// Stand-in for Minecraft's Ingredient (not the real class): one item or one item tag, written as
// {"item":"ns:path"} or {"tag":"ns:path"}.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class Ingredient implements Predicate<ItemStack> {
    private final Item item;
    private final TagKey<Item> tag;

    private Ingredient(Item item, TagKey<Item> tag) {
        this.item = item;
        this.tag = tag;
    }

    public static Ingredient m_43929_(Item item) {
        return new Ingredient(item, null);
    }

    public static Ingredient m_204132_(TagKey<Item> tag) {
        return new Ingredient(null, tag);
    }

    public ItemStack[] m_43908_() {
        if (tag == null) return new ItemStack[]{new ItemStack(item)};
        return ForgeRegistries.ITEMS.tags().getTag(tag).stream().map(ItemStack::new).toArray(ItemStack[]::new);
    }

    /**
     * A null stack throws here, where Minecraft's Ingredient returns false.
     */
    @Override
    public boolean test(ItemStack stack) {
        return Arrays.stream(m_43908_()).anyMatch(matching -> matching.getItem() == stack.getItem());
    }

    public JsonElement m_43942_() {
        JsonObject json = new JsonObject();
        if (tag == null) json.addProperty("item", ForgeRegistries.ITEMS.getKey(item).toString());
        else json.addProperty("tag", tag.location().toString());
        return json;
    }

    public static Ingredient m_43917_(JsonElement json) {
        JsonObject object = json.getAsJsonObject();
        if (object.has("tag")) return m_204132_(ForgeRegistries.ITEMS.tags().createTagKey(new ResourceLocation(object.get("tag").getAsString())));
        // An unknown item id gives air here through the registry default, where Minecraft throws a
        // JsonSyntaxException.
        return m_43929_(ForgeRegistries.ITEMS.getValue(new ResourceLocation(object.get("item").getAsString())));
    }
}
