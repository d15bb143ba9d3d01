/*
 * Shows a list of tasks in a RecyclerView inflated from fragment_task_daily. onCreateView inflates
 * the layout, then onViewCreated finds the recycler and attaches a TaskAdapter built from the
 * context, the hosting activity and the items list. items is read only at that moment, so a list
 * must be assigned before the view is created to reach the adapter.
 */
package app.task3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;

import app.task2.TaskAdapter;

import java.util.ArrayList;

public class TaskDailyFragment extends Fragment {

    public RecyclerView recyclerView;
    public TaskAdapter adapter;
    public ArrayList items;

    public TaskDailyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_task_daily, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycler_view);

        // The host must be an AppCompatActivity; any other activity makes this cast throw
        // ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        adapter = new TaskAdapter(requireContext(), activity, items);
        recyclerView.setAdapter(adapter);
    }

}
