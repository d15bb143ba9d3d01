package app.http;

import javax.annotation.Nullable;

public final class RealResponseBody extends ResponseBody {
  public final long length;
  public final jj.f_2 source;

  public RealResponseBody(long length, jj.d source) {
    // contentType() always returns null; only the length and source are taken from the caller.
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

  @Override public final jj.f_2 source() {
    return source;
  }
}
