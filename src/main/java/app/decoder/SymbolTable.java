/*
 * Splits a flat GS1 string into elements. Each call reads a two-digit AI, looks up its data
 * length, cuts off that data and recurses on what remains, then returns its own bracketed element
 * followed by the result for the rest. The chain ends when the remainder is empty, which returns
 * null and adds nothing.
 */
package app.decoder;

import com.google.zxing.NotFoundException;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes GS1 element strings with their application identifiers in brackets, for example
 * "0112345678901231" as "(01)12345678901231".
 */
public final class SymbolTable {
    // Data length after each AI; a negative value is the maximum of a variable-length field,
    // which takes the rest of the text.
    public static final Map<String, Integer> LENGTHS = new HashMap<>();

    static {
        LENGTHS.put("00", 18);
        LENGTHS.put("01", 14);
        LENGTHS.put("02", 14);
        LENGTHS.put("10", -20);
        for (String ai : new String[]{"11", "12", "13", "15", "17"}) LENGTHS.put(ai, 6);
        LENGTHS.put("20", 2);
        LENGTHS.put("21", -20);
        LENGTHS.put("22", -29);
        LENGTHS.put("30", -8);
        LENGTHS.put("37", -8);
        for (int i = 90; i <= 99; i++) LENGTHS.put(String.valueOf(i), -30);
    }

    /**
     * Null for empty text; throws when the text does not start with a known identifier or is too
     * short for it. AIs 310x to 369x (four digits, six data digits) are read too.
     */
    public static String map(String raw) throws NotFoundException {
        // An empty remainder is the normal end of the recursion, not an error.
        if (raw.isEmpty()) {
            return null;
        }
        // A single leftover character, possible after any element, cannot hold an AI and throws.
        if (raw.length() < 2) {
            throw NotFoundException.getNotFoundInstance();
        }
        String ai = raw.substring(0, 2);
        int aiLength = 2;
        Integer length = LENGTHS.get(ai);
        // Only an unknown two-digit AI that starts with 3 and has a second digit from 1 to 6 is
        // widened to four digits with six data digits. Example: 3103001234 reads AI 3103 and data
        // 001234. Shorter text leaves length null and throws below.
        if (length == null && ai.charAt(0) == '3' && ai.charAt(1) >= '1' && ai.charAt(1) <= '6' && raw.length() >= 4) {
            ai = raw.substring(0, 4);
            aiLength = 4;
            length = 6;
        }
        if (length == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        if (length < 0) {
            // A variable field takes at most -length characters, fewer when the text ends sooner.
            // Example: 10ABC gives AI 10 with field ABC. A text longer than 20 data characters
            // goes on with the next AI right after the 20th one.
            String field = raw.substring(aiLength, Math.min(raw.length(), aiLength - length));
            String rest = raw.substring(aiLength + field.length());
            String next = map(rest);
            return "(" + ai + ")" + field + (next == null ? "" : next);
        }
        // A fixed field needs all its digits. Example: 01 followed by only 13 digits throws,
        // because 2 + 14 = 16 characters are required.
        if (raw.length() < aiLength + length) {
            throw NotFoundException.getNotFoundInstance();
        }
        String next = map(raw.substring(aiLength + length));
        return "(" + ai + ")" + raw.substring(aiLength, aiLength + length) + (next == null ? "" : next);
    }
}
