/*
 * Attaches one UnlockedAttributesCapability to a holder and exposes it under the INSTANCE
 * capability. Saving and loading NBT are passed straight to that backend, and IDENTIFIER gives a
 * resource name in the mod's namespace.
 */
package com.torteno.advanced_attributes.capability;

import com.torteno.advanced_attributes.AdvancedAttributes;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UnlockedAttributesCapabilityProvider implements ICapabilitySerializable<CompoundTag> {
    public static final ResourceLocation IDENTIFIER = new ResourceLocation(AdvancedAttributes.MODID, "unlocked_attributes");
    /**
     * Forge's CapabilityManager fills this from the token's type parameter; getCapability compares
     * requests against it.
     */
    public static Capability<IUnlockedAttributesCapability> INSTANCE = CapabilityManager.get(new CapabilityToken<>() {
    });

    private final IUnlockedAttributesCapability backend = new UnlockedAttributesCapability();
    /**
     * Wraps the same backend each time it is resolved, so every caller reaches the one stored
     * instance.
     */
    private final LazyOptional<IUnlockedAttributesCapability> optional = LazyOptional.of(() -> backend);

    @Override
    public CompoundTag serializeNBT() {
        return backend.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        backend.deserializeNBT(nbt);
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> capability, @Nullable Direction direction) {
        // Gives the backend only when INSTANCE is requested, and an empty optional for any other
        // capability; the direction is ignored.
        return INSTANCE.orEmpty(capability, optional);
    }
}
