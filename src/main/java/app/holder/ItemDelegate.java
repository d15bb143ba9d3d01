/*
 * Abstract row kind: subclasses draw an item into a holder and take its input, both by item and
 * position.
 */
package app.holder;

/**
 * One kind of row in a beauty panel list: how an item is drawn and what a tap on it does.
 */
public abstract class ItemDelegate {
    public abstract void renderTo(ItemHolder holder, Object item, int position);

    public abstract void setInput(Object item, int position);
}
