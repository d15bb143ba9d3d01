/*
 * Shows the shared User message list in a RecyclerView, with an empty placeholder and a back
 * button handled by a dialog dispatcher. Row actions go to NoReplyActionListener; when a row is
 * opened that listener stores selectedItem, and on resume this fragment finds the item's current
 * index and fetches its conversation so ConversationCallback can drop the row or clear its unread
 * count. selectedPosition is the state these three classes share, and it must hold the item's
 * current index before the callback runs.
 */
package app.message2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.DialogClickDispatcher;
import app.chat.MessageListAdapter2;

import com.belneza.sunshine.R;
import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.singleton.User;
import com.tencent.imsdk.v2.V2TIMManager;

public class NoReplyFragment extends Fragment {

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.title);
        backButton = view.findViewById(R.id.back);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty);
        User user = User.getInstance();

        // The title wording depends on the user's isMale flag.
        titleView.setText(String.format("%s", user.isMale ? "长时间未回复" : "长时间未回复我"));

        // The adapter receives User.messageList, the same list the listener and callback edit
        // before notifying this adapter.
        adapter = new MessageListAdapter2((AppCompatActivity) getActivity(), this, user.messageList);
        recyclerView.setAdapter(this.adapter);

        // A null or empty list shows the placeholder; visibility is set once, when the view is
        // created.
        emptyView.setVisibility((user.messageList == null || user.messageList.size() < 1) ? View.VISIBLE : View.GONE);

        this.adapter.listener = new NoReplyActionListener(this);



        // Back clicks go to the dispatcher with this fragment and action code 20.
        backButton.setOnClickListener(new DialogClickDispatcher(this, 20));


    }

    @Override
    public final void onResume() {

        super.onResume();
        User user = User.getInstance();
        // indexOf depends on MessageListItem equality; it yields -1 when nothing was selected, the
        // list is null or the item has left the list, and then no fetch happens.
        int index = (selectedItem == null || user.messageList == null) ? -1 : user.messageList.indexOf(selectedItem);
        if (index >= 0) {
            selectedPosition = index;
            MessageListItem item = selectedItem;
            // The conversation ID is c2c_ followed by the item's role, e.g. role 1234 gives
            // c2c_1234.
            String conversationId = String.format("c2c_%s",  item.role);
            V2TIMManager.getConversationManager().getConversation(conversationId,
                    new ConversationCallback(this));
        }
    }

    public View emptyView;
    public MessageListAdapter2 adapter;
    public RecyclerView recyclerView;
    public View backButton;
    public TextView titleView;
    /**
     * Starts at 0 until onResume sets the found index.
     */
    public int selectedPosition = ZERO;
    public MessageListItem selectedItem;
    public static final int ZERO = 0;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_long_no_reply, container, false);
    }
}
