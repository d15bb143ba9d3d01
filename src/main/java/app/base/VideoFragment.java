/*
 * Fragment that shows either an image or a video's preview image. In the video case it also
 * downloads the video to cache, and FileDownloadCallback hands the file to the UI thread. url,
 * videoUrl and imageUrl are read once in onViewCreated, so they must be set before the view is
 * created.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;

import app.click.ClickHandler;
import app.call2.Downloader;

public class VideoFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    public ImageView imageView;
    public VideoView videoView;
    public String url = "";
    public String videoUrl = "";
    public String imageUrl = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        imageView = view.findViewById(R.id.image);
        videoView = view.findViewById(R.id.video_view);

        // Strings of five characters or fewer count as absent, and url takes priority over
        // videoUrl. When both are short, nothing is loaded.
        if (this.url != null && this.url.length() > 5) {
            imageView.setVisibility(View.VISIBLE);
            ((RequestBuilder) com.bumptech.glide.Glide.with(requireContext())
                    .load(url).centerInside()).into(imageView);
        } else if (videoUrl.length() > 5) {
            imageView.setVisibility(View.VISIBLE);
            ((RequestBuilder) com.bumptech.glide.Glide.with(requireContext())
                    .load(imageUrl).centerInside()).into(imageView);

            // Only the preview image shows at first; the downloaded file comes back later through
            // FileDownloadCallback.
            Downloader.downloadToCache(
                    requireContext(),
                    videoUrl,
                    new FileDownloadCallback(this));
        }

        // Clicks anywhere on the fragment's view
        if (getView() != null) {
            getView().setOnClickListener(new ClickHandler(this, 4));
        }
    }
}
