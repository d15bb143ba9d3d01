/*
 * Feeds a RecyclerView an endlessly repeating list of invitation examples, each row showing the
 * inviter and invitee names in square brackets. The reported item count is far larger than the
 * data, and onBindViewHolder folds every position back onto the first ten records, so the same ten
 * rows cycle as the user scrolls.
 */
package app.invitation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;
import com.belneza.sunshine.user.invitation.InvitationActivity;

import app.invite.model.InviteRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请示例列表, 按 10 条循环显示
 */
public final class InvitationRankAdapter
  extends RecyclerView.Adapter{

    public final Context context;
    public final List<InviteRecord> items;

    public InvitationRankAdapter(InvitationActivity homeActivity, ArrayList<InviteRecord> itemsSample) {
        this.context = homeActivity;
        this.items = itemsSample;
    }

    @Override
    public int getItemCount() {
        // Reports Integer.MAX_VALUE so scrolling practically never reaches an end; the real size
        // of items plays no part in the count.
        return Integer.MAX_VALUE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater
                .inflate(R.layout.recyclerview_item_invitation_sample, parent, false);
        return new InvitationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Folds the position onto indexes 0 to 9, for example position 23 binds record 3; the list
        // therefore needs at least ten records, or items.get throws IndexOutOfBoundsException.
        position = position % 10;
        InvitationViewHolder invitationViewHolder = (InvitationViewHolder)holder;
        InviteRecord invitationRecord = items.get(position);
        String nameLeft = String.format("[%s]", invitationRecord.inviterName);
        invitationViewHolder.nameLeftView.setText(nameLeft);
        String nameRight = String.format("[%s]", invitationRecord.inviteeName);
        invitationViewHolder.nameRightView.setText(nameRight);
    }

    public final class InvitationViewHolder extends RecyclerView.ViewHolder{

        public final TextView nameLeftView;
        public final TextView nameRightView;

        public InvitationViewHolder(View itemView) {
            super(itemView);
            nameLeftView = itemView.findViewById(R.id.name_left);
            nameRightView = itemView.findViewById(R.id.name_right);
        }
    }
}
