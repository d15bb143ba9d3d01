/*
 * Walks a source by position, rereading count() on every hasNext call.
 */
package collections

class IndexedIterator<out ET : Any>(private val source: OperatorInfo<ET>) : Iterator<ET> {

    // Internal index variable.
    var index = 0

    override fun hasNext(): Boolean {

        return index < source.count()
    }

    override fun next(): ET {
        return source.elementAt(index++)
    }
}
