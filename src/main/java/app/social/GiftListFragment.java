/*
 * Shows the gifts list in a RecyclerView. onViewCreated caches the list view, and onStart attaches
 * a fresh GiftListAdapter built on gifts, so gifts must be assigned before the fragment starts.
 */
package app.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import app.chat.GiftListAdapter;

import java.util.ArrayList;

public class GiftListFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Never created here; it stays null unless the caller sets it.
     */
    public ArrayList gifts;

    public GiftListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_gift_left, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // A new adapter is made on every start, so changes made to gifts while stopped appear
        // after the next start.
        GiftListAdapter giftListAdapter = new GiftListAdapter(requireContext(), gifts);
        this.recyclerView.setAdapter(giftListAdapter);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    }
}
