// Stand-in for Minecraft's block tags, not Mojang's code.
package net.minecraft.tags

import net.minecraft.resources.ResourceLocation

class TagKey(val location: ResourceLocation)

object BlockTags {
    val LEAVES = TagKey(ResourceLocation.fromNamespaceAndPath("minecraft", "leaves"))
}
