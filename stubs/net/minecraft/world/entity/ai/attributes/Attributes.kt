// Stand-in for Minecraft's attributes, not Mojang's code: a value computed from its base and modifiers.
package net.minecraft.world.entity.ai.attributes

import net.minecraft.resources.ResourceLocation

class Attribute(val defaultValue: Double)

object Attributes {
    val MAX_HEALTH = Attribute(20.0)
    val MOVEMENT_SPEED = Attribute(0.1)
    val ATTACK_DAMAGE = Attribute(1.0)
    val SCALE = Attribute(1.0)
}

class AttributeModifier(val id: ResourceLocation, val amount: Double, val operation: Operation) {
    enum class Operation { ADD_VALUE, ADD_MULTIPLIED_BASE }
}

class AttributeInstance(attribute: Attribute) {
    @set:JvmName("setBase")
    var baseValue = attribute.defaultValue
    private val modifiers = mutableListOf<AttributeModifier>()

    val value: Double
        get() {
            val added = baseValue + sum(AttributeModifier.Operation.ADD_VALUE)
            // No clamp to the attribute's range, unlike Minecraft's ranged attributes.
            return added + added * sum(AttributeModifier.Operation.ADD_MULTIPLIED_BASE)
        }

    private fun sum(operation: AttributeModifier.Operation) = modifiers.filter { it.operation == operation }.sumOf { it.amount }

    fun setBaseValue(value: Double) {
        baseValue = value
    }

    fun addPermanentModifier(modifier: AttributeModifier) {
        // A duplicate id is appended, unlike Minecraft, which throws.
        modifiers += modifier
    }

    fun removeModifier(id: ResourceLocation) {
        modifiers.removeIf { it.id == id }
    }
}
