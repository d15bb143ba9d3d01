/*
 * Shows the gifts list in a RecyclerView using GiftBagAdapter, or reveals an empty view instead
 * when the list has no entries. Both views are looked up in onViewCreated, and the choice between
 * them is made in onStart, so gifts must be set beforehand.
 */
package app.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import app.chat.GiftBagAdapter;

import java.util.ArrayList;

public class GiftListWithEmptyFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Must be non-null by onStart, since its size is read there without a check.
     */
    public ArrayList gifts;
    public View emptyView;

    public GiftListWithEmptyFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_left, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // With zero gifts no adapter is attached, and only the empty view is made visible. The
        // empty view is never hidden again on this path, so a later non-empty start leaves it as
        // it was.
        if (gifts.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            final GiftBagAdapter giftBagAdapter = new GiftBagAdapter(requireContext(), gifts);
            this.recyclerView.setAdapter(giftBagAdapter);
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty);
    }
}
