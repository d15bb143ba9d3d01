/*
 * Shows a form for entering the user's inviter code. onCreateView inflates the layout, and
 * onViewCreated finds the title, back, confirm and code views and sets the title text. It then
 * hands back, root and confirm clicks to listeners built with this fragment or an index.
 */
package app.settings2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belneza.sunshine.R;

import app.dialog3.ClickDispatcher;
import app.dialog3.DispatchClickListener;
import app.moment.ui.IndexedClickListener;

public class ShareBindFragment extends Fragment {
    public static final int defaultValue = 0;
    public static final int state = 0;

    /**
     * These public view fields stay null until onViewCreated runs.
     */
    public TextView titleView;
    public Button confirmButton;
    public View backView;
    public EditText codeInput;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_bind, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // findViewById returns null for an id the layout lacks, and the setText and
        // setOnClickListener calls below would then throw.
        titleView = view.findViewById(R.id.title);
        backView = view.findViewById(R.id.back);
        confirmButton = view.findViewById(R.id.btn_confirm);
        codeInput = view.findViewById(R.id.edit_code);

        // Title text: fill in my inviter.
        titleView.setText("填写我的邀请人");
        backView.setOnClickListener(new ClickDispatcher(this, 20));

        requireView().setOnClickListener(new IndexedClickListener(2));
        confirmButton.setOnClickListener(new DispatchClickListener(this, 17));
    }
}
