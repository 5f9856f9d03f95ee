// Stand-in for Mojang's Brigadier, not its code: a command tree that really parses typed lines.
package com.mojang.brigadier

import com.mojang.brigadier.arguments.StringArgumentType

class CommandSyntaxException(message: String) : Exception(message)

class CommandContext<S>(val source: S, private val arguments: Map<String, Any>) {
    fun <V> getArgument(name: String, type: Class<V>): V = type.cast(arguments[name])
}

// A literal node when type is null, else an argument node.
class ArgumentBuilder<S>(val name: String, val type: StringArgumentType?) {
    val children = mutableListOf<ArgumentBuilder<S>>()
    var requirement: (S) -> Boolean = { true }
    var command: ((CommandContext<S>) -> Int)? = null

    fun then(child: ArgumentBuilder<S>) = apply { children += child }
    fun requires(requirement: (S) -> Boolean) = apply { this.requirement = requirement }
    fun executes(command: (CommandContext<S>) -> Int) = apply { this.command = command }
}

class CommandDispatcher<S> {
    val root = ArgumentBuilder<S>("", null)

    fun register(command: ArgumentBuilder<S>) {
        root.then(command)
    }

    fun execute(input: String, source: S): Int {
        val arguments = mutableMapOf<String, Any>()
        var node = root
        for (word in input.trim().split(Regex(" +"))) {
            // A matching literal hides the arguments beside it; requires is checked while parsing.
            val literals = node.children.filter { it.type == null && it.name == word }
            node = literals.ifEmpty { node.children.filter { it.type != null } }.firstOrNull {
                it.requirement(source) && (it.type == null || it.type.parse(word)?.also { value -> arguments[it.name] = value } != null)
            } ?: throw CommandSyntaxException("Unknown or incomplete command: $input")
        }
        val command = node.command ?: throw CommandSyntaxException("Unknown or incomplete command: $input")
        return command(CommandContext(source, arguments))
    }
}
