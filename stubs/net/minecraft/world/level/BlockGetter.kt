// Stand-in for Minecraft's BlockGetter, not Mojang's code.
package net.minecraft.world.level

interface BlockGetter
