/*
 * Steps from start toward end by step, with either sign of step, yielding only values that do not
 * pass end.
 */
package ranges

import kotlin.collections.IntIterator

import java.util.NoSuchElementException

class IntRangeIterator(start: Int, end: Int, step: Int) : IntIterator() {
    val step: Int
    val end: Int
    var valid: Boolean
    var next: Int

    init {
        this.step = step
        this.end = end
        valid = if (step > 0) start <= end else start >= end
        next = if (valid) start else end
    }

    override fun hasNext(): Boolean {
        return valid
    }

    override fun nextInt(): Int {
        val value: Int = next
        if (!valid) throw NoSuchElementException()
        if (value == end) {
            valid = false
        } else {
            // The Long addition keeps the bound check from wrapping. For example, 1 to 6 by 3
            // yields 1 and 4, then 4+3=7 exceeds 6 and iteration stops.
            valid = if (step > 0) value.toLong() + step <= end else value.toLong() + step >= end
            next += step
        }
        return value
    }
}
