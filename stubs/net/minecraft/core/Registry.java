// Stand-in for Minecraft's Registry (not the real class): only the attribute registry's name.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public class Registry {
    public static final ResourceLocation f_122916_ = new ResourceLocation("attribute");
}
