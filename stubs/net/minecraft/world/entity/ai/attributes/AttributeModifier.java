// Stand-in for Minecraft's AttributeModifier (not the real class): a named amount with a random id.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(String name, double amount, Operation operation) {
        this(UUID.randomUUID(), name, amount, operation);
    }

    private AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID m_22209_() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public Operation getOperation() {
        return operation;
    }

    /**
     * Saves the id and operation as strings, where Minecraft stores the id as an int-array UUID
     * and the operation as its integer value.
     */
    public CompoundTag m_22219_() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("UUID", id.toString());
        tag.m_128365_("Name", name);
        tag.m_128365_("Amount", amount);
        tag.m_128365_("Operation", operation.name());
        return tag;
    }

    public static AttributeModifier m_22212_(CompoundTag tag) {
        return new AttributeModifier(UUID.fromString((String) tag.get("UUID")), (String) tag.get("Name"),
                (Double) tag.get("Amount"), Operation.valueOf((String) tag.get("Operation")));
    }

    @Override
    public String toString() {
        return name + " " + amount + " " + operation;
    }

    public enum Operation {
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL
    }
}
