/*
 * Immutable pair. result is typed Object, so a reader must check finished and then cast result to
 * DecodeResult.
 */
package app.decoder;

/**
 * What one mode pass of BitStreamDecoder produced: a finished DecodeResult (finished true), or
 * null when the mode stopped on a latch.
 */
public final class BlockResult {
    public final Object result;
    public final boolean finished;

    public BlockResult(Object result, boolean finished) {
        this.result = result;
        this.finished = finished;
    }
}
