// Stand-in for Minecraft's arrows, not Mojang's code.
package net.minecraft.world.entity.projectile

import net.minecraft.world.entity.Entity

open class AbstractArrow(val owner: Entity?) : Entity()
