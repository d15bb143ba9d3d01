/*
 * Shows the user's word, audio and video chat prices and lets each one be changed from a wheel
 * picker. loadData sends the current state inside a TAG_GET PriceEvent along with the
 * user/price-show request, and updateUiAfterEvent copies a TAG_GET event back into the fields and
 * redraws the three labels. showPicker builds the option list for one type, and
 * OptionChangeListener can pass a chosen option to savePrice. PriceSetCallback then posts a
 * TAG_SET_* event that replaces one price. parseOptions turns a JSON array into PagingState
 * options marked by charm level.
 */
package app.settings2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.m_2;
import androidx.viewbinding.ViewBinding;

import app.base2.BindingFragment;
import app.base2.CallbackDispatcher;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.belneza.sunshine.R;
import app.ui.binding.FragmentPriceSetBinding;
import app.dialog3.ClickDispatcher;
import app.dialog3.DialogClickListener;
import app.entrance.ActivityClickListener;
import app.event.PriceEvent;
import app.settings.PagingState;
import app.call2.Downloader;
import scroll.ScrollToPositionRunnable;
import app.task5.ActionHandler;
import util.EventBusHelper;
import util.ViewFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class PriceSetFragment extends BindingFragment {

    /**
     * Prices in coins as last received; only updateUiAfterEvent changes them, and
     * refreshPriceLabels displays them.
     */
    public int wordPrice;
    public int audioPrice;
    public int videoPrice;
    /**
     * PagingState serves as a price option: pageSize holds the price, pageIndex the charm level it
     * needs, and hasMore whether the user's level reaches it (see parseOptions).
     */
    public List<PagingState> wordOptions;
    public List<PagingState> audioOptions;
    public List<PagingState> videoOptions;
    /**
     * selectedIndex is the option matching the current price when the picker opens; pickerIndex
     * follows the wheel; pickerShowing is set once the picker is shown and makes
     * OptionChangeListener skip saving.
     */
    public int selectedIndex = 0;
    public int pickerIndex = 0;
    public boolean pickerShowing = false;
    /**
     * Per-type permission flags and the user's charm level, filled only from a TAG_GET event.
     */
    public boolean wordEnabled = false;
    public boolean audioEnabled = false;
    public boolean videoEnabled = false;
    public int charmLevel = 0;

    public static final int PRICE_UNUSED_FLAG = 0;

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_price_set, container, false);
        // Each view is checked in order with missingId set first, so the exception names the first
        // absent one; the arrows, descriptions and titles are required but not kept in the
        // binding.
        int missingId = R.id.arrow_audio;
        if ((ImageView) ViewFinder.findChildViewById(R.id.arrow_audio, view) != null) {
            missingId = R.id.arrow_phone;
            if ((ImageView) ViewFinder.findChildViewById(R.id.arrow_phone, view) != null) {
                missingId = R.id.arrow_video;
                if ((ImageView) ViewFinder.findChildViewById(R.id.arrow_video, view) != null) {
                    missingId = R.id.audio;
                    TextView audio = (TextView) ViewFinder.findChildViewById(R.id.audio, view);
                    if (audio != null) {
                        missingId = R.id.btn_audio;
                        View btnAudio = ViewFinder.findChildViewById(R.id.btn_audio, view);
                        if (btnAudio != null) {
                            missingId = R.id.btn_video;
                            View btnVideo = ViewFinder.findChildViewById(R.id.btn_video, view);
                            if (btnVideo != null) {
                                missingId = R.id.btn_word;
                                View btnWord = ViewFinder.findChildViewById(R.id.btn_word, view);
                                if (btnWord != null) {
                                    missingId = R.id.desc_1;
                                    if ((TextView) ViewFinder.findChildViewById(R.id.desc_1, view) != null) {
                                        missingId = R.id.desc_2;
                                        if ((TextView) ViewFinder.findChildViewById(R.id.desc_2, view) != null) {
                                            missingId = R.id.title_audio;
                                            if ((TextView) ViewFinder.findChildViewById(R.id.title_audio, view) != null) {
                                                missingId = R.id.title_desc;
                                                if ((TextView) ViewFinder.findChildViewById(R.id.title_desc, view) != null) {
                                                    missingId = R.id.title_video;
                                                    if ((TextView) ViewFinder.findChildViewById(R.id.title_video, view) != null) {
                                                        missingId = R.id.title_word;
                                                        if ((TextView) ViewFinder.findChildViewById(R.id.title_word, view) != null) {
                                                            missingId = R.id.video;
                                                            TextView video = (TextView) ViewFinder.findChildViewById(R.id.video, view);
                                                            if (video != null) {
                                                                missingId = R.id.word;
                                                                TextView word = (TextView) ViewFinder.findChildViewById(R.id.word, view);
                                                                if (word != null) {
                                                                    return new FragmentPriceSetBinding((ConstraintLayout) view,
                                                                            audio, btnAudio, btnVideo, btnWord, video, word);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
        requireView().setOnClickListener(new app.settings2.ClickDispatcher(2));
        ((FragmentPriceSetBinding) binding).btnWord.setOnClickListener(new ActivityClickListener(this, 13));
        ((FragmentPriceSetBinding) binding).btnVideo.setOnClickListener(new DialogClickListener(this, 12));
        ((FragmentPriceSetBinding) binding).btnAudio.setOnClickListener(new ClickDispatcher(this, 19));
        EventBusHelper.register(this);
        // The event starts out holding the fragment's current values, so every field that the
        // TAG_GET branch copies back begins as what is shown now.
        PriceEvent e = new PriceEvent("TAG_GET");
        e.wordEnabled = wordEnabled;
        e.audioEnabled = audioEnabled;
        e.videoEnabled = videoEnabled;
        e.charmLevel = charmLevel;
        e.wordPrice = wordPrice;
        e.audioPrice = audioPrice;
        e.videoPrice = videoPrice;
        e.wordOptions = wordOptions;
        e.videoOptions = videoOptions;
        e.audioOptions = audioOptions;
        Downloader.fetchUrl("user/price-show", new CallbackDispatcher(e, 27));
    }

    @Override
    public final void initListeners() {
        // Gives the three option lists empty, non-null starting values, so showPicker can iterate
        // them before any data has arrived.
        wordOptions = new ArrayList<>();
        audioOptions = new ArrayList<>();
        videoOptions = new ArrayList<>();
    }

    @Override
    public final String getTitle() {
        return "金币调价";
    }

    @Override
    public final void onDestroyView() {
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUiAfterEvent(PriceEvent e) {
        // A TAG_GET event replaces every field, with the option lists taken by reference.
        if ("TAG_GET".equals(e.tag)) {
            wordEnabled = e.wordEnabled;
            audioEnabled = e.audioEnabled;
            videoEnabled = e.videoEnabled;
            charmLevel = e.charmLevel;
            wordPrice = e.wordPrice;
            audioPrice = e.audioPrice;
            videoPrice = e.videoPrice;
            wordOptions = e.wordOptions;
            videoOptions = e.videoOptions;
            audioOptions = e.audioOptions;
            refreshPriceLabels();
        } else {
            // Each TAG_SET_* event replaces only its own price; TAG_SET_DEFAULT just redraws, and
            // unknown tags do nothing.
            String tag = e.tag;
            if ("TAG_SET_WORD_PRICE".equals(tag)) {
                wordPrice = e.wordPrice;
                refreshPriceLabels();
            } else if ("TAG_SET_VIDEO_PRICE".equals(tag)) {
                videoPrice = e.videoPrice;
                refreshPriceLabels();
            } else if ("TAG_SET_AUDIO_PRICE".equals(tag)) {
                audioPrice = e.audioPrice;
                refreshPriceLabels();
            } else if ("TAG_SET_DEFAULT".equals(tag)) {
                refreshPriceLabels();
            }
        }
    }

    /**
     * Reads each object's charmlv into pageIndex and val into pageSize; hasMore is true when the
     * given level reaches charmlv. With level 3, for example, {charmlv:5, val:20} gives pageIndex
     * 5, pageSize 20 and hasMore false.
     */
    public static ArrayList parseOptions(JSONArray data, int level) {
        ArrayList list = new ArrayList();
        int i = 0;
        try {
            while (i < data.length()) {
                JSONObject item = data.getJSONObject(i);
                PagingState option = new PagingState();
                option.pageIndex = item.getInt("charmlv");
                option.pageSize = item.getInt("val");
                option.hasMore = level >= option.pageIndex;
                list.add(option);
                i++;
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    /**
     * Types 1, 2 and 3 select the text, video and audio chat labels, and currentPrice picks the
     * option selected when the picker opens.
     */
    public final void showPicker(List<PagingState> options, String title, int type, boolean enabled, int currentPrice) {
        String label = "";
        // A disabled type builds a not-supported message from its label and returns before any
        // picker is created.
        if (!enabled) {
            Context ctx = requireContext();
            switch (type) {
                case 1: label = "文字聊天"; break;
                case 2: label = "视频聊天"; break;
                case 3: label = "音频聊天"; break;
            }
            m_2.E(ctx, label + "暂不支持调整。");
            return;
        }
        OptionPicker picker = new OptionPicker(requireActivity());
        // Reset to 0 so a price absent from the options opens the wheel at the first item.
        selectedIndex = 0;
        ArrayList items = new ArrayList();
        for (int i = 0; i < options.size(); i++) {
            PagingState option = options.get(i);
            // Options the user's level does not reach get a charm-level suffix; pageSize 20 at
            // level 5 with title T reads 20, the coin string, /T and the level suffix showing 5.
            String levelTag = option.hasMore ? "" : String.format("(魅力Lv.%s)", option.pageIndex);
            items.add(String.format("%s%s/%s%s", option.pageSize, getString(R.string.coinM), title, levelTag));
            // With duplicate prices the last match wins, since the loop never breaks.
            if (option.pageSize == currentPrice) {
                selectedIndex = i;
            }
        }
        picker.setData(items);
        switch (type) {
            case 1: label = "文字聊天"; break;
            case 2: label = "视频聊天"; break;
            case 3: label = "音频聊天"; break;
        }
        picker.setTitle(label);
        picker.getCancelView().setText("取消");
        picker.getOkView().setText("确定");
        // pickerIndex starts at the opened position, so it holds a valid index even if the wheel
        // never moves.
        pickerIndex = selectedIndex;
        picker.setOnOptionPickedListener(new ActionHandler(type, this, options));
        // Both listeners get the same options list the items were built from, so a wheel index
        // maps to the matching PagingState.
        picker.getWheelView().setOnWheelChangedListener(new OptionChangeListener(this, options, type));
        picker.show();
        // Set only after show(); from here OptionChangeListener's early return keeps wheel moves
        // from saving.
        pickerShowing = true;
        WheelView wv = picker.getWheelView();
        int idx = selectedIndex;
        // Posted to the wheel's message queue, so the scroll to selectedIndex runs after show()
        // and the current UI work have finished.
        wv.post(new ScrollToPositionRunnable(wv, idx));
    }

    /**
     * Posts the type's server id and the price to user/price-setup; the TreeMap orders the keys as
     * id, then price. A type outside 1 to 3 sends an empty id, and PriceSetCallback posts the
     * matching event only when the reply is true.
     */
    public final void savePrice(int type, int price) {
        Map params = new TreeMap();
        String typeName = "";
        switch (type) {
            case 1: typeName = "im-words"; break;
            case 2: typeName = "im-video"; break;
            case 3: typeName = "im-audio"; break;
        }
        params.put("id", typeName);
        params.put("price", price);
        getContext();
        Downloader.postAsync("user/price-setup", params, new PriceSetCallback(type, price));
    }

    public final void refreshPriceLabels() {
        // Does nothing without a binding; the prices stay in the fields for the next call.
        if (binding == null) return;
        // The word price reads per the ci string, and audio and video per minute; wordPrice 10,
        // for example, shows 10, the coin string, a slash and ci.
        String currency = getString(R.string.coinM);
        ((FragmentPriceSetBinding) binding).word.setText(String.format("%s%s/%s", wordPrice, currency, getString(R.string.ci)));
        ((FragmentPriceSetBinding) binding).audio.setText(String.format("%s%s/%s", audioPrice, currency, getString(R.string.minute)));
        ((FragmentPriceSetBinding) binding).video.setText(String.format("%s%s/%s", videoPrice, currency, getString(R.string.minute)));
    }
}
