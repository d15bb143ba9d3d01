/*
 * Content-provider id source for one fixed authority and a fixed two-segment path.
 */
package oaid;

public final class VivoIdProvider extends ProviderIdSource {
    public VivoIdProvider() {
        super("com.vivo.vms.IdProvider", "IdentifierId/OAID");
    }
}
