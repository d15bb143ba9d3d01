/*
 * Holds one option row's title, subtitle and enabled flag, which is enabled by default.
 */
package app.update;

/**
 * 更多选项项
 **/
public class OptionItem {
    public String title;
    public String subtitle;
    public boolean enabled = true;
}
