/*
 * Plain mutable record of an item's name, link, icon and enabled flag.
 */
package app.model4;

public final class ItemInfo {
  public String name;
  public String link;
  public String icon;
  public boolean enabled = false;

  public ItemInfo() {}

}
