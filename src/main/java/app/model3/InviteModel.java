/*
 * Plain holder whose public fields are filled from one reply and read by the invite screens;
 * nothing here checks them, so unset strings stay null and numbers 0 or false.
 */
package app.model3;

/**
 * What user-invite/index gives the invite pages: the app's download link for the QR card, the
 * activity rules for the notice, the upgrade texts, the two reward tiles and today's income
 * (InvitationActivity), and the invite level with its progress and ratios (InviteFragment).
 */
public final class InviteModel {
    public String qrContent;
    public String noticeText;
    public String contentText;
    public String descriptionText;
    public String topIconUrl;
    public String topTitle;
    public String topDesc;
    public String bottomIconUrl;
    public String bottomTitle;
    public String bottomDesc;
    public float amount;
    public int inviteLevel;
    public int levelNow;
    public int levelNext;
    public boolean maxLevelReached;
    public int expNow;
    public int expEnd;
    public double payRatio;
    public double incomeRatio;
    public boolean superMember;
}
