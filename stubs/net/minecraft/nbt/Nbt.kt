// Stand-in for Minecraft's NBT, not Mojang's code: string, list and compound tags, written to files and read back.
package net.minecraft.nbt

import java.io.DataInput
import java.io.DataInputStream
import java.io.DataOutput
import java.io.DataOutputStream
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

interface Tag {
    val id: Byte

    fun write(output: DataOutput)

    companion object {
        const val TAG_STRING: Byte = 8
        const val TAG_LIST: Byte = 9
        const val TAG_COMPOUND: Byte = 10

        // Only string, list and compound tags are read here; any other id throws, unlike
        // Minecraft, which reads every tag type.
        fun read(id: Byte, input: DataInput): Tag = when (id) {
            TAG_STRING -> StringTag(input.readUTF())
            TAG_LIST -> ListTag().apply {
                val type = input.readByte()
                repeat(input.readInt()) { add(read(type, input)) }
            }
            TAG_COMPOUND -> CompoundTag().apply {
                while (true) {
                    val type = input.readByte()
                    if (type == 0.toByte()) break
                    put(input.readUTF(), read(type, input))
                }
            }
            else -> throw IOException("Unknown tag type $id")
        }
    }
}

class StringTag(val value: String) : Tag {
    override val id = Tag.TAG_STRING

    override fun write(output: DataOutput) = output.writeUTF(value)
}

class ListTag : ArrayList<Tag>(), Tag {
    override val id = Tag.TAG_LIST

    fun getCompound(index: Int) = getOrNull(index) as? CompoundTag ?: CompoundTag()

    override fun write(output: DataOutput) {
        output.writeByte((firstOrNull()?.id ?: 0).toInt())
        output.writeInt(size)
        forEach { it.write(output) }
    }
}

class CompoundTag : Tag {
    private val tags = mutableMapOf<String, Tag>()
    override val id = Tag.TAG_COMPOUND

    fun put(key: String, tag: Tag) {
        tags[key] = tag
    }

    fun putString(key: String, value: String) = put(key, StringTag(value))

    fun getString(key: String) = (tags[key] as? StringTag)?.value ?: ""

    fun getCompound(key: String) = tags[key] as? CompoundTag ?: CompoundTag()

    fun getList(key: String, type: Int) =
        (tags[key] as? ListTag)?.takeIf { it.isEmpty() || it[0].id.toInt() == type } ?: ListTag()

    override fun write(output: DataOutput) {
        tags.forEach { (key, tag) ->
            output.writeByte(tag.id.toInt())
            output.writeUTF(key)
            tag.write(output)
        }
        output.writeByte(0)
    }
}

object NbtIo {
    fun write(tag: CompoundTag, file: Path) {
        Files.createDirectories(file.parent)
        // Writes no root type byte or name, unlike Minecraft's NbtIo, so only this stub reads
        // these files back.
        DataOutputStream(Files.newOutputStream(file)).use(tag::write)
    }

    fun read(file: Path) = DataInputStream(Files.newInputStream(file)).use { Tag.read(Tag.TAG_COMPOUND, it) as CompoundTag }
}
