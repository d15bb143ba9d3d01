/*
 * Binds the banner items shown on the user fragment. Each item's imageUrl is loaded as a bitmap
 * through Glide, transformed by a RoundedCornersTransformation built from #EEEEEE and 10, and put
 * into the holder's image view. The item view then gets a HistoryItemClickListener with code 3
 * that carries this adapter and the item.
 */
package app.entrance;

import history.HistoryItemClickListener;
import com.bumptech.glide.RequestBuilder;
import app.media.RoundedCornersTransformation;

import com.belneza.sunshine.user.model.UserBannerData;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;

public final class UserBannerAdapter extends BannerImageAdapter<UserBannerData> {

    public final UserStandardFragment owner;

    public UserBannerAdapter(UserStandardFragment user, ArrayList<UserBannerData> items) {
        super(items);
        this.owner = user;
    }

    @Override
    public void onBindView(BannerImageHolder holder, UserBannerData data, int position, int size) {
        RequestBuilder req = com.bumptech.glide.Glide.with(holder.itemView)
                .asBitmap()
                .load(data.imageUrl);
        owner.getContext();
        RoundedCornersTransformation transform = new RoundedCornersTransformation("#EEEEEE", 10);
        ((com.bumptech.glide.RequestBuilder) req.transform(transform)).into(holder.imageView);
        // A new click listener is made on every bind, so a reused holder always points at the data
        // it is bound to now.
        holder.itemView.setOnClickListener(new HistoryItemClickListener(3, this, data));
    }
}
