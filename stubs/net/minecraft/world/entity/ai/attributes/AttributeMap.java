// Stand-in for Minecraft's AttributeMap (not the real class): an entity's attribute instances.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.UUID;

public class AttributeMap extends LinkedHashMap<Attribute, AttributeInstance> {
    public boolean m_22154_(Attribute attribute, UUID id) {
        return containsKey(attribute) && get(attribute).getModifiers().containsKey(id);
    }
}
