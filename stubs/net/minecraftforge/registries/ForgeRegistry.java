// Stand-in for Forge's ForgeRegistry (not the real library): values by id, with their tags; an
// unknown id gives the default value, or null where there is none.
package net.minecraftforge.registries;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.tags.ITagManager;

public class ForgeRegistry<T> implements IForgeRegistry<T>, ITagManager<T> {
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
    private final Map<ResourceLocation, List<T>> tags = new HashMap<>();
    private final ResourceLocation defaultKey;

    public ForgeRegistry(ResourceLocation defaultKey) {
        this.defaultKey = defaultKey;
    }

    void register(String id, T value) {
        values.put(new ResourceLocation(id), value);
    }

    void registerTag(String id, String... members) {
        tags.put(new ResourceLocation(id), Arrays.stream(members).map(member -> getValue(new ResourceLocation(member))).toList());
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return values.containsKey(id);
    }

    @Override
    public T getValue(ResourceLocation id) {
        return values.containsKey(id) || defaultKey == null ? values.get(id) : values.get(defaultKey);
    }

    /**
     * An unregistered value gives null here; Forge's registry gives its default key when it has
     * one.
     */
    @Override
    public ResourceLocation getKey(T value) {
        return values.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    @Override
    public Collection<T> getValues() {
        return values.values();
    }

    @Override
    public ITagManager<T> tags() {
        return this;
    }

    @Override
    public TagKey<T> createTagKey(ResourceLocation id) {
        return new TagKey<>(id);
    }

    @Override
    public List<T> getTag(TagKey<T> tag) {
        return tags.getOrDefault(tag.location(), List.of());
    }

    @Override
    public boolean isKnownTagName(TagKey<T> tag) {
        return tags.containsKey(tag.location());
    }
}
