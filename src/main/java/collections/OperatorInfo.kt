/*
 * A covariant read-only source: an OperatorInfo of a subtype can stand where one of its supertype
 * is expected.
 */
package collections

/**
 * A source of elements read by position, as IndexedIterator walks it.
 */
interface OperatorInfo<out T : Any> {
    fun count(): Int

    fun elementAt(index: Int): T
}
