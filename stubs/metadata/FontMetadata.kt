// Stand-in for emoji2's flatbuffer MetadataList table: its buffer, root position and vtable.
package metadata

import java.nio.ByteBuffer

class FontMetadata {
    @JvmField var buffer: ByteBuffer? = null
    @JvmField var position = 0
    @JvmField var vtableStart = 0
    @JvmField var vtableSize = 0
}
