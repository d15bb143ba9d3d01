// Stand-in for the FaceUnity demo UI's list adapter (com.faceunity.nama.base), not served: rows are drawn and tapped
// through the app's beauty item delegates.
package com.faceunity.nama.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.holder.ItemDelegate;
import app.holder.ItemHolder;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter<T> extends RecyclerView.Adapter<ItemHolder> {

    public final List<T> items = new ArrayList<>();
    public final ItemDelegate delegate;
    public final int layoutId;
    public RecyclerView recyclerView;

    public BaseListAdapter(List<T> items, ItemDelegate delegate, int layoutId) {
        this.items.addAll(items);
        this.delegate = delegate;
        this.layoutId = layoutId;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        T item = items.get(position);
        delegate.renderTo(holder, item, position);
        holder.itemView.setOnClickListener(v -> delegate.setInput(item, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ItemHolder findViewHolder(int position) {
        if (recyclerView == null) {
            return null;
        }
        return (ItemHolder) recyclerView.findViewHolderForAdapterPosition(position);
    }
}
