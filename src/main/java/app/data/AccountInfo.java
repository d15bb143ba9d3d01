/*
 * Mutable row model with public fields. Unset strings stay null and unset flags stay false, while
 * viewType starts at -1000, the friend row.
 */
package app.data;

/**
 * One intimate friend row. viewType -1000 is a friend, -1001 the loading footer.
 */
public final class AccountInfo {
    public int viewType = -1000;
    public String userId;
    public String userName;
    public String avatar;
    public boolean male;
    public String age;
    public boolean online;
    public String degree;
    public String signature;
    public String vipId;
    public boolean top;
    public String remark;
    public boolean longPressed;
}
