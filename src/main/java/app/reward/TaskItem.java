/*
 * Plain holder filled from one task entry; strings stay null when unset.
 */
package app.reward;

import java.util.ArrayList;

/**
 * One task of user-task/task-list: what it is (code, title, content, pic), where it leads
 * (scheme), its state ("1" done and unclaimed) and its reward (text, icon and the single rewards).
 */
public final class TaskItem {
    public String id;
    public String code;
    public String title;
    public String content;
    public String pic;
    public String scheme;
    public String state;
    public String rewardText;
    public int rewardIcon;
    /**
     * Starts as an empty list, so a task without rewards can be iterated without a null check.
     */
    public ArrayList<RewardInfo> rewardList = new ArrayList<>();
}
