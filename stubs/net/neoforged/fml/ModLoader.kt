// Stand-in for NeoForge's FML loader and Mixin's injection, not their code: loads the mod as FML does.
package net.neoforged.fml

import com.google.gson.JsonParser
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import net.minecraft.client.Minecraft
import net.neoforged.bus.api.BusBuilder
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.fml.common.Mod
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassVisitor
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.Opcodes
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

object ModLoader {
    val modBus: IEventBus = BusBuilder.builder().build()
    // One instance of each mixin the config lists, to run its handlers on.
    private val mixins = mutableListOf<Any>()
    private var loaded = false

    fun load() {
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
            if (subscriber.modid != modId) continue
            (if (subscriber.bus == EventBusSubscriber.Bus.MOD) modBus else NeoForge.EVENT_BUS).register(type)
        }
        modBus.post(RegisterKeyMappingsEvent(Minecraft.getInstance().keyMappings))
        modBus.post(RegisterPayloadHandlersEvent())
        for (config in Regex("config\\s*=\\s*\"(.+?)\"").findAll(text)) {
            val json = JsonParser().parse(loader.getResource(config.groupValues[1])!!.readText()).asJsonObject
            val pkg = json.get("package").asString
            json.get("mixins").asJsonArray.forEach { mixins += concrete(loader, "$pkg.${it.asString}") }
        }
    }

    // Mixin merges the handlers into the target; here the mixin class is made concrete to run them on.
    private fun concrete(loader: ClassLoader, name: String): Any {
        val writer = ClassWriter(0)
        ClassReader(loader.getResourceAsStream(name.replace('.', '/') + ".class")).accept(
            object : ClassVisitor(Opcodes.ASM9, writer) {
                override fun visit(version: Int, access: Int, name: String, signature: String?, superName: String?, interfaces: Array<String>?) =
                    super.visit(version, access and Opcodes.ACC_ABSTRACT.inv(), name, signature, superName, interfaces)
            }, 0
        )
        val bytes = writer.toByteArray()
        val type = object : ClassLoader(loader) {
            val type: Class<*> = defineClass(name, bytes, 0, bytes.size)
        }.type
        return type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    }

    // Runs the @Inject handlers at HEAD of target.method from the mixins the config lists.
    fun <R> injectHead(target: Class<*>, method: String, args: Array<Any?>, cir: CallbackInfoReturnable<R>) {
        for (mixin in mixins) {
            if (mixin.javaClass.getAnnotation(Mixin::class.java).value.none { it.java == target }) continue
            for (handler in mixin.javaClass.declaredMethods) {
                val inject = handler.getAnnotation(Inject::class.java) ?: continue
                if (method !in inject.method || inject.at.none { it.value == "HEAD" }) continue
                handler.isAccessible = true
                handler.invoke(mixin, *args, cir)
                if (cir.isCancelled) return
            }
        }
    }
}
