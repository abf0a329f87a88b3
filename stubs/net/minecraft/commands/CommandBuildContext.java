// Stand-in for Minecraft's CommandBuildContext (not the real class): carries nothing here.
package net.minecraft.commands;

public class CommandBuildContext {
}
