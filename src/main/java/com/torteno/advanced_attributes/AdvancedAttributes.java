/*
 * Declares the mod's entry class, which Forge constructs at load; the constructor reads the mod
 * event bus, and MODID supplies the namespace used elsewhere.
 */
package com.torteno.advanced_attributes;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(AdvancedAttributes.MODID)
public class AdvancedAttributes {

    public static final String MODID = "advanced_attributes";
    private static final Logger LOGGER = LogUtils.getLogger();

    public AdvancedAttributes() {
        var modBus = FMLJavaModLoadingContext.get().getModEventBus();
    }
}
