// Stand-in for Minecraft's AttributeInstance (not the real class): one attribute of an entity with
// its modifiers by id.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
    }

    public Map<UUID, AttributeModifier> getModifiers() {
        return modifiers;
    }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null)
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    /** The default value, plus additions, times (1 + the multiply_base sum), times each (1 + multiply). */
    public double getValue() {
        double base = attribute.getDefaultValue();
        double multiplyBase = 0;
        double total = 1;
        for (AttributeModifier modifier : modifiers.values()) {
            switch (modifier.getOperation()) {
                case ADDITION -> base += modifier.getAmount();
                case MULTIPLY_BASE -> multiplyBase += modifier.getAmount();
                case MULTIPLY_TOTAL -> total *= 1 + modifier.getAmount();
            }
        }
        return base * (1 + multiplyBase) * total;
    }
}
