/*
 * Inflates the call error layout and wires its one button to a ClickHandler built with this
 * fragment and code 3.
 */
package app.call;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.belneza.sunshine.R;
import app.click.ClickHandler;

public class CallErrorFragment extends Fragment {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager places the returned view into the
        // container itself.
        return inflater.inflate(R.layout.fragment_call_error, container, false);
    }

    @Override // View 已创建,设置按钮点击
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) view.findViewById(R.id.btn)).setOnClickListener(new ClickHandler(this, 3));
    }
}
