package app.entrance;

import app.history.HistoryItemClickListener;
import app.image.ImageRequestOptions;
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
        ImageRequestOptions req = com.bumptech.glide.b_2.g(holder.itemView)
                .l()
                .F(data.imageUrl);
        owner.getContext();
        RoundedCornersTransformation transform = new RoundedCornersTransformation("#EEEEEE", 10);
        ((com.bumptech.glide.n_2) req.transform(transform, true)).C(holder.imageView);
        holder.itemView.setOnClickListener(new HistoryItemClickListener(3, this, data));
    }
}
