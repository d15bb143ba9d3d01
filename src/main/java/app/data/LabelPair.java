/*
 * Plain pair of a string key and a string value, with no behaviour.
 */
package app.data;

public final class LabelPair {
    public String key;
    public String value;
}
