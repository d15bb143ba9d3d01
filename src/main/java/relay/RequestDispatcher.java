/*
 * Parses the reply as JSON, copies the card fields into activity.helper, then posts the card
 * number to bankStatusText on the UI thread. kind is stored but never read, and target must be an
 * ExchangeAccountActivity.
 */
package relay;

import app.call2.Downloader;

import com.belneza.sunshine.user.profit.ExchangeAccountActivity;

import org.json.JSONObject;

/**
 * The reply of user-bank/my-bank (kind 26, target an ExchangeAccountActivity): the bank card
 * fills the activity's account and marks it bound; the card number shows on the bank row.
 * An empty or malformed reply (no card yet) changes nothing.
 */
public final class RequestDispatcher implements Downloader.ResultCallback {
    public final Object target;
    public final int kind;

    public RequestDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onResult4(String response) {
        ExchangeAccountActivity activity = (ExchangeAccountActivity) target;
        try {
            JSONObject json = new JSONObject(response);
            // Read only to require an id: a reply without one throws before any field is set.
            json.getString("id");
            activity.helper.bankCardNo = json.getString("account");
            activity.helper.bankHolderName = json.getString("real_name");
            activity.helper.bankIdCard = json.getString("id_card");
            activity.helper.bankPhone = json.getString("phone");
            // Bank name and comment are optional and become "" when absent, unlike the four
            // getString fields.
            activity.helper.bankAddress = json.optString("bank_name");
            activity.helper.bankRemark = json.optString("comment");
            activity.helper.isBound = true;
            activity.runOnUiThread(() -> activity.bankStatusText.setText(activity.helper.bankCardNo));
        } catch (Exception e) {
            // No bank card yet
        }
    }
}
