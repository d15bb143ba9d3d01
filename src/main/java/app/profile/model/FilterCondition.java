/*
 * Mutable filter or list-row record; only parseLevel computes anything, deriving isSelected from
 * numeric level text.
 */
package app.profile.model;

import android.text.TextUtils;

public final class FilterCondition {

    /**
     * SwitchRunnable treats level -1001 as a trailing placeholder row; the -1000 default never
     * matches it.
     */
    public int level = -1000;
    public String height;
    public String weight;
    public String name;
    public String education;
    public String income;
    public boolean hasIncome;
    public String city;
    public String job;
    public boolean isSelected = false;
    public boolean isEnabled = false;
    public boolean isDefault = false;
    public boolean isChanged = false;

    public void parseLevel(String levelText) {
        // 为空时按 1 处理，大于 1 即视为选中
        int uLevel1 = TextUtils.isEmpty(levelText) ? 1 : Integer.parseInt(levelText);
        isSelected = uLevel1 > 1;
    }

}
