// Stand-in for emoji2's MetadataListReader.ByteBufferReader: big-endian reads that move the buffer's position.
package reader

import java.nio.ByteBuffer
import java.nio.ByteOrder

class ByteBufferReader(@JvmField val buffer: ByteBuffer) {
    init {
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    fun skip(count: Int) {
        buffer.position(buffer.position() + count)
    }

    fun readUnsignedInt(): Long = buffer.int.toLong() and 0xFFFFFFFFL
}
