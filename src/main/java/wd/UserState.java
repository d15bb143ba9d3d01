/*
 * Plain mutable holder of per-user display fields and flags; most strings start empty, while
 * title, subtitle, region and tags start null, and enabled is the only boolean starting true.
 */
package wd;

import java.util.ArrayList;

public final class UserState {
    public String text = "";

    public String title;

    public String link = "";

    /** 默认为 "#无#" */
    public String placeholder = "#无#";

    public String note = "";

    public String subtitle;

    public ArrayList tags;

    public String region;

    public boolean verified;

    public int level;

    public boolean vip;

    public boolean muted;

    public boolean blocked;

    /** 默认为 true */
    public boolean enabled = true;

    public boolean hidden = false;

    public boolean pinned = false;

    public boolean selected = false;
}
