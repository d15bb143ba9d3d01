/*
 * A plain data holder with public fields and no behaviour: a bank group ending in isBound, an
 * Alipay group ending in bound, and two flags for the withdraw PIN and the phone.
 */
package app.wallet;

/**
 * The accounts a withdrawal can go to, as user-bank/my-bank, my-alipay and get-password give
 * them: the bank card and its holder (isBound once filled), the Alipay account (bound once
 * filled), and whether a withdraw PIN and a phone are set.
 */
public final class WithdrawAccount {
    public String bankHolderName;
    public String bankIdCard;
    public String bankCardNo;
    public String bankPhone;
    public String bankAddress;
    public String bankRemark;
    public boolean isBound;

    public String alipayName;
    public String alipayIdCard;
    public String alipayAccount;
    public String alipayPhone;
    public boolean bound;

    public boolean hasPassword;
    public boolean hasPhone;
}
