// Stand-in for Minecraft's ItemStack (not the real class): one item; the empty stack holds air.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("air")));

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public Component m_41611_() {
        return Component.m_237113_(item.getName());
    }
}
