/*
 * Read-only view that forwards value to a MutableStateImpl, typed only as ReadableState so it
 * cannot assign.
 */
package app.state

class StateWrapper<T>(delegate: MutableStateImpl<T>) : ReadableState<T> {
    val delegate: ReadableState<T> = delegate

    override val value: T
        get() = delegate.value
}
