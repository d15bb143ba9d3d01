package app.convert;

/**
 * The target type that Converter fixes; R8 kept no members of it.
 */
public final class ConversionTarget {
}
