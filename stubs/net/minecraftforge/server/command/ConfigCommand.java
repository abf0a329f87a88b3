// Stand-in for Forge's ConfigCommand (not the real library): the mod has no config, so Forge's own
// /config command is not rebuilt and this registers nothing.
package net.minecraftforge.server.command;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;

public class ConfigCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
    }
}
