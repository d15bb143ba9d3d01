/*
 * Holds one recharge row as strings from the reply, plus its selection state.
 */
package app.recharge;

/**
 * One recharge option of user-recharge/recharge-list: the money it costs and the coins it adds,
 * with the first-recharge, limited-time rebate and VIP rebate offers as given.
 */
public final class GoldOption {
    public String id;
    public String needMoney;
    public String addGold;
    public String firstAddGold;
    public String rebateAddGold;
    public String vipAddGold;
    /** The extra coins of the offer that applies, worked out when the row is shown. */
    public String bonus;
    public String state;
    public boolean selected;

    public final boolean hasBonus() {
        // Null, empty and exactly "0" mean no bonus; "50" counts, and so would "0.0", as only the
        // string "0" is excluded.
        return bonus != null && bonus.length() > 0 && !"0".equals(bonus);
    }
}
