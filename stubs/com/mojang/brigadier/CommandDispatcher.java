// Stand-in for Brigadier's CommandDispatcher (not the real library): walks the registered tree word
// by word and runs the last matched node's command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedCommandNode;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        List<ParsedCommandNode<S>> nodes = new ArrayList<>();
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = root;
        while (node == root || reader.canRead()) {
            if (node != root) reader.skip();
            int start = reader.getCursor();
            ArgumentBuilder<S> matched = null;
            // This takes the first child whose parse ends at a space or at the end of the input;
            // Brigadier instead weighs all matching children and keeps the best parse.
            for (ArgumentBuilder<S> child : node.getChildren()) {
                reader.setCursor(start);
                try {
                    Object value = child.parse(reader);
                    if (reader.getCursor() == start || reader.canRead() && reader.peek() != ' ') continue;
                    arguments.put(child.getName(), value);
                    matched = child;
                    break;
                } catch (CommandSyntaxException | RuntimeException e) {
                    // this child does not take the input here; try the next one
                }
            }
            if (matched == null) throw new CommandSyntaxException("Unknown or incorrect argument at position " + start + ": " + input);
            nodes.add(new ParsedCommandNode<>(new StringRange(start, reader.getCursor())));
            node = matched;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, input, arguments, nodes));
    }
}
