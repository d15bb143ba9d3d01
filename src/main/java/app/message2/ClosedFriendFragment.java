/*
 * Screen fragment that inflates the closed-friend layout, sets its title text and hands
 * back-button clicks to a shared page dispatcher.
 */
package app.message2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.base2.PageClickDispatcher;

import com.belneza.sunshine.R;

public class ClosedFriendFragment extends Fragment {
    public static final int ZERO = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_closed_friend,container,false);
    }

    /**
     * Runs after inflation so the title and back views exist; the dispatcher receives this
     * fragment together with action code 17 and does the handling.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.title)).setText("密友");
        view.findViewById(R.id.back).setOnClickListener(new PageClickDispatcher(this, 17));
    }
}
