// Stand-in for Forge's ITagManager (not the real library).
package net.minecraftforge.registries.tags;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface ITagManager<T> {
    TagKey<T> createTagKey(ResourceLocation id);

    List<T> getTag(TagKey<T> tag);

    boolean isKnownTagName(TagKey<T> tag);
}
