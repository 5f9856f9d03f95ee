// Stand-in for NeoForge's FML loader and Mixin's injection, not their code: loads the mod as FML does.
package net.neoforged.fml

import com.google.gson.JsonParser
import java.io.File
import java.lang.reflect.Method
import java.nio.file.Files
import java.nio.file.Path
import net.minecraft.client.Minecraft
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.BusBuilder
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.fml.common.Mod
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.Opcodes
import org.objectweb.asm.Type
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

object ModLoader {
    val modBus: IEventBus = BusBuilder.builder().build()
    // The @Inject handlers of the mixins the config lists, each with the instance to run it on.
    private class Injection(val target: String, val method: String, val instance: Any, val handler: Method)
    private val injections = mutableListOf<Injection>()
    private var loaded = false

    // The side it runs on: a client with its integrated server, or a dedicated server.
    fun load(dist: Dist = Dist.CLIENT) {
        if (loaded) return
        loaded = true
        val loader = javaClass.classLoader
        val toml = loader.getResource("META-INF/neoforge.mods.toml")!!
        val text = toml.readText()
        val modId = Regex("modId\\s*=\\s*\"(.+?)\"").find(text)!!.groupValues[1]
        val root = Path.of(toml.toURI()).parent.parent
        val classes = Files.walk(root).use { paths ->
            paths.filter { it.toString().endsWith(".class") }.map {
                val name = root.relativize(it).toString().removeSuffix(".class").replace(File.separatorChar, '.')
                Class.forName(name, false, loader)
            }.toList()
        }
        classes.filter { it.getAnnotation(Mod::class.java)?.value == modId }
            .forEach { it.getDeclaredConstructor().newInstance() }
        for (type in classes) {
            val subscriber = type.getAnnotation(EventBusSubscriber::class.java) ?: continue
            if (subscriber.modid != modId || dist !in subscriber.value) continue
            (if (subscriber.bus == EventBusSubscriber.Bus.MOD) modBus else NeoForge.EVENT_BUS).register(type)
        }
        if (dist == Dist.CLIENT) modBus.post(RegisterKeyMappingsEvent(Minecraft.getInstance().keyMappings))
        modBus.post(RegisterPayloadHandlersEvent())
        for (config in Regex("config\\s*=\\s*\"(.+?)\"").findAll(text)) {
            val json = JsonParser().parse(loader.getResource(config.groupValues[1])!!.readText()).asJsonObject
            val pkg = json.get("package").asString
            json.get("mixins").asJsonArray.forEach { applyMixin(loader, "$pkg.${it.asString}") }
        }
    }

    // Mixin merges the handlers into the target; here the mixin class is made concrete to run them on.
    private fun applyMixin(loader: ClassLoader, name: String) {
        val node = ClassNode()
        ClassReader(loader.getResourceAsStream(name.replace('.', '/') + ".class")).accept(node, 0)
        // @Mixin is kept in the class file only, as Mixin reads it.
        val mixin = node.invisibleAnnotations.single { it.desc == Type.getDescriptor(Mixin::class.java) }
        // Only class targets under value are read; Mixin also takes targets given by name.
        val targets = mixin.values.chunked(2).single { it[0] == "value" }[1] as List<*>
        node.access = node.access and Opcodes.ACC_ABSTRACT.inv()
        val bytes = ClassWriter(0).also(node::accept).toByteArray()
        val type = object : ClassLoader(loader) {
            val type: Class<*> = defineClass(name, bytes, 0, bytes.size)
        }.type
        val instance = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        for (handler in type.declaredMethods) {
            val inject = handler.getAnnotation(Inject::class.java) ?: continue
            // Handlers injected anywhere but HEAD are dropped here, while Mixin would apply them
            // at their points.
            if (inject.at.none { it.value == "HEAD" }) continue
            handler.isAccessible = true
            for (target in targets) for (method in inject.method) {
                injections += Injection((target as Type).className, method, instance, handler)
            }
        }
    }

    // Runs the @Inject handlers at HEAD of target.method from the mixins the config lists.
    fun <R> injectHead(target: Class<*>, method: String, args: Array<Any?>, cir: CallbackInfoReturnable<R>) {
        for (injection in injections) {
            if (injection.target != target.name || injection.method != method) continue
            injection.handler.invoke(injection.instance, *args, cir)
            if (cir.isCancelled) return
        }
    }
}
