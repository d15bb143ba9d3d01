/*
 * Carries a tag and a success flag; the boolean constructor fixes the tag to TAG_RECHARGE_RESULT.
 */
package app.recharge.message;

public final class RechargeMessage {
    public final String tag;
    public boolean success;
    public RechargeMessage(String tag) {
        this.tag = tag;
    }
    public RechargeMessage(boolean success) {
        this.tag = "TAG_RECHARGE_RESULT";
        this.success = success;
    }
}
