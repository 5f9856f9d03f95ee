// Example host: starts Galrevel Races on the stand-in game as single player does; each line read is typed in chat.
import java.nio.file.Path
import net.minecraft.client.Minecraft
import net.minecraft.server.MinecraftServer
import net.neoforged.fml.ModLoader

fun main() {
    ModLoader.load()
    val server = MinecraftServer(Path.of("run/world"))
    val player = server.logIn("Player", 4)
    val minecraft = Minecraft.getInstance()
    minecraft.tick()
    generateSequence(::readLine).forEach { line ->
        minecraft.player!!.connection.sendCommand(line)
        player.messages.forEach(::println)
        player.messages.clear()
    }
    server.saveAll()
}
