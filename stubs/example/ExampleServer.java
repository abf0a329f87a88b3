// The example server: a stand-in for the Minecraft server with Forge (not the real one). It loads
// the mod, registers its commands, creates one player and reads lines from standard input:
//   /<command>          runs the command as the player
//   console <command>   runs it from the server console (no player)
//   hold <item id>      the player takes that item into the main hand (hold air empties it)
//   die                 the player dies and respawns holding nothing
//   end                 the player returns from the End through the exit portal, keeping the item
//   rejoin              the player logs out and in (capabilities saved to NBT and loaded back)
//   attributes          prints each player attribute that has modifiers
package example;

import com.mojang.brigadier.CommandDispatcher;
import com.torteno.advanced_attributes.AdvancedAttributes;
import com.torteno.advanced_attributes.event.ModEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ExampleServer {
    public static void main(String[] args) throws IOException {
        new AdvancedAttributes();
        MinecraftForge.EVENT_BUS.register(ModEvent.class);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher, new CommandBuildContext()));
        ServerPlayer player = new ServerPlayer("Steve");
        System.out.println("Steve joined the game");

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            String[] words = line.trim().split(" ", 2);
            try {
                if (words[0].startsWith("/")) dispatcher.execute(line.trim().substring(1), new CommandSourceStack(player));
                else if (words[0].equals("console")) dispatcher.execute(words[1], new CommandSourceStack(null));
                else if (words[0].equals("hold")) player.setMainHandItem(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(words[1]))));
                else if (words[0].equals("die")) player = player.respawn(true);
                else if (words[0].equals("end")) player = player.respawn(false);
                else if (words[0].equals("rejoin")) player = player.rejoin();
                else if (words[0].equals("attributes")) player.m_21204_().forEach((attribute, instance) -> {
                    if (instance.getModifiers().isEmpty()) return;
                    System.out.println(ForgeRegistries.ATTRIBUTES.getKey(attribute) + " = " + instance.getValue());
                    instance.getModifiers().values().forEach(modifier -> System.out.println("  " + modifier));
                });
                else if (!words[0].isEmpty()) System.out.println("Unknown line: " + line);
            } catch (Exception e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
    }
}
