/*
 * Gets the raw text a parsed command node covered by taking that node's string range and slicing
 * the full input with it; the last-section variant takes the final node.
 */
package com.torteno.advanced_attributes.command;

import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;

public class CommandArgumentParser {

    public static String getSectionString(CommandContext<CommandSourceStack> ctx, int index) {
        var nodeRange = ctx.getNodes().get(index).getRange();
        var command = ctx.getInput();
        return nodeRange.get(command);
    }

    public static String getLastSectionString(CommandContext<CommandSourceStack> ctx) {
        var lastIndex = ctx.getNodes().size() - 1;
        return getSectionString(ctx, lastIndex);
    }
}
