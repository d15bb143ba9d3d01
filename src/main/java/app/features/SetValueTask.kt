/*
 * Deferred setFeatureAt call; the owner's timestamp is read at invoke time, giving the flush
 * frame's tick.
 */
package app.features

class SetValueTask(
    private val owner: FeatureController,
    private val key: String,
    private val value: Any
) : () -> Unit {
    override fun invoke() {
        owner.getController().setFeatureAt(owner.timestamp, key, value)
    }
}
