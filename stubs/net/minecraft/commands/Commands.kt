// Stand-in for Minecraft's commands, not Mojang's code.
package net.minecraft.commands

import com.mojang.brigadier.ArgumentBuilder
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.CommandSyntaxException
import com.mojang.brigadier.arguments.StringArgumentType
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer

class CommandSourceStack(val player: ServerPlayer?, private val permissionLevel: Int) {
    val playerOrException: ServerPlayer
        get() = player ?: throw CommandSyntaxException("A player is required to run this command here")

    fun hasPermission(level: Int) = permissionLevel >= level
}

class Commands {
    val dispatcher = CommandDispatcher<CommandSourceStack>()

    // A line that doesn't parse is told to the player.
    fun performPrefixedCommand(source: CommandSourceStack, command: String) {
        try {
            dispatcher.execute(command.removePrefix("/"), source)
        } catch (e: CommandSyntaxException) {
            // Only a player source hears the error here; Minecraft reports a failed command to any
            // source.
            source.player?.sendSystemMessage(Component.literal(e.message!!))
        }
    }

    companion object {
        fun literal(name: String) = ArgumentBuilder<CommandSourceStack>(name, null)
        fun argument(name: String, type: StringArgumentType) = ArgumentBuilder<CommandSourceStack>(name, type)
    }
}
