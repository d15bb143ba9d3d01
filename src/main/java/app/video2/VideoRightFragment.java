/*
 * Fragment that only inflates the fragment_video_right layout. It attaches no listeners and loads
 * no data, and its onViewCreated does nothing after inflation.
 */
package app.video2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belneza.sunshine.R;

public class VideoRightFragment extends Fragment {

    @Override
    public final View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_video_right, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {}
}
