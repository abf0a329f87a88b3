// Stand-in for Minecraft's ItemPredicateArgument (not the real class): takes one word, an item id
// or "#" and a tag id.
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;

import net.minecraft.commands.CommandBuildContext;

public class ItemPredicateArgument implements ArgumentType<String> {
    public ItemPredicateArgument(CommandBuildContext context) {
    }

    @Override
    public String parse(StringReader reader) {
        return reader.readWord();
    }
}
