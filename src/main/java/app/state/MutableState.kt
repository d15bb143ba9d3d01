/*
 * Writable form of ReadableState: value is redeclared as var so holders may assign it.
 */
package app.state

interface MutableState<T> : ReadableState<T> {
    override var value: T
}
