/*
 * Holds one value behind a volatile field, storing a null written through the setter as
 * DrawUtil.NULL_VALUE. Writes equal to the current value are ignored; other writes bump version,
 * which is odd while an update runs and even afterwards.
 */
package app.state

class MutableStateImpl<T>(value: T) : MutableState<T> {

    @Volatile private var state: Any? = value
    var version = 0

    @Suppress("UNCHECKED_CAST")
    override var value: T
        get() {
            val current = state
            return if (current === DrawUtil.NULL_VALUE) null as T else current as T
        }
        set(newValue) {
            val encoded = newValue ?: DrawUtil.NULL_VALUE
            var seq = 0
            synchronized(this) {
                // Equality, not identity, decides whether a write is skipped.
                if (state == encoded) return
                state = encoded
                seq = version
                // an odd version means another update is in progress; it picks this one up
                if ((seq and 1) != 0) {
                    version = seq + 2
                    return
                }
                seq++
                version = seq
            }
            // Example: version 0 becomes 1 above; if no other write arrives, this loop sees 1 and
            // sets 2. If a concurrent write moved it to 3, the loop adopts 3 and then sets 4.
            while (true) {
                synchronized(this) {
                    val current = version
                    if (current == seq) {
                        version = seq + 1
                        return
                    }
                    seq = current
                }
            }
        }
}
