package oaid;

/**
 * The device's OAID once OaidFetcher has answered ("" when it has none).
 */
public final class OaidHolder {
    public static String value;
}
