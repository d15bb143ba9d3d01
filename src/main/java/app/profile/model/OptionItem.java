/*
 * Plain holder for a key, a value and a hint string, with no logic.
 */
package app.profile.model;

public final class OptionItem {

    public String key;
    public String value;
    public String hint;

}
