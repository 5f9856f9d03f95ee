// Stand-in for NeoForge's IPayloadContext, not NeoForge's code.
package net.neoforged.neoforge.network.handling

/**
 * Returns nothing, unlike NeoForge, whose enqueueWork returns a future.
 */
interface IPayloadContext {
    // Single player: the client's work runs at once.
    fun enqueueWork(task: Runnable) = task.run()
}
