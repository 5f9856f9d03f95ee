// Stand-in for NeoForge's client events, not NeoForge's code.
package net.neoforged.neoforge.client.event

import net.minecraft.client.KeyMapping
import net.neoforged.bus.api.Event

abstract class ClientTickEvent : Event() {
    class Post : ClientTickEvent()
}

abstract class InputEvent : Event() {
    /**
     * Holds only the key code, unlike NeoForge's, which also gives scan code, action and
     * modifiers.
     */
    class Key(val key: Int) : InputEvent()
}

class RegisterKeyMappingsEvent(private val mappings: MutableList<KeyMapping>) : Event() {
    fun register(mapping: KeyMapping) {
        mappings += mapping
    }
}
