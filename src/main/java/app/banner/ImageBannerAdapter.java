/*
 * Binds banner pages: each data item, taken as a String, is loaded by Glide with a circle crop
 * into the holder's ImageView.
 */
package app.banner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public final class ImageBannerAdapter extends BannerImageAdapter {

    public ImageBannerAdapter(List mDatas) {
        super(mDatas);
    }

    @Override
    public final void onBindView(final Object holder, final Object data, final int position, final int size) {
        // A holder of another type or non-String data throws ClassCastException here.
        final BannerImageHolder imageHolder = (BannerImageHolder) holder;
        ((RequestBuilder) Glide.with(imageHolder.imageView)
                .load((String) data)
                .circleCrop())
                .into(imageHolder.imageView);

    }
}
