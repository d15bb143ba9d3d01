/*
 * Modal loading indicator: a plain Dialog whose layout shows an animated GIF loaded with Glide, in
 * a transparent window that dims the screen behind it to 0.2 and is not closed by touches outside
 * it.
 */
package app.textinput;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belneza.sunshine.R;

public final class LoadingDialog extends Dialog {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = .2f;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(wlp);
        // Only outside taps are blocked here; the dialog's general cancelable setting is left
        // unchanged.
        setCanceledOnTouchOutside(false);
        ImageView imageView = (ImageView) findViewById(R.id.image);
        // Glide loads the loading drawable as a GIF and binds it to the image view so it plays.
        Glide.with(imageView).asGif().load(R.drawable.loading).into(imageView);
    }

    public LoadingDialog(Context context) {
        super(context);
    }


}
