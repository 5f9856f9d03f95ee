// Stand-in for Brigadier's StringArgumentType, not its code: the word argument.
package com.mojang.brigadier.arguments

import com.mojang.brigadier.CommandContext

class StringArgumentType private constructor() {
    fun parse(word: String): String? = word.takeIf { Regex("[0-9A-Za-z_.+-]+").matches(it) }

    companion object {
        fun word() = StringArgumentType()
        fun getString(context: CommandContext<*>, name: String): String = context.getArgument(name, String::class.java)
    }
}
