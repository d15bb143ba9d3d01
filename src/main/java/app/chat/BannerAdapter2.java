package app.chat;

import androidx.appcompat.app.AppCompatActivity;

import imagerequest.RequestOptionsBase;
import app.media.RoundedCornersTransformation;
import app.online.ClickAction;
import com.belneza.sunshine.user.model.UserBannerData;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Shows banner images for the message list with rounded corners and a per-banner click action.
 */
public final class BannerAdapter2 extends BannerImageAdapter {
    public final MessageListAdapter owner;

    public BannerAdapter2(MessageListAdapter messageListAdapter, List bannerDataList) {
        super(bannerDataList);
        this.owner = messageListAdapter;
    }

    @Override
    public void onBindView(Object holder, Object data, int position, int size) {
        BannerImageHolder holderView = (BannerImageHolder) holder;
        UserBannerData item = (UserBannerData) data;
        RequestOptionsBase request = com.bumptech.glide.b_2.g(holderView.itemView).l().F(item.imageUrl);
        AppCompatActivity activity = owner.activity;
        com.bumptech.glide.n_2 options = (com.bumptech.glide.n_2) request.applyTransformation(new RoundedCornersTransformation("#EEEEEE", 10), true);
        options.C(holderView.imageView);
        // A fresh listener is set on every bind with this banner's data, so a recycled holder
        // never opens a previous banner.
        holderView.itemView.setOnClickListener(new ClickAction(1, this, item));
    }
}
