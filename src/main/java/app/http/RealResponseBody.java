/*
 * Response body over an in-memory buffer with a length supplied by the caller; it never reports a
 * content type.
 */
package app.http;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public final class RealResponseBody extends ResponseBody {
  public final long length;
  public final BufferedSource source;

  public RealResponseBody(long length, Buffer source) {
    // Always null, since this is the only constructor and the field is final, so contentType()
    // reports no media type.
    this.contentType = null;
    this.length = length;
    this.source = source;
  }

  public final MediaType contentType;

  @Override @Nullable public final MediaType contentType() {
    return contentType;
  }

  @Override public final long contentLength() {
    return length;
  }

  @Override public final BufferedSource source() {
    return source;
  }
}
