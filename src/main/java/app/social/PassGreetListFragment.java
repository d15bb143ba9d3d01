/*
 * Shows greet items through GreetAdapter and fetches "user/pass-greet-list" whenever the list is
 * empty on resume. onViewCreated builds the list and adapter. onStart passes the listener to the
 * adapter. onResume then decides whether to request data, so both later steps depend on
 * onViewCreated having run.
 */
package app.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import app.call2.Downloader;
import app.chat.GreetAdapter;
import app.dialog2.EasyHelloDialog;

import java.util.ArrayList;

public class PassGreetListFragment extends Fragment {

    public static final int initialIndex = 0;
    public RecyclerView recyclerView;
    public GreetAdapter adapter;
    /**
     * Must be set by the host before onStart.
     */
    public EasyHelloDialog.EasyHelloListener listener;//事件监听器
    public ArrayList items;

    public PassGreetListFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview_only, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only an empty list triggers a request, so resuming with loaded items does not refetch.
        // While a request is in flight, the list is still empty, so each resume before the reply
        // arrives sends another request.
        if (items.size() == 0) {
            String url = "user/pass-greet-list";
            requireContext();
            // The reply goes through the app.adapters CallbackDispatcher with kind 13.
            Downloader.fetchUrl(url, new app.adapters.CallbackDispatcher(this, 13));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        adapter.listener = listener;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerview);
        // The adapter holds this list, so filling it in the reply handler is what makes rows
        // appear.
        items = new ArrayList();
        adapter = new GreetAdapter(requireContext(), items);
        recyclerView.setAdapter(adapter);
    }
}
