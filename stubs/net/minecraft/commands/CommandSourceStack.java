// Stand-in for Minecraft's CommandSourceStack (not the real class): who runs a command, a player or
// the server console (no player); messages print to standard output.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer m_230896_() {
        return player;
    }

    public void m_81354_(Component message, boolean broadcastToAdmins) {
        System.out.println(message.getString());
    }

    public void m_81352_(Component message) {
        System.out.println("Failure: " + message.getString());
    }
}
