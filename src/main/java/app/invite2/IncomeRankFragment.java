/*
 * Inflates a layout holding only a RecyclerView, creates an empty item list and requests
 * "user-invite/income-rank" with a limit of 10 through Downloader.fetchUrl. The response goes to
 * CallbackDispatcher2 with this fragment and code 23.
 */
package app.invite2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.call2.Downloader;
import app.base2.CallbackDispatcher2;

public class IncomeRankFragment extends Fragment {
    public static final int INITIAL_VALUE = 0;
    public RecyclerView recyclerView;

    public ArrayList items;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview_only, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View dialogView, @Nullable Bundle savedInstanceState) {
        this.recyclerView = dialogView.findViewById(R.id.recyclerview);
        this.items = new ArrayList();
        HashMap hashMap = new HashMap();
        hashMap.put("limit", Integer.valueOf(10));
        // The returned context is discarded; the call still throws IllegalStateException if the
        // fragment is not attached.
        requireContext();
        // The m_2.k result is concatenated straight onto the path.
        Downloader.fetchUrl("user-invite/income-rank" + m_2.k(hashMap), new CallbackDispatcher2(this, 23));
    }

}
