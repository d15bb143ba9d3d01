/*
 * Reacts to each edit in CoinInputDialog. It updates the counter with the text length, and for
 * amounts of 10 or more it requests the /user-withdraw/coin-changermb path with the amount as
 * coin_num, handing the response to a CallbackDispatcher bound to the dialog. Smaller amounts
 * restore the title.
 */
package app.withdraw;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.m_2;

import java.util.HashMap;

import app.adapters.CallbackDispatcher;
import app.call2.Downloader;

public final class CoinInputWatcher implements TextWatcher {

    public final CoinInputDialog dialog;

    public CoinInputWatcher(CoinInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(final CharSequence source, int start, int before, int count) {
        String input = source.toString();

        final int ignored = CoinInputDialog.DEFAULT_VALUE;
        //更新输入数量
        dialog.updateCount(input.length());

        // Stops once the field is cleared, before any parsing.
        if (input.length() < 1) {
            return;
        }

        if (Double.valueOf(Double.parseDouble(input)) < 10) {
            dialog.titleText.setText(dialog.title);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("coin_num", input);
        dialog.requireContext();
        String url = "/user-withdraw/coin-changermb" + m_2.k(map);
        // Each edit at or above 10 sends its own request, so typing 1234 sends three, for 12, 123
        // and 1234.
        Downloader.fetchUrl(url, new CallbackDispatcher(dialog, 28));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
