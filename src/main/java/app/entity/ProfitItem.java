/*
 * Mutable option model. points and money are kept as text, and every flag, isCustom included,
 * starts false until the parser sets it.
 */
package app.entity;

/**
 * One exchange option of user-withdraw/withdraw-list: its id (title), the points it costs and
 * the money it gives. coinType is the exchange type (2 diamond, 3 crystal, else score); a custom
 * option asks for the amount.
 */
public final class ProfitItem {
    public String title;
    public String points;
    public String money;
    public boolean enabled;
    public int coinType;
    public boolean isCustom;
    /** A once-only option (withdraw_once "2") shows the badge. */
    public boolean dalletraVisible;
    /** Options of the invitation income page skip the arrive-at-once offer. */
    public boolean noDelay;
}
