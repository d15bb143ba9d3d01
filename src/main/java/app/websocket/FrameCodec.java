/*
 * Handles WebSocket frames: unmask XORs payload bytes in place with a repeating mask key, and
 * validateCloseCode returns null for a close code that may be sent or an error message otherwise.
 */
package app.websocket;

import app.evaluate.CommonUtils;
import okio.Buffer;

public final class FrameCodec {

    /**
     * Steps through each segment the cursor reaches until seek returns -1, keeping the key
     * position across segment boundaries; with a 4-byte key, the sixth byte overall uses key[1].
     * The key must be non-empty.
     */
    public static void unmask(Buffer.UnsafeCursor frameBytes, byte[] key) {
        int maskKeyCursor = 0;
        int maskKeyLength = key.length;
        long offset;
        do {
            byte[] buffer = frameBytes.data;
            int readPosition = frameBytes.start;
            int limit = frameBytes.end;

            while (readPosition < limit) {
                int maskKeyOffset = maskKeyCursor % maskKeyLength;
                buffer[readPosition] ^= key[maskKeyOffset];
                readPosition++;
                maskKeyCursor = maskKeyOffset + 1;
            }
            offset = frameBytes.offset;
            if (offset == frameBytes.buffer.size()) {
                throw new IllegalStateException();
            }
            // move the cursor on to the next segment until the end is reached
        } while ((offset == -1L ? frameBytes.seek(0L) : frameBytes.seek(offset + (frameBytes.end - frameBytes.start))) != -1);
    }

    public static String validateCloseCode(int code) {
        // Valid codes run from 1000 to 4999, except the reserved ranges 1004-1006 and 1012-2999;
        // for example, 1005 gets the reserved message and 3000 returns null.
        if (code < 1000 || code >= 5000) {
            return CommonUtils.concatStringInt("Code must be in range [1000,5000): ", code);
        } else if ((code < 1004 || code > 1006)
                && (code < 1012 || code > 2999)) {
            return null;
        } else {
            return androidx.activity.result.c_2.f("Code ", code, " is reserved and may not be used.");
        }
    }
}
