/*
 * Deferred setNumberAt call that reads the owner's timestamp when invoked, so it carries the flush
 * frame's tick.
 */
package app.features

class SetNumberTask(
    private val owner: FeatureController,
    private val key: String,
    private val value: Double
) : () -> Unit {
    override fun invoke() {
        owner.getController().setNumberAt(owner.timestamp, key, value)
    }
}
