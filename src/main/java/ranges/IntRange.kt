package ranges

class IntRange(start: Int, endInclusive: Int) : ClosedRange<Int> {
    val first: Int = start
    val last: Int = endInclusive
    override val start: Int get() = first
    override val endInclusive: Int get() = last

    /**
     * Checks if the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */
    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal, so IntRange(1, 0) equals IntRange(5, 2).
     */
    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    /**
     * Empty ranges share hash -1 to match equals; IntRange(2, 5) hashes to 31 * 2 + 5 = 67.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    companion object {
        // An empty range is built once when the class is loaded.
        init {
            IntRange(1, 0)
        }
    }
}
