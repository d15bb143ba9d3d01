/*
 * Decodes a bit stream into text block by block, reading characters in numeric, alphanumeric or
 * ISO mode and switching modes when it sees latch bit patterns. decode calls decodeBlock
 * repeatedly, each time from the position the previous block reached. It carries any pending
 * trailing digit into the next block as leading text, and stops once a block makes no progress.
 * Mode and position live in the shared ParseState, so each block resumes in the mode the last one
 * ended in, and the StringBuilder buffer is reused and cleared per block. readBits and
 * isTerminator are the bit-level helpers the mode loops use, reading values most significant bit
 * first.
 */
package app.decoder;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

/**
 * One instance decodes one stream. The parse state and text buffer are shared fields, so two
 * decodes running at once on the same instance would overwrite each other.
 */
public final class BitStreamDecoder {
    /**
     * Current mode and bit position. decodeBlock resets only the position at the start of each
     * block, so the mode carries across blocks.
     */
    public final ParseState state = new ParseState();
    /**
     * Scratch text for the current block. It is cleared at the start of every decodeBlock, so text
     * from earlier blocks survives only in the returned results.
     */
    public final StringBuilder buffer = new StringBuilder();
    public final BitArray bits;

    public BitStreamDecoder(BitArray bits) {
        this.bits = bits;
    }

    /**
     * Reads numBits bits from offset as an unsigned integer with the first bit most significant;
     * for example, bits 1,0,1 give 4 + 1 = 5. Callers here read 3 to 8 bits at a time.
     */
    public static int readBitsFrom(int offset, int numBits, BitArray bits) {
        int result = 0;
        for (int i = 0; i < numBits; i++) {
            if (bits.get(offset + i)) {
                result |= (1 << (numBits - i - 1));
            }
        }
        return result;
    }

    /**
     * Appends each block's mapped text to result and returns its full contents. A block that
     * leaves a trailing digit value passes it as the leading text of the next block, which starts
     * where the last one stopped.
     */
    public final String decode(StringBuilder result, int initialOffset) throws NotFoundException, FormatException {
        String nextFront = null;
        while (true) {
            var dateBlock = decodeBlock(initialOffset, nextFront);
            // The raw block text goes through SymbolTable.map, and only a non-null result is
            // appended, so a null from the mapper adds nothing for that block.
            String dateBlockString = SymbolTable.map(dateBlock.text);
            if (dateBlockString != null) {
                result.append(dateBlockString);
            }
            String date = dateBlock.hasValue ? String.valueOf(dateBlock.value) : null;
            // A block that ends where it began means nothing more can be read from this offset;
            // returning here is what ends the otherwise endless loop.
            if (initialOffset == dateBlock.position) {
                return result.toString();
            }
            initialOffset = dateBlock.position;
            nextFront = date;
        }
    }

    /**
     * Decodes from initialOffset until it reaches a '$' character, the end of numeric data, or a
     * point where no character or latch can be read. The do-while reruns the mode loops so that
     * decoding continues in the new mode, within the same block, after a latch. It stops when a
     * pass leaves the position unmoved or a block end was found.
     */
    public final DecodeResult decodeBlock(int initialOffset, String initialFront) throws FormatException {
        buffer.setLength(0);
        if (initialFront != null) {
            buffer.append(initialFront);
        }
        // Only the position is reset; state.mode keeps whatever the previous block left.
        state.position = initialOffset;

        // Modes: 1 = numeric, 2 = alphanumeric, 3 = ISO/IEC 646; anything else decodes as numeric.
        boolean shouldContinue = true;
        BlockResult authConfig;
        int oldPosition;
        do {
            oldPosition = state.position;
            boolean isAlphanumericMode = state.mode == 2;
            boolean isIsoMode = state.mode == 3;

            // Readability test for mode 3: a 5-bit value from 5 to 15, else a 7-bit value from 64
            // to 115, else an 8-bit value from 232 to 252, each counted only if enough bits
            // remain.
            if (isIsoMode) {
                while (true) {
                    boolean canExtract = false;
                    int currentPos = state.position;
                    if (currentPos + 5 <= bits.getSize()) {
                        int five = readBits(currentPos, 5);
                        if (five >= 5 && five < 16) {
                            canExtract = true;
                        } else if (currentPos + 7 <= bits.getSize()) {
                            int seven = readBits(currentPos, 7);
                            if (seven >= 64 && seven < 116) {
                                canExtract = true;
                            } else if (currentPos + 8 <= bits.getSize()) {
                                int eight = readBits(currentPos, 8);
                                if (eight >= 232 && eight < 253) {
                                    canExtract = true;
                                }
                            }
                        }
                    }

                    // When no character can be read, three zero bits latch to numeric, and the
                    // 00100 pattern latches to alphanumeric by skipping five bits or jumping to
                    // the end. If neither matches, the position stays put and the outer loop ends
                    // for lack of progress.
                    if (!canExtract) {
                        int nextOffset = state.position;
                        boolean canCheckLatch = nextOffset + 3 <= bits.getSize();
                        boolean numericLatch = true;
                        if (canCheckLatch) {
                            for (int i = nextOffset; i < nextOffset + 3; i++) {
                                if (bits.get(i)) {
                                    numericLatch = false;
                                    break;
                                }
                            }
                        } else {
                            numericLatch = false;
                        }
                        if (numericLatch) {
                            state.position += 3;
                            state.mode = 1;
                        } else if (isTerminator(state.position)) {
                            if (state.position + 5 < bits.getSize()) {
                                state.position += 5;
                            } else {
                                state.position = bits.getSize();
                            }
                            state.mode = 2;
                        }
                        authConfig = new BlockResult(null, false);
                        break;
                    }

                    int numericStart = state.position;
                    int mode = readBits(numericStart, 5);
                    CharResult numeric;
                    // Five-bit 15 is the '$' block end, and 5 to 14 map to digits, so 7 gives '2'.
                    // Otherwise seven bits are read: 64 to 89 add 1, so 64 gives 'A', and 90 to
                    // 115 add 7, so 90 gives 'a'.
                    if (mode == 15) {
                        numeric = new CharResult('$', numericStart + 5);
                    } else if (mode >= 5 && mode < 15) {
                        numeric = new CharResult((char) ('0' + mode - 5), numericStart + 5);
                    } else {
                        mode = readBits(numericStart, 7);
                        if (mode >= 64 && mode < 90) {
                            numeric = new CharResult((char) (mode + 1), numericStart + 7);
                        } else if (mode >= 90 && mode < 116) {
                            numeric = new CharResult((char) (mode + 7), numericStart + 7);
                        } else {
                            // The remaining values are read as eight bits through the fixed table.
                            // The readability test has already limited them to 232 to 252, so the
                            // FormatException branch is only a guard.
                            char digit;
                            mode = readBits(numericStart, 8);
                            switch (mode) {
                                case 232 -> digit = '!';
                                case 233 -> digit = '"';
                                case 234 -> digit = '%';
                                case 235 -> digit = '&';
                                case 236 -> digit = '\'';
                                case 237 -> digit = '(';
                                case 238 -> digit = ')';
                                case 239 -> digit = '*';
                                case 240 -> digit = '+';
                                case 241 -> digit = ',';
                                case 242 -> digit = '-';
                                case 243 -> digit = '.';
                                case 244 -> digit = '/';
                                case 245 -> digit = ':';
                                case 246 -> digit = ';';
                                case 247 -> digit = '<';
                                case 248 -> digit = '=';
                                case 249 -> digit = '>';
                                case 250 -> digit = '?';
                                case 251 -> digit = '_';
                                case 252 -> digit = ' ';
                                default -> throw FormatException.getFormatInstance();
                            }
                            numericStart += 8;
                            numeric = new CharResult(digit, numericStart);
                        }
                    }

                    state.position = numeric.position;
                    // '$' is not added to the text; it ends the block, with the position left just
                    // past it.
                    if (numeric.ch == '$') {
                        shouldContinue = false;
                        authConfig = new BlockResult(
                                new DecodeResult(state.position, buffer.toString()),
                                true
                        );
                        break;
                    }
                    buffer.append(numeric.ch);
                }
            } else if (isAlphanumericMode) {
                // Same structure as mode 3, but with a 6-bit table. The 6-bit test runs only when
                // the 5-bit prefix was outside 5 to 15, so the only values that pass it are 32 to
                // 62.
                while (true) {
                    boolean canExtract = false;
                    int currentPos = state.position;
                    if (currentPos + 5 <= bits.getSize()) {
                        int five = readBits(currentPos, 5);
                        if (five >= 5 && five < 16) {
                            canExtract = true;
                        } else if (currentPos + 6 <= bits.getSize()) {
                            int six = readBits(currentPos, 6);
                            if (six >= 16 && six < 63) {
                                canExtract = true;
                            }
                        }
                    }

                    if (!canExtract) {
                        int nextOffset = state.position;
                        boolean canCheckLatch = nextOffset + 3 <= bits.getSize();
                        boolean numericLatch = true;
                        if (canCheckLatch) {
                            for (int i = nextOffset; i < nextOffset + 3; i++) {
                                if (bits.get(i)) {
                                    numericLatch = false;
                                    break;
                                }
                            }
                        } else {
                            numericLatch = false;
                        }
                        // Three zero bits latch to numeric here too, but the 00100 pattern
                        // switches to mode 3 instead.
                        if (numericLatch) {
                            state.position += 3;
                            state.mode = 1;
                        } else if (isTerminator(state.position)) {
                            if (state.position + 5 < bits.getSize()) {
                                state.position += 5;
                            } else {
                                state.position = bits.getSize();
                            }
                            state.mode = 3;
                        }
                        authConfig = new BlockResult(null, false);
                        break;
                    }

                    int alphaStart = state.position;
                    int ch = readBits(alphaStart, 5);

                    CharResult alpha;
                    if (ch == 15) {
                        alpha = new CharResult('$', alphaStart + 5);
                    } else if (ch >= 5 && ch < 15) {
                        alpha = new CharResult((char) ('0' + ch - 5), alphaStart + 5);
                    } else {
                        ch = readBits(alphaStart, 6);
                        // Six-bit values 32 to 57 become letters by adding 33, so 32 gives 'A'; 58
                        // to 62 are the five punctuation marks below.
                        if (ch >= 32 && ch < 58) {
                            alpha = new CharResult((char) (ch + 33), alphaStart + 6);
                        } else {
                            char c = switch (ch) {
                                case 58 -> '*';
                                case 59 -> ',';
                                case 60 -> '-';
                                case 61 -> '.';
                                case 62 -> '/';
                                default -> throw new IllegalStateException("Decoding invalid alphanumeric value: " + ch);
                            };
                            alphaStart += 6;
                            alpha = new CharResult(c, alphaStart);
                        }
                    }
                    state.position = alpha.position;
                    if (alpha.ch == '$') {
                        shouldContinue = false;
                        authConfig = new BlockResult(
                                new DecodeResult(state.position, buffer.toString()),
                                true
                        );
                        break;
                    }
                    buffer.append(alpha.ch);
                }
            } else {
                while (true) {
                    int currentPos = state.position;
                    boolean stillNumeric;
                    // With at least 7 bits left, a digit pair follows unless the next four bits
                    // are all zero. With fewer than 7 left, one more 4-bit group is read only if
                    // at least 4 bits remain.
                    if (currentPos + 7 <= bits.getSize()) {
                        stillNumeric = false;
                        for (int i = currentPos; i < currentPos + 3; i++) {
                            if (bits.get(i)) {
                                stillNumeric = true;
                                break;
                            }
                        }
                        if (!stillNumeric) {
                            stillNumeric = bits.get(currentPos + 3);
                        }
                    } else {
                        stillNumeric = currentPos + 4 <= bits.getSize();
                    }

                    if (!stillNumeric) {
                        // Four zero bits (or the end of the data) switch to alphanumeric.
                        int nextOffset = state.position;
                        boolean alphanumericLatch = nextOffset + 1 <= bits.getSize();
                        for (int i = 0; alphanumericLatch && i < 4 && nextOffset + i < bits.getSize(); i++) {
                            if (bits.get(nextOffset + i)) {
                                alphanumericLatch = false;
                            }
                        }
                        if (alphanumericLatch) {
                            state.mode = 2;
                            state.position += 4;
                        }
                        authConfig = new BlockResult(null, false);
                        break;
                    }

                    int start = state.position;
                    DigitPair pair;
                    // Near the end, a 4-bit group holds one digit plus 1, or 0 for no digit, and
                    // the position jumps to the end of the data. For example, 0011 gives first
                    // digit 2 and second 10.
                    if (start + 7 > bits.getSize()) {
                        int digit = readBits(start, 4);
                        if (digit == 0) {
                            pair = new DigitPair(bits.getSize(), 10, 10);
                        } else {
                            pair = new DigitPair(bits.getSize(), digit - 1, 10);
                        }
                    } else {
                        // A full group is a 7-bit value minus 8, split in base 11, where 10 means
                        // no digit. For example, 20 gives 12, so first 1 and second 1; 127 gives
                        // 119, so first 10 and second 9.
                        int value = readBits(start, 7) - 8;
                        pair = new DigitPair(start + 7, value / 11, value % 11);
                    }
                    state.position = pair.position;

                    // A digit value of 10 marks the end of the numeric data.
                    if (pair.first == 10) {
                        // When only the first digit is empty, the real second digit goes into the
                        // result's value instead of the text, so decode can carry it into the next
                        // block.
                        DecodeResult decoded = pair.second == 10
                                ? new DecodeResult(pair.position, buffer.toString())
                                : new DecodeResult(pair.position, buffer.toString(), pair.second);
                        shouldContinue = false;
                        authConfig = new BlockResult(decoded, true);
                        break;
                    }
                    buffer.append(pair.first);
                    // A real first digit followed by an empty second ends the block after that
                    // single digit.
                    if (pair.second == 10) {
                        shouldContinue = false;
                        authConfig = new BlockResult(
                                new DecodeResult(state.position, buffer.toString()),
                                true
                        );
                        break;
                    }
                    buffer.append(pair.second);
                }
            }

        } while (oldPosition != state.position && shouldContinue);

        // Every exit from the mode loops assigns authConfig before breaking. Only its result's
        // value is reused here; the text and position come from the buffer and state.
        DecodeResult config = (DecodeResult) authConfig.result;
        if (config == null || !config.hasValue) {
            return new DecodeResult(state.position, buffer.toString());
        }
        return new DecodeResult(state.position, buffer.toString(), config.value);
    }

    public final int readBits(int offset, int numBits) {
        return readBitsFrom(offset, numBits, bits);
    }

    /**
     * Returns true when the next bits read 00100. With fewer than five bits left, only the
     * existing ones are checked, so two remaining zero bits count as a terminator without bit 2
     * being seen, and no remaining bits gives false.
     */
    public final boolean isTerminator(int position) {
        if (position + 1 > bits.getSize()) {
            return false;
        }
        for (int i = 0; i < 5 && i + position < bits.getSize(); ++i) {
            if (i == 2) {
                if (!bits.get(position + 2)) {
                    return false;
                }
            } else {
                if (bits.get(position + i)) {
                    return false;
                }
            }
        }
        return true;
    }
}
