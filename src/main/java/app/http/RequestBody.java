/*
 * Describes an outgoing request body as a media type, an optional length and a writeTo method that
 * streams the bytes into a sink. The static create factories build anonymous bodies from byte
 * arrays, ByteStrings, files and strings. The string and whole-array versions funnel into the
 * array-range version, which checks bounds before capturing the array. Arrays and files are
 * captured, not copied, so the bytes written are whatever they hold when writeTo runs.
 */
package app.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

import app.thread2.Util;
import okhttp3.MediaType;
import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;
import okio.Source;

public abstract class RequestBody {

    @Nullable
    public abstract MediaType contentType();

    public long contentLength() throws IOException {
        // -1 means the length is unknown; the bodies built here override it when they can tell.
        return -1;
    }

    public abstract void writeTo(BufferedSink sink) throws IOException;

    public static RequestBody create(@Nullable MediaType contentType, byte[] content) {
        return create(contentType, content, 0, content.length);
    }

    public static RequestBody create(@Nullable final MediaType contentType, final ByteString content) {
        return new RequestBody() {
            @Override @Nullable public MediaType contentType() {
                return contentType;
            }

            @Override public long contentLength() throws IOException {
                return content.size();
            }

            @Override public void writeTo(BufferedSink sink) throws IOException {
                sink.write(content);
            }
        };
    }

    public static RequestBody create(@Nullable final MediaType contentType, final byte[] content,
                                     final int offset, final int byteCount) {
        if (content == null) throw new NullPointerException("content == null");
        long arrayLength = content.length;
        long start = offset;
        long count = byteCount;
        // The check uses long arithmetic so nothing overflows, and ORing offset and count goes
        // negative if either one is negative. Example: a 10-byte array with offset 4 and count 7
        // fails, since 10 - 4 = 6 < 7.
        if ((start | count) < 0L || start > arrayLength || arrayLength - start < count) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return new RequestBody() {
            @Override @Nullable public MediaType contentType() {
                return contentType;
            }

            @Override public long contentLength() {
                return byteCount;
            }

            @Override public void writeTo(BufferedSink sink) throws IOException {
                sink.write(content, offset, byteCount);
            }
        };
    }

    public static RequestBody create(@Nullable final MediaType contentType, final File file) {
        if (file == null) throw new NullPointerException("file == null");

        return new RequestBody() {
            @Override @Nullable public MediaType contentType() {
                return contentType;
            }

            // Read from the file on each call, so it follows changes made after create, and it is
            // 0 for a missing file.
            @Override public long contentLength() {
                return file.length();
            }

            @Override public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    if (file == null) throw new IllegalArgumentException("file == null");
                    // A new stream is opened on each writeTo, so the body can be written more than
                    // once, and the finally block runs even when copying fails.
                    FileInputStream stream = new FileInputStream(file);
                    source = Okio.source(stream);
                    sink.writeAll(source);
                } finally {
                    Util.closeQuietly(source);
                }
            }
        };
    }

    public static RequestBody create(@Nullable MediaType contentType, String content) {
        Charset charset = Util.DEFAULT_CHARSET;
        if (contentType != null) {
            Charset declared;
            try {
                String charsetName = contentType.parameter("charset");
                // An unknown or malformed name makes Charset.forName throw
                // IllegalArgumentException, which is handled the same as having no charset
                // parameter.
                declared = charsetName != null ? Charset.forName(charsetName) : null;
            } catch (IllegalArgumentException e) {
                declared = null;
            }
            if (declared == null) {
                // No usable charset declared: encode as UTF-8 and say so in the media type.
                contentType = MediaType.parse(contentType + "; charset=utf-8");
            } else {
                charset = declared;
            }
        }
        byte[] bytes = content.getBytes(charset);
        return create(contentType, bytes);
    }
}
