/*
 * Read-only access to a single value, implemented by MutableState and by StateWrapper.
 */
package app.state

interface ReadableState<T> {
    val value: T
}
