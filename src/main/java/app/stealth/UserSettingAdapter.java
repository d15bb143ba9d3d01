/*
 * A RecyclerView adapter over a DetailItem list that it does not own. It also holds two static
 * helpers the list fragments use: inflateList builds the shared list screen, and parse turns a
 * JSON reply into DetailItems. onBindViewHolder puts the avatar, name and time on a row and wires
 * its cancel button to the listener.
 */
package app.stealth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belneza.sunshine.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ResultCallback;
import app.common.EmptyViewBinder;
import app.ui.binding.SwipeListBinding;
import model.DetailItem;

/**
 * The users of a stealth or online-notify list (title user id, note name, tag avatar, time set);
 * a row's cancel button reports its position and item to the listener's onResult3.
 */
public final class UserSettingAdapter extends RecyclerView.Adapter<UserSettingAdapter.UserViewHolder> {
    public final LayoutInflater inflater;
    /**
     * The list is kept by reference. The fragment passes its own rows, so changes to them show
     * once notifyDataSetChanged is called.
     */
    public final List<DetailItem> items;
    public final ResultCallback listener;

    public UserSettingAdapter(Context context, List<DetailItem> items, ResultCallback listener) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
    }

    /**
     * The list screen both fragments show (fragment_user_setting_list).
     */
    public static SwipeListBinding inflateList(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_user_setting_list, container, false);
        // Each id must name a view of the cast type in fragment_user_setting_list. The empty-state
        // part is bound through EmptyViewBinder.
        return new SwipeListBinding((ConstraintLayout) view, EmptyViewBinder.bind(view.findViewById(R.id.empty)),
                (RecyclerView) view.findViewById(R.id.recycler_view), (ConstraintLayout) view.findViewById(R.id.footer),
                (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh));
    }

    /**
     * A reply of the list paths: [{user_id, user_name, user_avatar, create_time}].
     */
    public static ArrayList<DetailItem> parse(String response) throws Exception {
        // A reply that is not a JSON array, or an entry missing any of the four keys, throws, and
        // the whole parse fails with no partial list. An empty array gives an empty list.
        JSONArray array = new JSONArray(response);
        ArrayList<DetailItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            DetailItem item = new DetailItem();
            // Fields are reused: title keeps the user id, note the display name, tag the avatar
            // URL and time the creation time. onBindViewHolder reads note, tag and time.
            item.title = object.getString("user_id");
            item.note = object.getString("user_name");
            item.tag = object.getString("user_avatar");
            item.time = object.getString("create_time");
            list.add(item);
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(inflater.inflate(R.layout.recyclerview_item_user_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        DetailItem item = items.get(position);
        // Glide is tied to the row view, so the load follows that view's lifecycle. The avatar is
        // cropped to a circle.
        com.bumptech.glide.Glide.with(holder.itemView).load(item.tag).circleCrop().into(holder.avatarView);
        holder.nameView.setText(item.note);
        holder.timeView.setText(item.time);
        // The position is read when the button is tapped, not at bind time, so it reflects later
        // removals. It can be RecyclerView.NO_POSITION (-1) while the row is being removed. The
        // item itself is the one captured at bind time.
        holder.cancelView.setOnClickListener(view -> listener.onResult3(holder.getAdapterPosition(), item));
    }

    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView timeView;
        public final View cancelView;

        public UserViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.avatar);
            nameView = view.findViewById(R.id.name);
            timeView = view.findViewById(R.id.time);
            cancelView = view.findViewById(R.id.btn_cancel);
        }
    }
}
