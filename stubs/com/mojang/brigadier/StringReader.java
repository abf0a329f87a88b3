// Stand-in for Brigadier's StringReader (not the real library): reads command input from a cursor.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    /** Reads up to the next space or the end of input. */
    public String readWord() {
        int start = cursor;
        while (canRead() && peek() != ' ') cursor++;
        return string.substring(start, cursor);
    }

    /** Reads one word, or a string between double quotes that may hold spaces. */
    public String readString() throws CommandSyntaxException {
        if (!canRead() || peek() != '"') return readWord();
        int end = string.indexOf('"', cursor + 1);
        if (end < 0) throw new CommandSyntaxException("Unclosed quoted string at position " + cursor);
        String text = string.substring(cursor + 1, end);
        cursor = end + 1;
        return text;
    }

    public double readDouble() throws CommandSyntaxException {
        String word = readWord();
        try {
            // Accepts "1e3", "NaN" and "Infinity", which Brigadier's readDouble rejects.
            return Double.parseDouble(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid double '" + word + "'");
        }
    }
}
