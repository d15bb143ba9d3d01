/*
 * Hosts a two-tab page (OnlineFragment, NearbyFragment) in a ViewPager2 with match buttons, status
 * images and three rotating avatar previews. onViewCreated wires views, tabs, gender-dependent
 * visibility and click listeners, registers a CallbackDispatcher on the User singleton (cleared in
 * onDestroy) and requests match status. A match click passes through ReferenceGate and, for male
 * users, a permission request whose callback gets the match type, while female users go straight
 * to toggleMatch. startAnimation3 and AvatarCycleTimer share avatarUrls and AVATAR_INDEX to cycle
 * preview images.
 */
package app.destiny;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.base2.DialogClickDispatcher;
import app.base2.PageClickDispatcher;
import app.call2.CallController;
import app.call2.Downloader;
import app.chat3.ReferenceGate;
import app.click.ActionClickListener;
import app.click.ClickDispatcher;
import app.click.ClickHandler;
import app.dialog3.SecondConfirmDialog;
import inputmethod.CallbackDispatcher;
import app.ui.listener.ClickRouter;
import app.pager.TabFragmentAdapter;
import app.permission.dialog.PermissionHelper;
import app.ui.GreetHelper;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.CertifyDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

public class DestinyFragment extends Fragment {

    //fragment列表
    public ArrayList<Fragment> fragments;
    //viewPager
    public ViewPager2 viewPager;
    //匹配
    public OnlineFragment matchFragment;
    //附近
    public NearbyFragment chatFragment;

    public float scaleX = 0.0f;
    public float scaleY = 0.0f;
    public float scaleZ = 0.0f;
    public int touchStartX = 0;
    public int touchStartY = 0;
    public int touchEndX = 0;
    public static final int MAX_INDEX = 0;

    public ImageView videoMatchImg, audioMatchImg, imgStatus, imgVerify, searchImg, boneCoinImg;
    public TabLayout tabLayout;
    public TextView textMatch, audioMatchTv;

    /**
     * Slides the view along translationX over 1200 ms with the default interpolator and no
     * listener; startAnimation2 behaves the same.
     */
    public static void startAnimation(ImageView imageView, float startX, float endX) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(imageView,"translationX",startX,endX);
        oa.setDuration(1200);
        oa.start();
    }

    public static void startAnimation2(ImageView imageView, float startX, float endX) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(imageView,"translationX",startX,endX);
        oa.setDuration(1200);
        oa.start();
    }

    /**
     * Fades 1 to 0 to 1 while sliding over 1200 ms, and starts a 500 ms AvatarCycleTimer
     * alongside. The image swap lands while alpha is falling: 500 ms is about 0.37 of the eased
     * progress, so alpha is near 0.26.
     */
    public void startAnimation3(ImageView imageView, float startX, float endX){
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                        imageView,
                        PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f, 1.0f),
                        PropertyValuesHolder.ofFloat("translationX", startX, endX));
        objectAnimator.setDuration(1200);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // After the slide, the moved view is drawn above the other previews.
        objectAnimator.addListener(new BringToFrontListener(imageView));
        // This fragment is both the index owner and the Glide host; the timer and animator start
        // almost together.
        AvatarCycleTimer avatarCycleTimer = new AvatarCycleTimer(this, this, imageView);
        avatarCycleTimer.start();
        objectAnimator.start();
    }

    public TextView freeText;

    public DestinyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_destiny, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.viewpager_destiny_content);
        //初始化fragment,并且添加到数组
        fragments = new ArrayList<>();
        matchFragment = new OnlineFragment();
        chatFragment = new NearbyFragment();
        fragments.add(matchFragment);
        fragments.add(chatFragment);
        //ViewPager的适配器
        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(),getLifecycle(),fragments);
        viewPager.setAdapter(adapter);
        //tab导航栏绑定ViewPager滑动

        tabLayout = view.findViewById(R.id.destiny_tabs);
        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar_layout);
        freeText = view.findViewById(R.id.free_text);
        // TabConfigStrategy titles position 0 and every other position, and inflates the custom
        // view whose title and img ids TabStyleListener restyles on selection changes.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager,
                new TabConfigStrategy());
        tabLayout.addOnTabSelectedListener(new TabStyleListener());
        tabLayoutMediator.attach();

        videoMatchImg = view.findViewById(R.id.img_video_match);
        audioMatchImg = view.findViewById(R.id.img_audio_match);
        textMatch = view.findViewById(R.id.match_text);
        // imgStatus is bound to img_verify and imgVerify to img_verify_long; the gender branch
        // below hides each one separately.
        imgStatus = view.findViewById(R.id.img_verify);
        imgVerify = view.findViewById(R.id.img_verify_long);
        audioMatchTv = view.findViewById(R.id.match_text_audio);
        searchImg = view.findViewById(R.id.img_search);
        boneCoinImg = view.findViewById(R.id.img_bone_coin);
        imageL = view.findViewById(R.id.image_l);
        imageM = view.findViewById(R.id.image_m);
        imageR = view.findViewById(R.id.image_r);

        imageL.post(() -> {
        });
        imageM.post(() -> {
        });
        imageR.post(() -> {
        });


        User mUser = User.getInstance();

        // Female users see the match text without the audio button or imgStatus; male users keep
        // those but lose the match text and imgVerify.
        if (!mUser.isMale) {//女
            textMatch.setVisibility(View.VISIBLE);
            audioMatchImg.setVisibility(View.GONE);
            imgStatus.setVisibility(View.GONE);
        } else {//男
            textMatch.setVisibility(View.GONE);
            imgVerify.setVisibility(View.GONE);
        }

        List<String> imgList = avatarUrls;

        // With nine URLs this always holds; the first three fill the previews and the index is set
        // to 2, so the next timer finish loads index 3. With fewer than three, nothing loads and
        // the index stays 0.
        if (imgList.size() > 2){
            Glide.with(this).load(imgList.get(0)).circleCrop().into(imageL);
            Glide.with(this).load(imgList.get(1)).circleCrop().into(imageM);
            Glide.with(this).load(imgList.get(2)).circleCrop().into(imageR);
            AVATAR_INDEX = 2;
        }

        // The singleton holds a dispatcher bound to this fragment until onDestroy clears it.
        User.getInstance().callbackDispatcher = new CallbackDispatcher(this, 9);

        // Each listener gets this fragment and an integer code; the audio and video buttons share
        // code 6 but use different listener classes.
        audioMatchImg.setOnClickListener(new ClickHandler(this, 6));
        videoMatchImg.setOnClickListener(new PageClickDispatcher(this, 6));
        imgStatus.setOnClickListener(new DialogClickDispatcher(this, 7));
        imgVerify.setOnClickListener(new ClickRouter(this, 8));
        searchImg.setOnClickListener(new ActionClickListener(this, 5));
        boneCoinImg.setOnClickListener(new ClickDispatcher(this, 4));

        // Asks for the current match state at startup; the callback gets code 0, this fragment and
        // false.
        Downloader.fetchUrl("chat/match-index", new SwitchResponseCallback(0,this,false));//匹配状态

    }

    /**
     * Changed only by toggleMatch; they drive the labels and, for video, the value sent to the
     * server.
     */
    public boolean audioMatched = false;
    public boolean videoMatched = false;

    public void onMatchClicked(int type){
        // When the gate refuses, the click is dropped without feedback.
        if (!ReferenceGate.getInstance().acquire()) {
            return;
        }
        if (User.getInstance().isMale) {
            // While a call is ringing, a male user gets a message and no permission request is
            // made.
            if (CallController.getInstance().ringing) {
                androidx.fragment.app.m_2.E(requireContext(), "音视频通话中无法匹配！");
            } else if (type == 1) {
                // Type 1 needs only the microphone, type 2 camera and microphone; other types do
                // nothing for male users. The host activity must be an AppCompatActivity or the
                // cast throws.
                PermissionHelper.requestMicrophone((AppCompatActivity) getActivity(), new MatchCallback(this, type));
            } else if (type == 2) {
                PermissionHelper.requestCameraAndMicrophone((AppCompatActivity) getActivity(), new MatchCheckCallback(this, type));
            }
        } else {
            // Female users skip the ringing check and permission requests.
            toggleMatch(type);
        }
    }

    public void toggleMatch(int type){
        String value = null;
        // Users without VIP identity get a certification prompt instead of a toggle, for either
        // type.
        if (User.getInstance().isVipIdentity()) {
            if (type == 1) {
                // For audio, only the flag and its label change; nothing is sent.
                audioMatched = !audioMatched;
                value = (audioMatched) ? "匹配中..." : "未匹配";
                audioMatchTv.setText(value);
                androidx.fragment.app.m_2.E(getContext(), "接口未完善!");
            } else if (type == 2) {
                videoMatched =!videoMatched;
                value = (videoMatched) ? "匹配中..." : "未匹配";
                textMatch.setText(value);
                // The value sent is the flag after flipping: false becomes true and sends 1. No
                // response callback is passed, so the label stays changed even if the request
                // fails.
                TreeMap<String, Object> params = new TreeMap<>();
                params.put("switch", videoMatched ? 1 : 0);
                getContext();
                Downloader.postAsync("chat/match-switch", params, null);
            }
        } else {
            // Confirming opens CertifyDetailActivity; cancelling only closes the dialog.
            SecondConfirmDialog secondConfirmDialog = new SecondConfirmDialog();
            secondConfirmDialog.callback = new SecondConfirmDialog.ConfirmCallback() {
                @Override
                public final void onConfirm() {
                    //确认动作
                    Intent intent = new Intent(DestinyFragment.this.getContext(), CertifyDetailActivity.class);
                    DestinyFragment.this.getActivity().startActivity(intent);
                }

                @Override
                public final void onCancel() {
                    //取消动作
                }

            };
            // showNow adds the dialog synchronously, so the title and button texts below are set
            // on a dialog that is already added.
            secondConfirmDialog.showNow(getChildFragmentManager(), "female_match");
            secondConfirmDialog.setTitleText("通过真人认证后才可进行匹配！");
            secondConfirmDialog.setLeftRightText("取消", "去认证");
        }
    }

    public ImageView imageL, imageM, imageR;

    /**
     * Fixed-size list read by index from onViewCreated and AvatarCycleTimer; the timer wraps its
     * index at this size.
     */
    public final List<String> avatarUrls = Arrays.asList(
            "https://cdn.example/static/avatars/avatar_1.jpeg",
            "https://cdn.example/static/avatars/avatar_2.jpeg",
            "https://cdn.example/static/avatars/avatar_3.jpeg",
            "https://cdn.example/static/avatars/avatar_4.jpeg",
            "https://cdn.example/static/avatars/avatar_5.jpeg",
            "https://cdn.example/static/avatars/avatar_6.jpeg",
            "https://cdn.example/static/avatars/avatar_7.jpeg",
            "https://cdn.example/static/avatars/avatar_8.jpeg",
            "https://cdn.example/static/avatars/avatar_9.jpeg"
    );

    /**
     * Index of the most recently loaded avatar URL, written here in onViewCreated and advanced by
     * each AvatarCycleTimer.
     */
    public int AVATAR_INDEX = 0;
    /*当前的头像索引*/


    public boolean resumed = false;
    @Override
    public void onResume(){
        super.onResume();
        // Tracks whether the fragment is between onResume and onPause.
        resumed = true;
        FragmentActivity activity = requireActivity();
        requireContext();
        // Loads the coupon bag with the host activity each time the page resumes; the result
        // callback ignores both values.
        GreetHelper.loadCouponBag(activity, (first, second) ->{
        });
    }

    @Override
    public void onPause(){
        super.onPause();
        resumed = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the singleton's reference to this fragment's dispatcher so it does not outlive the
        // fragment.
        User.getInstance().callbackDispatcher = null;
    }
}
