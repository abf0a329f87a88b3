// Stand-in for Forge's ForgeRegistries (not the real library): a few vanilla items, the
// minecraft:logs tag and the player attributes with their defaults.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>(new ResourceLocation("air"));
    public static final ForgeRegistry<Attribute> ATTRIBUTES = new ForgeRegistry<>(null);

    static {
        for (String item : new String[]{"air", "diamond_sword", "stick", "oak_log", "birch_log", "spruce_log"})
            ITEMS.register(item, new Item(item));
        ITEMS.registerTag("logs", "oak_log", "birch_log", "spruce_log");
        attribute("generic.max_health", 20);
        attribute("generic.attack_damage", 1);
        attribute("generic.attack_speed", 4);
        attribute("generic.movement_speed", 0.1);
        attribute("generic.armor", 0);
        attribute("generic.luck", 0);
    }

    private static void attribute(String name, double defaultValue) {
        ATTRIBUTES.register(name, new Attribute("attribute.name." + name, defaultValue));
    }
}
