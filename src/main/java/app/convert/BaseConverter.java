package app.convert;

/**
 * Converts values of type F into T; R8 kept no members of it.
 */
public interface BaseConverter<F, T> {
}
