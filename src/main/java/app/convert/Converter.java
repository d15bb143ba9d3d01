/*
 * Specializes the two-parameter converter type with its target fixed to ConversionTarget.
 */
package app.convert;

public interface Converter<T> extends BaseConverter<T, ConversionTarget> {
}
