/*
 * Plays an SVGA animation full screen in a transparent dialog and dismisses it when playback
 * reports it has finished. The caller sets `url` before the fragment starts. `onViewCreated` finds
 * `svgaView` and attaches a `WeakDialogCallback`. `onStart`, which the fragment lifecycle runs
 * afterwards, loads `url` from the network or from assets and passes the parsed item to
 * `SvgaLoadCallback`, which draws it into `svgaView`. Both callbacks hold weak references, so they
 * do not themselves keep the view or dialog reachable.
 */
package app.dialog2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.base2.DialogClickDispatcher;

import com.belneza.sunshine.R;
import com.opensource.svgaplayer.SVGAImageView;

import svga.SvgaCallback;
import svga.SvgaDrawable;
import svga.SvgaLoader;
import svga.SvgaVideoItem;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.URL;

public class SvgaDialog extends DialogFragment {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Null until `onViewCreated`; `onStart` passes it to the load callback, relying on
     * `onViewCreated` having run first.
     */
    public SVGAImageView svgaView;

    public String url;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 加载布局
        View view = inflater.inflate(R.layout.dialog_svga, container, false);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        SvgaLoader svgaLoader = new SvgaLoader(getContext());
        // A null url or a malformed URL closes the dialog, as onFinished would.
        try {
            SvgaLoadCallback callback = new SvgaLoadCallback(svgaView);
            if (url.startsWith("http://") || url.startsWith("https://")) {
                svgaLoader.loadFromUrl(new URL(url),  callback,  null);
            } else {
                svgaLoader.loadFromAssets(url, callback,null);
            }
        } catch (Exception e) {
            dismiss();
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // 获取对话框窗口
        Window window = getDialog().getWindow();

        // 获取布局参数，设置对话框宽高及背景透明度
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.3f; // 背景透明度
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; // 对话框宽度
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT; // 对话框高度

        // 设置对话框背景透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(layoutParams);

        // Looked up through the dialog rather than the `view` argument. Its click listener passes
        // this fragment and the code 18 to `DialogClickDispatcher`.
        svgaView = getDialog().findViewById(R.id.svga_view);
        svgaView.setCallback(new WeakDialogCallback(getDialog()));
        svgaView.setOnClickListener(new DialogClickDispatcher(this , 18));
    }

    /**
     * Receives the parsed item from `SvgaLoader` and shows it only if the target view is still
     * reachable.
     */
    public static final class SvgaLoadCallback implements SvgaLoader.LoadCallback {

        public final WeakReference<SVGAImageView> viewRef;

        public SvgaLoadCallback(SVGAImageView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onLoaded(SvgaVideoItem videoItem) {
            Reference<SVGAImageView> ref = viewRef;
            // If the view was collected before loading completed, the loaded item is dropped
            // without being drawn.
            if (ref != null && ref.get()!=null) {
                SVGAImageView view = ref.get();
                // 创建 SvgaDrawable
                SvgaDrawable drawable = new SvgaDrawable(videoItem);
                view.setImageDrawable(drawable);
                view.d();
            }
        }

        @Override
        public void onLoadFailed() {}
    }

    /**
     * Closes the dialog on `onFinished` only; `onRepeat` and `onPause` do nothing, so repeats of
     * the animation do not dismiss it.
     */
    public static final class WeakDialogCallback implements SvgaCallback {
        public final WeakReference<Dialog> dialogRef;

        public WeakDialogCallback(Dialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onFinished() {
            Reference<Dialog> ref = dialogRef;
            if (ref != null && ref.get()!=null) {
                ref.get().dismiss();
            }
        }

        @Override
        public void onRepeat() {

        }


        @Override
        public void onPause() {

        }
    }
}
