/*
 * Content-provider id source for one fixed authority with an empty path, so the queried URI ends
 * in a slash.
 */
package oaid;

public final class MeizuIdProvider extends ProviderIdSource {
    public MeizuIdProvider() {
        super("com.meizu.flyme.openidsdk", "");
    }
}
