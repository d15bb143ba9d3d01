/*
 * Mutable cursor. A new instance starts at bit 0 in numeric mode.
 */
package app.decoder;

/**
 * Where BitStreamDecoder is in the bit stream and which mode it reads in: 1 numeric,
 * 2 alphanumeric, 3 ISO/IEC 646.
 */
public final class ParseState {
    public int position;
    public int mode = 1;
}
