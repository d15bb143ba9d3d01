/*
 * Shows greet items in a RecyclerView through CommonGreetAdapter, filled from a "main/topics"
 * request. onViewCreated creates the list, the adapter and the request. onStart then hands the
 * listener to the adapter, which relies on onViewCreated having already run.
 */
package app.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import app.base2.CallbackDispatcher;
import app.call2.Downloader;
import app.chat.CommonGreetAdapter;
import app.dialog2.EasyHelloDialog;

import java.util.ArrayList;

public class HotTopicsFragment extends Fragment {

    public static final int initialIndex = 0;
    public RecyclerView recyclerView;
    /**
     * Must be assigned by the host before onStart, because it is copied into the adapter there.
     */
    public EasyHelloDialog.EasyHelloListener listener;//事件监听器
    public ArrayList items;
    public CommonGreetAdapter adapter;

    public HotTopicsFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview_only, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        adapter.listener = listener;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The same list object is given to the adapter, so whatever fills it later changes what
        // the adapter shows.
        items = new ArrayList();
        recyclerView = view.findViewById(R.id.recyclerview);
        adapter = new CommonGreetAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);

        getContext();
        String url = "main/topics";

        // The request is issued each time the view is created. Its reply goes through
        // CallbackDispatcher with kind 12.
        Downloader.fetchUrl(url, new CallbackDispatcher(this, 12));
    }
}
