/*
 * Supplies banner pages that ItemClickListener places in NobleRightDialog. Each page shows an
 * ItemInfo's link image, loaded with Glide into an ImageView inside a NestedScrollView.
 * onCreateHolder inflates one page layout per holder. onBindView casts the holder and data, then
 * starts a fit-center image request whose listener wraps a CallbackRelay built on that holder.
 */
package noble;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import base.CallbackRelay;
import app.image.GlideRequestListener;
import app.model4.ItemInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;

import com.bumptech.glide.request.BaseRequestOptions;

public final class ImageBannerAdapter extends BannerAdapter {
    public ImageBannerAdapter(ArrayList list) {
        super(list);
    }

    @Override
    public final void onBindView(Object holder,
                                 Object data,
                                 int position,
                                 int size) {
        // The casts assume every data element is an ItemInfo and every holder comes from
        // onCreateHolder; any other element type throws ClassCastException.
        ImageViewHolder vh = (ImageViewHolder) holder;
        ItemInfo item = (ItemInfo) data;

        // fitCenter scales the whole image to fit inside the view and keeps its aspect ratio; load
        // results reach the relay tagged 24 through the listener.
        BaseRequestOptions request = Glide.with(vh.itemView).load(item.link);
        ((RequestBuilder) request.fitCenter())
                .addListener(new GlideRequestListener(new CallbackRelay(vh, 24)))
                .into(vh.image);
    }

    @Override
    public final Object onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the banner adds the page view itself; parent is passed so
        // the layout params from the XML are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.l_item_scroll_image,
                parent,
                false);
        return new ImageViewHolder(view);
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final NestedScrollView scrollView;
        public final ImageView image;

        public ImageViewHolder(@NonNull View view) {
            super(view);
            this.image = view.findViewById(R.id.imageView);
            this.scrollView = view.findViewById(R.id.scroll_view);
        }
    }
}
