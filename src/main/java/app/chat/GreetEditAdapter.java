/*
 * Shows RecordInfo entries, using each item's status both as the RecyclerView view type and as a
 * filter during binding. Only rows with status -1000 are filled. Each gets its subtitle as
 * content, a review state from level that sets the status label and the edit and delete buttons, a
 * warning icon when detail is not empty, and listeners for delete, edit and the whole row. Rows
 * with status -1001 inflate the footer layout.
 */
package app.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.data.RecordInfo;
import app.message.ClickRouter;
import app.social.TopicListFragment;
import com.belneza.sunshine.R;

import java.util.List;

public final class GreetEditAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final List<RecordInfo> items;
    public final AppCompatActivity activity;
    public final TopicListFragment presenter;

    public GreetEditAdapter(AppCompatActivity activity, TopicListFragment presenter, Context context, List<RecordInfo> list) {
        inflater = LayoutInflater.from(context);
        this.items = list;
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's status field itself, so onCreateViewHolder and
        // onBindViewHolder both key on the same status values.
        return items.get(position).status;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GreetEditViewHolder holderView = (GreetEditViewHolder) holder;
        RecordInfo item = items.get(position);
        // Only status -1000 rows are filled in; a row with any other status, such as the -1001
        // footer, is left as it was inflated.
        if (item.status != -1000) {
            return;
        }
        int level = item.level;
        // Level 1 shows the label with the first text and makes delete visible. Edit is set
        // INVISIBLE, so it keeps its space in the layout but cannot be tapped.
        if (level == 1) {
            holderView.statusText.setText("[审核中]");
            holderView.statusText.setVisibility(View.VISIBLE);
            holderView.deleteButton.setVisibility(View.VISIBLE);
            holderView.editButton.setVisibility(View.INVISIBLE);
        } else if (level == 2) {
            holderView.statusText.setVisibility(View.GONE);
            holderView.deleteButton.setVisibility(View.VISIBLE);
            holderView.editButton.setVisibility(View.VISIBLE);
        } else if (level == 3) {
            holderView.statusText.setText("[审核拒绝]");
            holderView.statusText.setVisibility(View.VISIBLE);
            holderView.deleteButton.setVisibility(View.VISIBLE);
            holderView.editButton.setVisibility(View.VISIBLE);
        }
        holderView.contentText.setText(item.subtitle);
        // Delete and edit get different listener classes, each built with this adapter, the
        // position and type 0.
        ClickDispatcher clickListener1 = new ClickDispatcher(this, position, 0);
        holderView.deleteButton.setOnClickListener(clickListener1);
        ActionClickListener clickListener2 = new ActionClickListener(this, position, 0);
        holderView.editButton.setOnClickListener(clickListener2);
        // The warning icon appears only when the detail string is not empty.
        holderView.warningIcon.setVisibility(item.detail.length() > 0 ? View.VISIBLE : View.GONE);
        holderView.itemView.setOnClickListener(new ClickRouter(1, this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are wrapped in GreetEditViewHolder, so the footer view is also searched for
        // the item view ids.
        View view = viewType == -1001 ? inflater.inflate(R.layout.recyclerview_footer, parent, false) : inflater.inflate(R.layout.recyclerview_item_greet_edit, parent, false);
        return new GreetEditViewHolder(view);
    }

    public static final class GreetEditViewHolder extends RecyclerView.ViewHolder {
        public final TextView statusText;
        public final TextView contentText;
        public final Button editButton;
        public final Button deleteButton;
        public final ImageView warningIcon;

        public GreetEditViewHolder(View itemView) {
            super(itemView);
            statusText = itemView.findViewById(R.id.status);
            contentText = itemView.findViewById(R.id.content);
            editButton = itemView.findViewById(R.id.btn_edit);
            deleteButton = itemView.findViewById(R.id.btn_del);
            warningIcon = itemView.findViewById(R.id.warning);
        }
    }
}
