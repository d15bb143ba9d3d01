/*
 * Plain data holder for a charge option: a numeric level plus label and description text.
 */
package app.model2;

public final class ChargeOrder {
    public int level;
    public String label;
    public String description;
}
