/*
 * Glide request listener for one message-list avatar. Once the image loads, it shows it as is, or
 * for a muted item it first blurs the bitmap with RenderScript and shows that. It then marks the
 * item so later binds skip this listener. It writes straight into the holder's avatarImage and
 * takes over display from Glide, so the target never receives the resource itself.
 */
package app.chat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belneza.sunshine.message.model.MessageListItem;

public final class AvatarBlurListener implements RequestListener<Drawable> {

    public final MessageListAdapter.MessageViewHolder holder;
    public final MessageListItem item;
    public final MessageListAdapter adapter;

    public AvatarBlurListener(final MessageListAdapter adapter, final MessageListItem item, final MessageListAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(@Nullable final GlideException e, final Object model, @NonNull final Target<Drawable> target, final boolean isFirstResource) {
        // Returning false lets Glide carry on with its normal failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(@NonNull final Drawable resource, @NonNull final Object model, final Target<Drawable> target, @NonNull final DataSource dataSource, final boolean isFirstResource) {
        // With no activity the method still returns true, so nothing is displayed and isTop stays
        // unchanged.
        if (adapter.activity != null) {
            if (item.muted) {
                // Blur the loaded bitmap in place before showing it
                try {
                    // A drawable that is not a BitmapDrawable throws here, and the empty catch
                    // below swallows it; the view is still made visible afterwards.
                    final var bitmap = ((BitmapDrawable) resource).getBitmap();
                    final var renderScript = RenderScript.create(adapter.activity);
                    final var tmpIn = Allocation.createFromBitmap(renderScript, bitmap);
                    final var tmpOut = Allocation.createTyped(renderScript, tmpIn.getType());
                    final var intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                    intrinsicBlur.setInput(tmpIn);
                    intrinsicBlur.setRadius(16);
                    intrinsicBlur.forEach(tmpOut);
                    // The blurred output is copied back over the source bitmap, so the same Bitmap
                    // object is the one displayed.
                    tmpOut.copyTo(bitmap);
                    renderScript.destroy();
                    holder.avatarImage.setImageBitmap(bitmap);
                } catch (Exception ignored) {}
            } else {
                holder.avatarImage.setImageDrawable(resource);
            }
            holder.avatarImage.setVisibility(View.VISIBLE);
            // Setting isTop makes MessageListAdapter load this avatar directly on later binds,
            // without this listener.
            item.isTop = true;
        }
        // Returning true tells Glide the resource was handled, so Glide does not set the drawable
        // on the target itself.
        return true;
    }
}
