/*
 * Supplies image data from one bundled asset at a path fixed in the constructor, opening a new
 * reader over it for each request.
 */
package app.image2;

import android.content.Context;
import android.content.res.AssetManager;

import reader.StreamDataReader;

import java.io.IOException;

public final class AssetImageSource implements ImageSource {
    public final String assetPath;
    public final Context context;

    /**
     * Stores the application context rather than the one given, so the source can outlive the
     * caller's context.
     */
    public AssetImageSource(Context context) {
        this.context = context.getApplicationContext();
        this.assetPath = "image/apng_say_hi.png";
    }

    @Override
    public final synchronized StreamDataReader openStream() throws IOException {
        AssetManager manager = context.getAssets();
        return new StreamDataReader(manager.open((assetPath)));
    }
}
