// Stand-in for Minecraft's chat Component, not Mojang's code: plain text.
package net.minecraft.network.chat

class Component private constructor(val string: String) {
    override fun toString() = string

    companion object {
        fun literal(text: String) = Component(text)
    }
}
