/*
 * Registers an itemattribute command whose add, list and clear branches edit a per-player store of
 * attribute modifiers keyed by item ingredient, reached through the player's capability. Each
 * handler first requires the command source to be a player. Handlers that take an item turn the
 * typed item text into an Ingredient through IngredientConverter and report an unknown item back
 * to the source. Adding stores the modifier in the capability and, when the held item matches,
 * applies it to the player at once. Clearing removes entries from the capability and then takes
 * their modifiers off the player through the held item.
 */
package com.torteno.advanced_attributes.command;

import com.torteno.advanced_attributes.capability.IUnlockedAttributesCapability;
import com.torteno.advanced_attributes.capability.IngredientWrapper;
import com.torteno.advanced_attributes.capability.RemovedAttributeResponse;
import com.torteno.advanced_attributes.capability.UnlockedAttributesCapabilityProvider;
import com.torteno.advanced_attributes.exception.ResourceNotFoundException;
import com.torteno.advanced_attributes.util.IngredientConverter;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceKeyArgument;
import net.minecraft.commands.arguments.item.ItemPredicateArgument;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.util.LazyOptional;

public class ItemAttributeCommand {
  /**
   * Registration happens in the constructor, so the tree exists only once an instance is built
   * with the dispatcher. The three leaf words after value all run addAttribute, which tells them
   * apart by reading the last input word. Under clear, the bare word clears everything, an item
   * clears all of its attributes, and an item plus an attribute clears just that attribute.
   */
  public ItemAttributeCommand(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext buildContext) {
    dispatcher.register(
            Commands.m_82127_("itemattribute")
                    .then(Commands.m_82127_("add")
                            .then(Commands.m_82129_("item", new ItemPredicateArgument(buildContext))
                                    .then(Commands.m_82129_("name", StringArgumentType.string())
                                            .then(Commands.m_82129_("attribute", ResourceKeyArgument.m_212386_(Registry.f_122916_))
                                                    .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg())
                                                            .then(Commands.m_82127_("multiply")
                                                                    .executes(this::addAttribute)
                                                            )
                                                            .then(Commands.m_82127_("multiply_base")
                                                                    .executes(this::addAttribute)
                                                            )
                                                            .then(Commands.m_82127_("addition")
                                                                    .executes(this::addAttribute)
                                                            )
                                                    )
                                            )
                                    )
                            )
                    )
                    .then(Commands.m_82127_("list")
                            .executes(this::listAttributes)
                    )
                    .then(Commands.m_82127_("clear")
                            .executes(this::clearAllAttributes)
                            .then(Commands.m_82129_("item", new ItemPredicateArgument(buildContext))
                                    .executes(this::clearItemsAttributes)
                                    .then(Commands.m_82129_("attribute", ResourceKeyArgument.m_212386_(Registry.f_122916_))
                                            .executes(this::clearItemsAttribute)
                                    )
                            )
                    )
    );
  }

  /**
   * Clears every attribute stored under the ingredient parsed from the item text. Returns 0 for a
   * non-player source or an unknown item, and 1 otherwise, including when the capability is absent
   * or nothing was removed.
   */
  private int clearItemsAttributes(CommandContext<CommandSourceStack> ctx) {
    CommandSourceStack source = ctx.getSource();
    ServerPlayer player = source.m_230896_();
    if (player == null) return 0;

    // In this branch, index 2 is the item argument (root word, clear, item). The raw text is kept
    // so that the converter and the error message both see what was typed.
    String itemInput = CommandArgumentParser.getSectionString(ctx, 2);
    Ingredient ingredient;

    try {
      ingredient = IngredientConverter.itemPredicateArgToIngredient(itemInput);
    } catch (ResourceNotFoundException trace) {
      source.m_81352_(Component.m_237113_(itemInput + " does not exist!"));
      return 0;
    }

    LazyOptional<IUnlockedAttributesCapability> capabilityOptional = player.getCapability(UnlockedAttributesCapabilityProvider.INSTANCE);
    capabilityOptional.ifPresent(capability -> {
      RemovedAttributeResponse response = capability.clearAttributes(ingredient);
      // When nothing was removed, the lambda returns before cleanup, since there are no modifiers
      // to take off the player.
      if (response.attributesRemoved() == 0) {
        source.m_81352_(Component.m_237113_("No attributes have been deleted!"));
        return;
      } else {
        source.m_81354_(
                Component.m_237113_(String.format("Deleted %d attributes!", response.attributesRemoved())),
                true
        );
      }
      // Runs after the capability entries are gone and uses the removed map that the capability
      // returned, so only modifiers that were actually cleared are taken off the player.
      cleanupAttributes(response.removedAttributes(), player);
    });
    return 1;
  }

  /**
   * Same flow as clearItemsAttributes, but removal is narrowed to one attribute. The attribute
   * argument is resolved before the item text is converted, so a bad attribute throws a syntax
   * exception before any item lookup.
   */
  private int clearItemsAttribute(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
    CommandSourceStack source = ctx.getSource();
    ServerPlayer player = source.m_230896_();
    if (player == null) return 0;

    String itemInput = CommandArgumentParser.getSectionString(ctx, 2);
    Attribute attribute = ResourceKeyArgument.m_212370_(ctx, "attribute");
    Ingredient ingredient;


    try {
      ingredient = IngredientConverter.itemPredicateArgToIngredient(itemInput);
    } catch (ResourceNotFoundException trace) {
      source.m_81352_(Component.m_237113_(itemInput + " does not exist!"));
      return 0;
    }

    LazyOptional<IUnlockedAttributesCapability> capabilityOptional = player.getCapability(UnlockedAttributesCapabilityProvider.INSTANCE);
    capabilityOptional.ifPresent(capability -> {
      RemovedAttributeResponse response = capability.clearAttributes(ingredient, attribute);
      if (response.attributesRemoved() == 0) {
        source.m_81352_(Component.m_237113_("No attributes have been deleted!"));
        return;
      } else {
        source.m_81354_(
                Component.m_237113_(String.format("Deleted %d attributes!", response.attributesRemoved())),
                true
        );
      }
      cleanupAttributes(response.removedAttributes(), player);
    });
    return 1;
  }

  /**
   * Clears the player's whole store with no item filter. The same zero check decides between the
   * error reply and cleanup.
   */
  private int clearAllAttributes(CommandContext<CommandSourceStack> ctx) {
    ServerPlayer player = ctx.getSource().m_230896_();
    if (player == null) return 0;

    LazyOptional<IUnlockedAttributesCapability> capabilityOptional = player.getCapability(UnlockedAttributesCapabilityProvider.INSTANCE);
    capabilityOptional.ifPresent(capability -> {
      RemovedAttributeResponse response = capability.clearAllAttributes();
      if (response.attributesRemoved() == 0) {
        ctx.getSource().m_81352_(Component.m_237113_("No attributes have been deleted!"));
        return;
      } else {
        ctx.getSource().m_81354_(
                Component.m_237113_(String.format("Deleted %d attributes!", response.attributesRemoved())),
                true
        );
      }
      cleanupAttributes(response.removedAttributes(), player);
    });
    return 1;
  }

  /**
   * Sends a header, then one message built from every ingredient in the store. Example: an
   * ingredient matching three stacks, with two modifiers on one attribute, gives "Item: <first
   * stack's name> + 2" followed by "> <attribute text> : 2".
   */
  private int listAttributes(CommandContext<CommandSourceStack> ctx) {
    ServerPlayer player = ctx.getSource().m_230896_();
    if (player == null) return 0;

    LazyOptional<IUnlockedAttributesCapability> capabilityOptional = player.getCapability(UnlockedAttributesCapabilityProvider.INSTANCE);
    capabilityOptional.ifPresent(capability -> {
      ctx.getSource().m_81354_(Component.m_237113_("Listing attributes for player " + player.m_7755_().getString()), true);
      // Building the list of item attributes
      StringBuilder sb = new StringBuilder();

      capability.getAttributeByIngredient().forEach((ingredient, attributeMap) -> {
        // Only the first matching stack is named; the others are shown as a count after the plus
        // sign.
        ItemStack[] itemStacks = ingredient.ingredient().m_43908_();
        String itemName = itemStacks[0].m_41611_().getString();
        sb.append("\nItem: ").append(itemName);
        if (itemStacks.length > 1) {
          sb.append(" + ").append(itemStacks.length - 1);
        }

        // List attributes of item
        attributeMap.forEach((attribute, attributeModifiers) -> {
          String attributeName = attribute.m_22087_();
          // The number is the count of modifiers stored for this attribute, not their combined
          // value.
          sb.append("\n> ").append(attributeName).append(" : ").append(attributeModifiers.size());
        });
      });

      ctx.getSource().m_81354_(Component.m_237113_(sb.toString()), true);
    });
    return 1;
  }

  /**
   * Shared by the multiply, multiply_base and addition leaves. All arguments are read before the
   * capability lookup, so a bad attribute argument throws before anything is stored.
   */
  private int addAttribute(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
    CommandSourceStack source = ctx.getSource();
    ServerPlayer player = source.m_230896_();
    if (player == null) return 0;

    String itemInput = CommandArgumentParser.getSectionString(ctx, 2);

    String name = StringArgumentType.getString(ctx, "name");
    Attribute attribute = ResourceKeyArgument.m_212370_(ctx, "attribute");
    double value = DoubleArgumentType.getDouble(ctx, "value");
    // The last input word is the leaf that matched. For example, multiply_base maps to
    // MULTIPLY_BASE.
    AttributeModifier.Operation operation = getOperation(CommandArgumentParser.getLastSectionString(ctx));

    LazyOptional<IUnlockedAttributesCapability> capabilityOptional = player.getCapability(UnlockedAttributesCapabilityProvider.INSTANCE);
    capabilityOptional.ifPresent(capability -> {
              Ingredient ingredient;
              try {
                ingredient = IngredientConverter.itemPredicateArgToIngredient(itemInput);
              } catch (ResourceNotFoundException trace) {
                source.m_81352_(Component.m_237113_(itemInput + " does not exist!"));
                return;
              }
      source.m_81354_(Component.m_237113_("Added attribute to player " + player.m_7755_().getString() + " under item " + itemInput), true);

      // The same modifier object is both stored and applied, so the UUID kept in the capability
      // matches the one on the player. cleanupAttributes relies on this when it removes by UUID.
      AttributeModifier attributeModifier = new AttributeModifier(name, value, operation);

      // The modifier is stored before it is applied, so the entry exists even when the held item
      // does not match or the player lacks the attribute.
      capability.addAttribute(ingredient, attribute, attributeModifier);

      addAppliedAttributes(ingredient, attribute, attributeModifier, player);
            }
    );
    return 1;
  }

  /**
   * Maps the leaf word to an operation. Any word other than the two multiply forms, addition
   * included, yields ADDITION.
   */
  private AttributeModifier.Operation getOperation(String operation) {
    return switch (operation) {
      case "multiply" -> AttributeModifier.Operation.MULTIPLY_TOTAL;
      case "multiply_base" -> AttributeModifier.Operation.MULTIPLY_BASE;
      default -> AttributeModifier.Operation.ADDITION;
    };
  }

  // Removes modifiers of the cleared entries that are currently applied through the held item
  private void cleanupAttributes(HashMap<IngredientWrapper, HashMap<Attribute, List<AttributeModifier>>> removedAttributes,
                                 ServerPlayer player) {
    ItemStack heldItem = player.m_21205_();
    // Keeps only ingredients that match the held item, since modifiers from other items were never
    // applied. It then flattens each attribute's modifier list into (attribute, UUID) pairs and
    // keeps the pairs that pass the check on the player's attributes. Example: a cleared entry for
    // a matching ingredient with two modifiers on one attribute gives two pairs.
    List<Map.Entry<Attribute, UUID>> attributesSafeToRemove = removedAttributes.keySet()
            .stream()
            .filter(ingredientWrapper -> ingredientWrapper.ingredient().test(heldItem))
            .map(removedAttributes::get)
            .flatMap(attributeListHashMap -> attributeListHashMap.entrySet().stream())
            .flatMap(entry -> entry.getValue()
                    .stream()
                    .map(attributeModifier -> Map.entry(entry.getKey(), attributeModifier.m_22209_())))
            .filter(tuple -> player.m_21204_().m_22154_(tuple.getKey(), tuple.getValue()))
            .toList();
    // The pairs are collected into a list first, so the stream has finished reading the player's
    // attributes before any of them change.
    attributesSafeToRemove.forEach(attributeUUIDEntry ->
            player.m_21051_(attributeUUIDEntry.getKey())
                    .m_22120_(attributeUUIDEntry.getValue()));
  }

  /**
   * Applies a newly added modifier at once, but only when the held item matches the ingredient.
   * Otherwise the modifier stays only in the capability.
   */
  private void addAppliedAttributes(Ingredient ingredient,
                                    Attribute attribute,
                                    AttributeModifier attributeModifier,
                                    ServerPlayer player) {
    ItemStack heldItem = player.m_21205_();
    if (!ingredient.test(heldItem)) return;
    AttributeInstance attributeInstance = player.m_21051_(attribute);
    // An attribute the player does not have is stored but not applied.
    if (attributeInstance == null) return;
    attributeInstance.m_22118_(attributeModifier);
  }
}
