// Stand-in for Forge's ForgeRegistries (not the real library): a few vanilla items, the
// minecraft:logs tag, the player attributes with their defaults and one mob attribute.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>(new ResourceLocation("air"));
    public static final ForgeRegistry<Attribute> ATTRIBUTES = new ForgeRegistry<>(null);
    /** The attributes a player has an instance of. */
    public static final List<Attribute> PLAYER_ATTRIBUTES = new ArrayList<>();

    static {
        for (String item : new String[]{"air", "diamond_sword", "stick", "oak_log", "birch_log", "spruce_log"})
            ITEMS.register(item, new Item(item));
        ITEMS.registerTag("logs", "oak_log", "birch_log", "spruce_log");
        // Player base values; Minecraft's own defaults for attack damage and movement speed
        // differ.
        attribute("generic.max_health", 20);
        attribute("generic.attack_damage", 1);
        attribute("generic.attack_speed", 4);
        attribute("generic.movement_speed", 0.1);
        attribute("generic.armor", 0);
        attribute("generic.luck", 0);
        ATTRIBUTES.register("generic.follow_range", new Attribute("attribute.name.generic.follow_range", 32));
    }

    private static void attribute(String name, double defaultValue) {
        Attribute attribute = new Attribute("attribute.name." + name, defaultValue);
        ATTRIBUTES.register(name, attribute);
        PLAYER_ATTRIBUTES.add(attribute);
    }
}
