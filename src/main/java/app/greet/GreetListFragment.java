/*
 * Hosts the greeting list screen: six RecyclerViews, each backed by its own GreetListAdapter over
 * its own list of GreetData, plus six add buttons. onViewCreated looks up views, creates the lists
 * and adapters and attaches click listeners; onResume first uploads any pending recorded clip,
 * then requests user/all-greet-list with a CallbackDispatcher2 bound to this fragment, and may lay
 * a one-time guide overlay over the activity. The list fields are the same instances the adapters
 * hold, so filling them and then calling refreshAdapters or notifying an adapter updates the rows.
 */
package app.greet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.mmkv.MMKV;
import com.belneza.sunshine.R;
import com.belneza.sunshine.common.activity.StaticContentActivity;

import app.click.ActionClickListener;
import app.click.ClickDispatcher;
import app.ui.listener.ClickRouter;
import app.base2.CallbackDispatcher2;
import app.base2.PageClickDispatcher;
import chat.EasyHelloGuide;
import app.message.NoOpClickListener;
import app.click.ClickHandler;
import app.call2.Downloader;
import app.util.AppHelper;

import java.util.ArrayList;
import java.util.TreeMap;

public class GreetListFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_POSITION = 0;
    public View backButton;
    public TextView titleView;

    // 文字
    public View addTextButton;
    public CardView textCard;
    public RecyclerView textRecycler;

    // 音频
    public View addAudioButton;
    public CardView audioCard;
    public RecyclerView audioRecycler;

    // 组合类型
    public View addTextImageButton, addTextAudioButton, addTextImageAudioButton, addImageAudioButton;
    public RecyclerView textImageRecycler, textAudioRecycler, textImageAudioRecycler, imageAudioRecycler;

    // Adapters
    public GreetListAdapter textAdapter, audioAdapter,
            textImageAdapter, textAudioAdapter,
            textImageAudioAdapter, imageAudioAdapter;

    // 数据集合
    public ArrayList<GreetData> textItems, audioItems,
            textImageItems, textAudioItems,
            textImageAudioItems, imageAudioItems;


    /**
     * Notifies only the four combination adapters (text-image, text-audio, text-image-audio,
     * image-audio); the text and audio adapters are not notified here.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void refreshAdapters() {
        textImageAdapter.notifyDataSetChanged();
        textAudioAdapter.notifyDataSetChanged();
        textImageAudioAdapter.notifyDataSetChanged();
        imageAudioAdapter.notifyDataSetChanged();
    }


    /**
     * Starts StaticContentActivity through AppHelper with url in the "page" extra; requireContext
     * throws if the fragment is detached.
     */
    public final void openPage(String url) {
        Bundle extras = new Bundle();
        extras.putString("page", url);
        AppHelper.startActivityWithExtras(requireContext(), StaticContentActivity.class, extras);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_greet_edit_right, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        backButton = view.findViewById(R.id.back);
        titleView = view.findViewById(R.id.title);
        addTextButton = view.findViewById(R.id.btn_add_text);
        addAudioButton = view.findViewById(R.id.btn_add_audio);
        addTextImageButton = view.findViewById(R.id.btn_add_text_image);
        addTextAudioButton = view.findViewById(R.id.btn_add_text_audio);
        addTextImageAudioButton = view.findViewById(R.id.btn_add_text_image_audio);
        addImageAudioButton = view.findViewById(R.id.btn_add_image_audio);
        textRecycler = view.findViewById(R.id.recycler_text);
        audioRecycler = view.findViewById(R.id.recycler_audio);
        textImageRecycler = view.findViewById(R.id.recycler_text_image);
        textAudioRecycler = view.findViewById(R.id.recycler_text_audio);
        textImageAudioRecycler = view.findViewById(R.id.recycler_text_image_audio);
        imageAudioRecycler = view.findViewById(R.id.recycler_image_audio);
        textCard = view.findViewById(R.id.card_text);
        audioCard = view.findViewById(R.id.card_audio);



        titleView.setText("打招呼语录");



        // 初始化各类数据
        textItems = new ArrayList<>();
        // Each list is created before its adapter so the adapter can keep a reference to it.
        audioItems = new ArrayList<>();
        textImageItems = new ArrayList<>();
        textAudioItems = new ArrayList<>();
        textImageAudioItems = new ArrayList<>();
        imageAudioItems = new ArrayList<>();

        // create adapters for each type
        textAdapter = new GreetListAdapter((AppCompatActivity) requireActivity(), textItems);
        // Every adapter gets the host activity, cast to AppCompatActivity, which it uses for
        // inflation, colors and image loading.
        textRecycler.setAdapter(textAdapter);

        audioAdapter = new GreetListAdapter((AppCompatActivity) requireActivity(), audioItems);
        audioRecycler.setAdapter(audioAdapter);

        textImageAdapter = new GreetListAdapter((AppCompatActivity) requireActivity(), textImageItems);
        textImageRecycler.setAdapter(textImageAdapter);

        textAudioAdapter = new GreetListAdapter((AppCompatActivity) requireActivity(), textAudioItems);
        textAudioRecycler.setAdapter(textAudioAdapter);

        textImageAudioAdapter = new GreetListAdapter((AppCompatActivity) requireActivity(), textImageAudioItems);
        textImageAudioRecycler.setAdapter(textImageAudioAdapter);

        imageAudioAdapter = new GreetListAdapter((AppCompatActivity) requireActivity(), imageAudioItems);
        imageAudioRecycler.setAdapter(imageAudioAdapter);


        // Back and image-audio buttons both use GreetListClickListener, told apart by 0 and 1; the
        // other add buttons use different listener classes, each given this fragment and an
        // integer.
        backButton.setOnClickListener(new GreetListClickListener(this, 0));

        // 添加按钮点击
        addTextButton.setOnClickListener(new ClickRouter(this, 22));

        addAudioButton.setOnClickListener(new ActionClickListener(this, 20));

        addTextImageButton.setOnClickListener(new ClickDispatcher(this, 21));

        addTextAudioButton.setOnClickListener(new ClickHandler(this, 24));

        addTextImageAudioButton.setOnClickListener(new PageClickDispatcher(this, 21));

        addImageAudioButton.setOnClickListener(new GreetListClickListener(this, 1));
    }


    @Override
    public void onResume() {
        super.onResume();

        requireContext();
        String url = "user/all-greet-list";
        // Built once and shared by both fetch paths below, so the list request completes through
        // the same callback either way.
        CallbackDispatcher2 listCallback = new CallbackDispatcher2(this, 12);
        // A clip that the recorder left (opened by this list's own audio button) is saved as a
        // voice greeting (type 2) before the list is fetched.
        MMKV kv = MMKV.defaultMMKV();
        String audio = kv.decodeString("GREET_AUDIO_URL", "");
        if (!TextUtils.isEmpty(audio)) {
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("type", 2);
            params.put("audio", audio);
            // Duration falls back to 0 if only the URL key was stored.
            params.put("duration", kv.decodeInt("GREET_AUDIO_DURATION", 0));
            // Both keys are removed before the upload is sent, so a later onResume does not add
            // the same clip again even while this request is still in flight.
            kv.remove("GREET_AUDIO_URL");
            kv.remove("GREET_AUDIO_DURATION");
            // The list fetch is chained inside the upload's callback rather than issued alongside
            // it, so it starts only when that callback runs.
            Downloader.postAsync("user/greet-add", params, result -> Downloader.fetchUrl(url, listCallback));
        } else {
            Downloader.fetchUrl(url, listCallback);
        }

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The guide overlay appears only while EasyHelloGuide.shownDestinyGuide is already true. The
        // SP_EASY_HELLO_GUIDE preference is written before the overlay is added.
        if (EasyHelloGuide.shownDestinyGuide) {
            // Clearing the flag first makes this branch run once per time the flag is set;
            // guideShown records that the overlay was added.
            EasyHelloGuide.shownDestinyGuide = false;
            activity.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE).edit()
                    .putBoolean("SP_EASY_HELLO_GUIDE", true).apply();
            EasyHelloGuide.guideShown = true;

            // get the source of view
            View view = LayoutInflater.from(activity).inflate(R.layout.view_easy_hello_edit, null);
            // define the layout of the widget
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);

            // The overlay is inflated without a parent and sized MATCH_PARENT on both axes, so it
            // covers the whole activity content once added.
            ImageView imgGif = view.findViewById(R.id.image_gif);
            View btn = view.findViewById(R.id.btn);

            // Plays the eh_guide drawable as an animated GIF in the overlay.
            Glide.with(imgGif).asGif().load(R.drawable.eh_guide).into(imgGif);

            // Giving the root a click listener makes it clickable, so taps on the overlay do not
            // reach the views beneath; only btn gets ActionClickListener with the overlay view and
            // 15.
            view.setOnClickListener(new NoOpClickListener(0));
            btn.setOnClickListener(new ActionClickListener(view, 15));

            // addContentView stacks the overlay over the existing content instead of replacing it.
            activity.addContentView(view, params);

        }

    }

}
