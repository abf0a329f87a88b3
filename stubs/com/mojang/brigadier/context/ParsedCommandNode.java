// Stand-in for Brigadier's ParsedCommandNode (not the real library): where one node matched.
package com.mojang.brigadier.context;

public class ParsedCommandNode<S> {
    private final StringRange range;

    public ParsedCommandNode(StringRange range) {
        this.range = range;
    }

    public StringRange getRange() {
        return range;
    }
}
