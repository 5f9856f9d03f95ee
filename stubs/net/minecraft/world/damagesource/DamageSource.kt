// Stand-in for Minecraft's DamageSource, not Mojang's code.
package net.minecraft.world.damagesource

import net.minecraft.world.entity.Entity

class DamageSource(val directEntity: Entity?)
