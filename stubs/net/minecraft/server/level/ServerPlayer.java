// Stand-in for Minecraft's ServerPlayer (not the real class): also does the server's part when the
// player dies and respawns, returns from the End, or logs out and in again.
package net.minecraft.server.level;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public ServerPlayer(String name) {
        super(name);
    }

    /** Dies and respawns as a new player holding nothing, or returns from the End as one holding the same item. */
    public ServerPlayer respawn(boolean wasDeath) {
        invalidateCaps();
        ServerPlayer respawned = new ServerPlayer(m_7755_().getString());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, this, wasDeath));
        if (!wasDeath) respawned.setMainHandItem(m_21205_());
        return respawned;
    }

    /** Logs out (capabilities saved to NBT) and in again as a new player loaded from that NBT. */
    public ServerPlayer rejoin() {
        CompoundTag saved = saveCaps();
        ServerPlayer rejoined = new ServerPlayer(m_7755_().getString());
        rejoined.loadCaps(saved);
        rejoined.setMainHandItem(m_21205_());
        return rejoined;
    }
}
