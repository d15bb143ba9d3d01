/*
 * A ValueProperty that can also be invoked as a no-argument function.
 */
package providers

interface ValueSupplier<T> : ValueProperty<T>, () -> T {
    fun get(): T
}
