// Stand-in for Minecraft's ResourceKeyArgument (not the real class): takes a resource id; the
// attribute it names is looked up when the command runs.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;

public class ResourceKeyArgument implements ArgumentType<ResourceLocation> {
    /**
     * The registry argument is ignored in this stub; Minecraft's ResourceKeyArgument keeps its
     * registry to key the parsed id.
     */
    public static ResourceKeyArgument m_212386_(ResourceLocation registry) {
        return new ResourceKeyArgument();
    }

    public static Attribute m_212370_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        ResourceLocation id = context.getArgument(name, ResourceLocation.class);
        Attribute attribute = ForgeRegistries.ATTRIBUTES.getValue(id);
        if (attribute == null) throw new CommandSyntaxException("Unknown attribute: " + id);
        return attribute;
    }

    @Override
    public ResourceLocation parse(StringReader reader) {
        return new ResourceLocation(reader.readWord());
    }
}
