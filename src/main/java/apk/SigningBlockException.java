/*
 * A checked exception that carries only a message; callers must catch or declare it.
 */
package apk;

/**
 * The APK has no readable APK Signing Block.
 */
public class SigningBlockException extends Exception {
    public SigningBlockException(String message) {
        super(message);
    }
}
