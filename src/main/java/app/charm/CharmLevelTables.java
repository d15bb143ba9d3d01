/*
 * Fixed lookup tables for the wealth and charm level systems, each holding ten entries, one per
 * five-level tier: titles, icons and marks, with separate charm titles for male and other users.
 * getLevelTitle turns a charm level into its tier title, and callers such as CharmFragment index
 * the drawable lists with the same (level - 1) / 5 rule. Arrays.asList gives fixed-size lists, so
 * add or remove throws, but set would change the shared table for every caller.
 */
package app.charm;

import com.belneza.sunshine.R;

import java.util.Arrays;
import java.util.List;

public final class CharmLevelTables {
    public static final List<String> wealthLevelTitles = Arrays.asList("初露小财", "出手大方", "财大气粗", "一掷千金", "挥金如土",
            "家财万贯", "名门贵族", "富甲一方", "帝王之相", "财神转世");

    public static final List<Integer> wealthIcons = Arrays.asList(R.drawable.ic_wealth_1, R.drawable.ic_wealth_2,
            R.drawable.ic_wealth_3, R.drawable.ic_wealth_4, R.drawable.ic_wealth_5, R.drawable.ic_wealth_6,
            R.drawable.ic_wealth_7, R.drawable.ic_wealth_8, R.drawable.ic_wealth_9, R.drawable.ic_wealth_10);

    public static final List<Integer> wealthMarks = Arrays.asList(R.drawable.mark_wealth_1,
            R.drawable.mark_wealth_2, R.drawable.mark_wealth_3, R.drawable.mark_wealth_4, R.drawable.mark_wealth_5,
            R.drawable.mark_wealth_6, R.drawable.mark_wealth_7, R.drawable.mark_wealth_8, R.drawable.mark_wealth_9,
            R.drawable.mark_wealth_10);

    /**
     * Male charm titles; charmLevelTitlesB is used when isMale is false.
     */
    public static final List<String> charmLevelTitlesA = Arrays.asList("清新俊逸", "一表人才", "风度翩翩", "英俊潇洒",
            "玉树临风", "气宇不凡", "剑眉星眸", "雄姿英发", "文武双全", "英雄豪杰");

    public static final List<String> charmLevelTitlesB = Arrays.asList("小家碧玉", "人见人爱", "天生丽质", "大家闺秀",
            "沉鱼落雁", "闭月羞花", "一代佳人", "倾国倾城", "仙姿玉貌", "国色天香");

    /**
     * Index i covers levels 5i + 1 to 5i + 5; CharmFragment uses it for the header icon and for
     * the tier list.
     */
    public static final List<Integer> charmIcons = Arrays.asList(R.drawable.ic_charm_1, R.drawable.ic_charm_2,
            R.drawable.ic_charm_3, R.drawable.ic_charm_4, R.drawable.ic_charm_5, R.drawable.ic_charm_6,
            R.drawable.ic_charm_7, R.drawable.ic_charm_8, R.drawable.ic_charm_9, R.drawable.ic_charm_10);

    public static final List<Integer> charmMarks = Arrays.asList(R.drawable.mark_charm_1, R.drawable.mark_charm_2,
            R.drawable.mark_charm_3, R.drawable.mark_charm_4, R.drawable.mark_charm_5, R.drawable.mark_charm_6,
            R.drawable.mark_charm_7, R.drawable.mark_charm_8, R.drawable.mark_charm_9, R.drawable.mark_charm_10);

    public static final List<Integer> charmFeIcons = Arrays.asList(R.drawable.ic_charm_fe_1,
            R.drawable.ic_charm_fe_2, R.drawable.ic_charm_fe_3, R.drawable.ic_charm_fe_4, R.drawable.ic_charm_fe_5,
            R.drawable.ic_charm_fe_6, R.drawable.ic_charm_fe_7, R.drawable.ic_charm_fe_8, R.drawable.ic_charm_fe_9,
            R.drawable.ic_charm_fe_10);

    // Each title covers five levels.
    public static String getLevelTitle(int charmLevel, boolean isMale) {
        // Level 12 gives (12 - 1) / 5 = 2, the third title. Levels 1 to 50 stay within the ten
        // entries; level 51 or higher throws IndexOutOfBoundsException.
        return isMale ? CharmLevelTables.charmLevelTitlesA.get((charmLevel - 1) / 5) :
                CharmLevelTables.charmLevelTitlesB.get((charmLevel - 1) / 5);
    }
}
