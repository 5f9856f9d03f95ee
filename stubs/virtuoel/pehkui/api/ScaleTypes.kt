// Stand-in for Pehkui's API, not Pehkui's code: each entity's own scale data per scale type.
package virtuoel.pehkui.api

import java.util.WeakHashMap
import net.minecraft.world.entity.Entity

class ScaleData {
    /**
     * Setting this only stores it, unlike Pehkui, which also syncs it.
     */
    var scale = 1.0f
}

class ScaleType {
    private val data = WeakHashMap<Entity, ScaleData>()

    fun getScaleData(entity: Entity): ScaleData = data.getOrPut(entity, ::ScaleData)
}

object ScaleTypes {
    val BASE = ScaleType()
}
