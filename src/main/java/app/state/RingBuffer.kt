/*
 * Backing storage for a ring buffer whose indices are masked with size minus one, so array sizes
 * are assumed to be powers of two.
 */
package app.state

class RingBuffer<T>(val capacity: Int, mode: Int, initialCapacity: Int) {

    var buffer: Array<Any?>? = null
    var size: Int = 0
    var head: Long = 0L
    var tail: Long = 0L

    fun resize(oldSize: Int, newSize: Int, oldBuffer: Array<Any?>?): Array<Any?> {
        val newCap = newSize
        if (newCap <= 0) throw IllegalStateException("Buffer size overflow")
        val newBuf = arrayOfNulls<Any>(newCap)
        buffer = newBuf
        if (oldBuffer == null) return newBuf
        val count = count()
        // Example: new size 8, old size 4, count 2: k=0 copies old[2] to new[2], and k=2 copies
        // old[0] to new[4].
        for (k in 0 until oldSize) {
            val idx = (k + count).toInt()
            val mask = newCap - 1
            val old = oldBuffer[idx and (oldBuffer.size - 1)]
            newBuf[idx and mask] = old
        }
        return newBuf
    }

    fun count(): Long = minOf(tail, head)
}
