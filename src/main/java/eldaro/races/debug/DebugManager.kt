package eldaro.races.debug

object DebugManager {
    /**
     * Process-wide mutable flag shared through this singleton, false until code sets it.
     */
    var damageDebug = false
}
