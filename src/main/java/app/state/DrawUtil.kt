/*
 * Holds a single sentinel instance, recognised by reference comparison with NULL_VALUE.
 */
package app.state

/**
 * Marker stored in place of null, so a null value can be told from "not set".
 */
object DrawUtil {
    @JvmField
    val NULL_VALUE = Any()
}
