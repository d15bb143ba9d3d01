/*
 * Binds each banner slide. It loads the UserBannerData image URL as a bitmap through Glide with a
 * rounded-corner transformation, then attaches a ClickAction that carries the banner item. The
 * owning MessageListAdapter is kept so that binding can reach its activity.
 */
package app.chat;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.RequestBuilder;
import app.media.RoundedCornersTransformation;
import app.online.ClickAction;
import com.belneza.sunshine.user.model.UserBannerData;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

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
        RequestBuilder request = com.bumptech.glide.Glide.with(holderView.itemView).asBitmap().load(item.imageUrl);
        AppCompatActivity activity = owner.activity;
        // The transformation receives the color string and 10, and the transformed request is what
        // gets loaded into the holder's image view.
        com.bumptech.glide.RequestBuilder options = (com.bumptech.glide.RequestBuilder) request.transform(new RoundedCornersTransformation("#EEEEEE", 10));
        options.into(holderView.imageView);
        // The listener is set on every bind, which replaces any listener left from the item this
        // recycled holder showed before.
        holderView.itemView.setOnClickListener(new ClickAction(1, this, item));
    }
}
