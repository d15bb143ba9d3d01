/*
 * Plain mutable holder grouping the display strings for one item, including an image address.
 */
package app.holder;

public final class TextFields {
    public String title;
    public String subtitle;
    public String actionText;
    public String imageUrl;
}
