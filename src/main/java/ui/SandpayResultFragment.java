/*
 * Shows the coin balance after the payment page returns, and closes the host activity on confirm.
 * onResume asks UserUtils to reload the finance data. Its callback then posts to the UI thread and
 * writes User's coinBalance into the text view.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.user.info.UserUtils;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.util.Locale;

/**
 * Page "sand_pay": where the Sand cashier returns after a payment. The order is credited when the
 * server hears from the cashier, so the page reloads the balance and shows it; 完成 closes it.
 */
public class SandpayResultFragment extends Fragment {
    public TextView balanceText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sand_pay, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        balanceText = view.findViewById(R.id.coin);
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> requireActivity().finish());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the balance is fetched again each time the
        // page comes back to the front.
        UserUtils.loadFinance(() -> {
            // The callback may arrive after the fragment has left its activity. Without this
            // check, requireActivity would throw.
            if (getActivity() != null) {
                requireActivity().runOnUiThread(() -> {
                    if (balanceText != null) {
                        // The %.0f format rounds away the fraction, so a balance of 12.6 shows as
                        // 13.
                        balanceText.setText(String.format(Locale.getDefault(), "当前金币：%.0f", User.getInstance().coinBalance));
                    }
                });
            }
        });
    }
}
