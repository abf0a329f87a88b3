// Stand-in for Minecraft's Item (not the real class): its hover name comes from its id's path.
package net.minecraft.world.item;

import java.util.Arrays;
import java.util.stream.Collectors;

public class Item {
    private final String name;

    public Item(String path) {
        this.name = Arrays.stream(path.split("_"))
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" "));
    }

    public String getName() {
        return name;
    }
}
