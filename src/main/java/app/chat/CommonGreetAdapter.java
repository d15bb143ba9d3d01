/*
 * Shows a list of greeting strings with one TextView per row. Each row gets a click listener
 * carrying this adapter and the row's text.
 */
package app.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.ActionClickListener;
import app.dialog2.EasyHelloDialog;

import com.belneza.sunshine.R;

import java.util.List;

public final class CommonGreetAdapter extends RecyclerView.Adapter {

    public EasyHelloDialog.EasyHelloListener listener;

    /**
     * RecyclerView Inflater
     */
    public final LayoutInflater inflater;

    /**
     * The caller's list is kept by reference, so the caller's changes appear only after a notify
     * call on this adapter.
     */
    public final List<String> greets;

    public CommonGreetAdapter(Context context, List<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.greets = items;
    }

    @Override
    public final int getItemCount() {
        return greets.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final GreetViewHolder viewHolder = (GreetViewHolder) holder;
        final String item = greets.get(position);

        viewHolder.greetText.setText(item);
        // This is app.base.ActionClickListener, not the class of the same name in this package. It
        // receives code 2, this adapter and the greeting string rather than a position.
        viewHolder.itemView.setOnClickListener(new ActionClickListener(2, this, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the commonly_greet layout, whatever the viewType.
        return new GreetViewHolder(inflater.inflate(R.layout.recyclerview_item_commonly_greet, parent, false));
    }

    public final class GreetViewHolder extends RecyclerView.ViewHolder {

        public final TextView greetText;

        public GreetViewHolder(View itemView) {
            super(itemView);
            greetText = itemView.findViewById(R.id.text);
        }
    }
}
