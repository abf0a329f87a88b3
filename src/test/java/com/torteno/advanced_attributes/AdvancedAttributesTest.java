/*
 * Runs the mod end to end. A static block constructs the mod once and posts the command
 * registration event into a shared dispatcher. Each test then runs itemattribute commands as a
 * player and checks three things: the reply printed to standard output, the modifiers kept in the
 * player's capability, and the modifiers on the player's attribute instances. Each test method
 * gets a fresh ServerPlayer, since JUnit makes a new instance per test, while DISPATCHER and the
 * registries are shared by all tests.
 */
package com.torteno.advanced_attributes;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.torteno.advanced_attributes.capability.IUnlockedAttributesCapability;
import com.torteno.advanced_attributes.capability.UnlockedAttributesCapability;
import com.torteno.advanced_attributes.capability.UnlockedAttributesCapabilityProvider;
import com.torteno.advanced_attributes.event.ModEvent;
import com.torteno.advanced_attributes.exception.ResourceNotFoundException;
import com.torteno.advanced_attributes.util.IngredientConverter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class AdvancedAttributesTest {
    static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    /**
     * Static initializers run in textual order, so DAMAGE and SPEED are looked up before the
     * static block below constructs the mod.
     */
    static final Attribute DAMAGE = attribute("generic.attack_damage");
    static final Attribute SPEED = attribute("generic.attack_speed");

    static {
        // Loads the mod as the example server does.
        new AdvancedAttributes();
        // Registered before the post below, because a handler only receives events posted after it
        // is registered.
        MinecraftForge.EVENT_BUS.register(ModEvent.class);
        // Listeners of this event add their command nodes to DISPATCHER; every test after this
        // runs commands only through that tree.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER, new CommandBuildContext()));
    }

    /**
     * A new player per test, so stored and applied modifiers never leak between tests.
     */
    final ServerPlayer player = new ServerPlayer("Steve");

    /**
     * An id without a colon gets the minecraft namespace from ResourceLocation's one-string
     * constructor: "generic.attack_damage" has indexOf(':') of -1, so the path is the whole
     * string.
     */
    static Attribute attribute(String id) {
        return ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation(id));
    }

    static ItemStack stack(String id) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)));
    }

    /**
     * Parses the same item-or-tag text the command takes, with "#" marking a tag, so tests can key
     * the store as the command did.
     */
    static Ingredient ingredient(String input) throws ResourceNotFoundException {
        return IngredientConverter.itemPredicateArgToIngredient(input);
    }

    /**
     * CommandSourceStack prints replies and "Failure: " lines to System.out, so that stream is
     * swapped for a buffer. The finally restores it even when execute throws, and the returned
     * text keeps println's trailing newline, hence the \n in the expected strings.
     */
    static String run(ServerPlayer player, String command) throws CommandSyntaxException {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            DISPATCHER.execute(command, new CommandSourceStack(player));
        } finally {
            System.setOut(out);
        }
        return captured.toString();
    }

    static IUnlockedAttributesCapability store(ServerPlayer player) {
        // Optional.orElseThrow fails the test with NoSuchElementException when the player has no
        // such capability.
        return player.getCapability(UnlockedAttributesCapabilityProvider.INSTANCE).resolve().orElseThrow();
    }

    static List<String> applied(ServerPlayer player, Attribute attribute) {
        // Turns modifiers into strings such as "sharp 5.0 ADDITION" so tests compare plain lists;
        // their order follows the modifier map's values.
        return player.m_21051_(attribute).getModifiers().values().stream().map(Object::toString).toList();
    }

    void addSwordAndLogs() throws CommandSyntaxException {
        run(player, "itemattribute add minecraft:diamond_sword sharp generic.attack_damage 5 addition");
        // The quotes let the modifier name hold a space, since StringArgumentType reads a quoted
        // string whole.
        run(player, "itemattribute add #minecraft:logs \"wood grip\" generic.attack_speed 0.5 multiply_base");
    }

    @Test
    void playersGetTheCapabilityOtherEntitiesDoNot() {
        assertTrue(player.getCapability(UnlockedAttributesCapabilityProvider.INSTANCE).isPresent());
        // The capability is expected on players only, not on a plain Entity.
        assertFalse(new Entity().getCapability(UnlockedAttributesCapabilityProvider.INSTANCE).isPresent());
    }

    @Test
    void addStoresTheModifierAndAppliesItOnlyWhenTheHeldItemMatches() throws Exception {
        // The sword is held before the add, so the modifier is expected to apply at once, not only
        // on the next item change.
        player.setMainHandItem(stack("diamond_sword"));
        assertEquals("Added attribute to player Steve under item minecraft:diamond_sword\n",
                run(player, "itemattribute add minecraft:diamond_sword sharp generic.attack_damage 5 addition"));
        // "multiply" here is expected to be stored as MULTIPLY_TOTAL, whereas addSwordAndLogs's
        // "multiply_base" gives MULTIPLY_BASE.
        run(player, "itemattribute add #minecraft:logs \"wood grip\" generic.attack_speed 0.5 multiply");

        assertEquals("[sharp 5.0 ADDITION]", store(player).getAttributes(ingredient("minecraft:diamond_sword")).get(DAMAGE).toString());
        assertEquals("[wood grip 0.5 MULTIPLY_TOTAL]", store(player).getAttributes(ingredient("#minecraft:logs")).get(SPEED).toString());
        assertEquals(List.of("sharp 5.0 ADDITION"), applied(player, DAMAGE));
        // Only the held sword matches, so the logs' speed modifier is stored but not applied.
        assertEquals(List.of(), applied(player, SPEED));

        // A mob's attribute, which the player has no instance of, is stored but not applied.
        run(player, "itemattribute add minecraft:diamond_sword nose generic.follow_range 8 addition");
        assertTrue(store(player).hasAttribute(ingredient("minecraft:diamond_sword"), attribute("generic.follow_range")));
    }

    @Test
    void listNamesTheFirstItemAndCountsTheRestOfATag() throws Exception {
        addSwordAndLogs();
        run(player, "itemattribute add minecraft:diamond_sword keen generic.attack_damage 1 addition");

        String listing = run(player, "itemattribute list");
        assertTrue(listing.startsWith("Listing attributes for player Steve\n"));
        // "2" counts the two damage modifiers on the sword, sharp and keen.
        assertTrue(listing.contains("\nItem: Diamond Sword\n> attribute.name.generic.attack_damage : 2"));
        // The tag is shown as its first item plus the number of the rest, so "Oak Log + 2" expects
        // three logs in the tag.
        assertTrue(listing.contains("\nItem: Oak Log + 2\n> attribute.name.generic.attack_speed : 1"));
    }

    @Test
    void clearAllCountsItemsAndTakesTheAppliedModifiersOff() throws Exception {
        player.setMainHandItem(stack("diamond_sword"));
        addSwordAndLogs();

        // Two keys, each holding one modifier, so 2 here would fit counting either keys or
        // modifiers.
        assertEquals("Deleted 2 attributes!\n", run(player, "itemattribute clear"));
        assertTrue(store(player).getAttributeByIngredient().isEmpty());
        assertEquals(List.of(), applied(player, DAMAGE));
    }

    @Test
    void clearItemCountsItsModifiersAndLeavesOtherItems() throws Exception {
        player.setMainHandItem(stack("diamond_sword"));
        addSwordAndLogs();
        run(player, "itemattribute add minecraft:diamond_sword keen generic.attack_damage 1 addition");
        run(player, "itemattribute add minecraft:diamond_sword heavy generic.armor 2 addition");

        // The sword holds sharp, keen and heavy, so 3 is expected; the logs key must survive.
        assertEquals("Deleted 3 attributes!\n", run(player, "itemattribute clear minecraft:diamond_sword"));
        assertNull(store(player).getAttributes(ingredient("minecraft:diamond_sword")));
        assertNotNull(store(player).getAttributes(ingredient("#minecraft:logs")));
        assertEquals(List.of(), applied(player, DAMAGE));
        assertEquals(List.of(), applied(player, attribute("generic.armor")));
    }

    @Test
    void clearItemAttributeRemovesOnlyThatAttribute() throws Exception {
        player.setMainHandItem(stack("diamond_sword"));
        addSwordAndLogs();
        run(player, "itemattribute add minecraft:diamond_sword heavy generic.armor 2 addition");

        // Only sharp sits under attack damage, so 1 is expected, while heavy stays applied on
        // armor.
        assertEquals("Deleted 1 attributes!\n", run(player, "itemattribute clear minecraft:diamond_sword generic.attack_damage"));
        assertEquals(List.of(), applied(player, DAMAGE));
        assertEquals(List.of("heavy 2.0 ADDITION"), applied(player, attribute("generic.armor")));
        assertFalse(store(player).hasAttribute(ingredient("minecraft:diamond_sword"), DAMAGE));
    }

    @Test
    void changingTheHeldItemSwapsItsModifiers() throws Exception {
        addSwordAndLogs();

        // Nothing was held when the modifiers were added; each item change is expected to drop the
        // old item's modifiers and apply the new ones. Birch log matches only the logs tag, and
        // stick matches no key.
        player.setMainHandItem(stack("diamond_sword"));
        assertEquals(List.of("sharp 5.0 ADDITION"), applied(player, DAMAGE));
        player.setMainHandItem(stack("birch_log"));
        assertEquals(List.of(), applied(player, DAMAGE));
        assertEquals(List.of("wood grip 0.5 MULTIPLY_BASE"), applied(player, SPEED));
        player.setMainHandItem(stack("stick"));
        assertEquals(List.of(), applied(player, SPEED));
    }

    @Test
    void theRespawnedPlayerKeepsTheStoredAttributes() throws Exception {
        addSwordAndLogs();

        // respawn(true) posts PlayerEvent.Clone to a new player holding nothing, so the two keys
        // must be copied over and applied only once a sword is held.
        ServerPlayer respawned = player.respawn(true);
        assertEquals(2, store(respawned).getAttributeByIngredient().size());
        respawned.setMainHandItem(stack("diamond_sword"));
        assertEquals(List.of("sharp 5.0 ADDITION"), applied(respawned, DAMAGE));

        // respawn(false) gives the new player the old held item, so sharp is expected to apply
        // without another setMainHandItem.
        ServerPlayer backFromTheEnd = respawned.respawn(false);
        assertEquals(2, store(backFromTheEnd).getAttributeByIngredient().size());
        assertEquals(List.of("sharp 5.0 ADDITION"), applied(backFromTheEnd, DAMAGE));
    }

    @Test
    void saveAndLoadKeepItemAndTagKeysAndEveryModifier() throws Exception {
        player.setMainHandItem(stack("diamond_sword"));
        addSwordAndLogs();
        run(player, "itemattribute add minecraft:diamond_sword keen generic.attack_damage 1 multiply");
        var before = store(player).getAttributeByIngredient();

        // rejoin saves capabilities to a CompoundTag, loads them into a new player and hands over
        // the held sword.
        ServerPlayer rejoined = player.rejoin();
        var after = store(rejoined).getAttributeByIngredient();
        assertEquals(before.keySet(), after.keySet());
        before.forEach((ingredient, attributes) -> attributes.forEach((attribute, modifiers) -> {
            var loaded = after.get(ingredient).get(attribute);
            assertEquals(modifiers.toString(), loaded.toString());
            // toString covers name, amount and operation; m_22209_ of each modifier is compared
            // separately, in order.
            assertEquals(modifiers.stream().map(AttributeModifier::m_22209_).toList(), loaded.stream().map(AttributeModifier::m_22209_).toList());
        }));
        assertEquals(applied(player, DAMAGE), applied(rejoined, DAMAGE));
    }

    @Test
    void harmlessMistakesAreAnsweredAndChangeNothing() throws Exception {
        // A console source has no player; the command is expected to return 0 without printing a
        // failure.
        assertEquals(0, DISPATCHER.execute("itemattribute add minecraft:stick x generic.luck 1 addition", new CommandSourceStack(null)));
        assertEquals("Failure: #Bad does not exist!\n", run(player, "itemattribute add #Bad x generic.luck 1 addition"));
        // "Bad" has upper case, which ResourceLocation's pattern rejects, while minecraft:stik
        // below is well formed but names no item; both expect the same reply.
        assertEquals("Failure: Bad does not exist!\n", run(player, "itemattribute add Bad x generic.luck 1 addition"));
        assertEquals("Failure: minecraft:stik does not exist!\n", run(player, "itemattribute add minecraft:stik x generic.luck 1 addition"));
        assertEquals("Failure: #minecraft:log does not exist!\n", run(player, "itemattribute add #minecraft:log x generic.luck 1 addition"));
        assertEquals("Failure: No attributes have been deleted!\n", run(player, "itemattribute clear minecraft:stick"));
        assertEquals("Failure: No attributes have been deleted!\n", run(player, "itemattribute clear minecraft:stick generic.luck"));
        // With an empty store, each form of clear is expected to report failure rather than a
        // count of 0.
        assertEquals("Failure: No attributes have been deleted!\n", run(player, "itemattribute clear"));
        assertTrue(store(player).getAttributeByIngredient().isEmpty());
    }

    @Test
    void mergingConcatenatesEveryMatchingIngredientWithoutChangingTheStoredLists() throws Exception {
        var capability = new UnlockedAttributesCapability();
        var byItem = new AttributeModifier("item", 1, AttributeModifier.Operation.ADDITION);
        var byTag = new AttributeModifier("tag", 2, AttributeModifier.Operation.ADDITION);
        capability.addAttribute(ingredient("minecraft:oak_log"), SPEED, byItem);
        capability.addAttribute(ingredient("#minecraft:logs"), SPEED, byTag);

        // An oak log stack matches both the item key and the logs tag, so the merged list holds
        // both modifiers; their order is not checked.
        var merged = capability.getAttributes(stack("oak_log")).get(SPEED);
        assertEquals(2, merged.size());
        assertTrue(merged.containsAll(List.of(byItem, byTag)));
        // Each stored list still holds one modifier, so merging must build a new list rather than
        // append to a stored one.
        assertEquals(List.of(byItem), capability.getAttributes(ingredient("minecraft:oak_log")).get(SPEED));
        assertEquals(List.of(byTag), capability.getAttributes(ingredient("#minecraft:logs")).get(SPEED));
        assertEquals(List.of(byTag), capability.getAttributes(stack("spruce_log")).get(SPEED));
        // A stack with no matching key gives an empty map, while getAttributes with an unknown
        // ingredient is expected to give null.
        assertTrue(capability.getAttributes(stack("stick")).isEmpty());
    }

    @Test
    void aTagIngredientMatchesEachItemOfTheTag() throws Exception {
        var logs = ingredient("#minecraft:logs");
        for (String log : List.of("oak_log", "birch_log", "spruce_log")) assertTrue(logs.test(stack(log)));
        assertFalse(logs.test(stack("stick")));
    }
}
