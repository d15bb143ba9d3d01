/*
 * Shows the violators list screen: it inflates the layout, looks up nine number labels, a list and
 * an empty view, then requests the first page from the server. The response goes to a
 * ProfitCallbacks built with this fragment and code 5. This class only sets up the views and sends
 * the request. Clicks on the back button go through a ClickDispatcher.
 */
package app.profile2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import java.util.HashMap;
import java.util.Map;

import app.call2.Downloader;
import app.dialog3.ClickDispatcher;
import app.exchange.ProfitCallbacks;

/**
 * 封禁墙/违规用户展示页。
 */
public class BanWallFragment extends Fragment{
    public static final int NO_ACTION = 0;

    public TextView num1;
    public TextView num2;
    public TextView num3;
    public TextView num4;
    public TextView num5;
    public TextView num6;
    public TextView num7;
    public TextView num8;
    public TextView num9;
    public View backButton;
    public RecyclerView recyclerView;
    public View emptyView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ban_wall, container, false);
    }

    @Override
    public final void onViewCreated(View root, Bundle savedInstanceState) {
        backButton = root.findViewById(R.id.back);
        num1 = root.findViewById(R.id.num_1);
        num2 = root.findViewById(R.id.num_2);
        num3 = root.findViewById(R.id.num_3);
        num4 = root.findViewById(R.id.num_4);
        num5 = root.findViewById(R.id.num_5);
        num6 = root.findViewById(R.id.num_6);
        num7 = root.findViewById(R.id.num_7);
        num8 = root.findViewById(R.id.num_8);
        num9 = root.findViewById(R.id.num_9);
        recyclerView = root.findViewById(R.id.recycler_view);
        emptyView = root.findViewById(R.id.empty);
        backButton.setOnClickListener(new ClickDispatcher(this, 23));
        // Requests page 1 with page size 50; m_2.k turns the map into text that is appended to the
        // endpoint path.
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("page_size", 50);
        // The return value is unused; requireContext throws IllegalStateException when the
        // fragment is detached, so no request is sent in that case.
        requireContext();
        String url = "main/violators-list" + androidx.fragment.app.m_2.k(params);
        Downloader.fetchUrl(url, new ProfitCallbacks(this, 5));
    }
}
