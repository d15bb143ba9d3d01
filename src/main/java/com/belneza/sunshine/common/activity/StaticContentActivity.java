/*
 * Acts as a generic container that shows one full-screen fragment picked by the string extra
 * "page". startPage builds the launching intent, copying any extra bundle onto it. onCreate maps
 * the page key through a switch to a new fragment and places it in edit_fragment_container. Most
 * pages get no arguments; the stealth and online-notify keys share one fragment class and differ
 * only in a selectIndex argument, and the exchange page receives the intent extras as they are. A
 * missing or unknown key leaves the container empty.
 */
package com.belneza.sunshine.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.m_2;

import app.charm.WealthCharmFragment;

import app.base.BaseActivity;

import com.belneza.sunshine.R;
import com.belneza.sunshine.message.view.IMForbiddenFragment;

import app.exchange.ProfitFragment;
import app.exchange.RepayFragment;
import app.exchange.ExchangeFragment;

import app.social.AccountDestroyBinder;
import app.social.TopicListFragment;
import app.social.TargetMoreSettingsFragment;
import app.social.LoveGradeRuleFragment;

import app.greet.AddTextAudioFragment;
import app.greet.GreetListFragment;
import app.greet.GreetTextAddFragment;
import app.greet.GreetTextImageAddFragment;
import app.greet.AddTextImageAudioFragment;
import app.greet.AudioRecordFragment;
import app.greet.AddImageAudioFragment;

import app.settings2.PriceSetFragment;
import app.settings2.NobleSetFragment;
import app.settings2.UserSettingsFragment;

import app.online2.OnlineStealthFragment;

import user.report.ui.ReportHistoryFragment;
import user.report.ui.ReportParentFragment;

import app.profile2.BanWallFragment;
import app.profile2.BeautyPreviewFragment;
import app.profile2.UserRelationFragment;
import app.profile2.VisitTabFragment;

import app.profile.ui.UserDetailFragment;

import app.message2.ClosedFriendFragment;
import app.message2.NoReplyFragment;

import ui.HiddenSettingFragment;
import ui.SandpayResultFragment;

import app.coupon.CouponBagFragment;
import app.coupon.CouponUsedFragment;

import app.noble.NobleFragment;
import app.invite.InviteFragment;
import app.invite2.InvitationProfitFragment;

import dynamic.MyMomentFragment;

import app.blacklist.BlackListFragment;

import videos.VideosPageFragment;

/**
 * Hosts a single fragment chosen by the "page" extra.
 */
public class StaticContentActivity extends BaseActivity {

    /**
     * A null context makes this a silent no-op. Extras are added after "page", so a bundle that
     * itself holds a "page" key replaces the page argument; startPage(activity, "ticket", null)
     * opens CouponBagFragment with no other extras.
     */
    public static void startPage(Activity context, String page, Bundle extra) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, StaticContentActivity.class);
        intent.putExtra("page", page);
        if (extra != null) {
            intent.putExtras(extra);
        }
        context.startActivity(intent);
    }

    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Lets a caller set the window's soft-input mode through SOFT_INPUT_MODE_KEY, applied
        // before setContentView; the fallback passed to getIntExtra is the window's current mode,
        // though hasExtra already ensures the key is present.
        if (getIntent() != null && getIntent().hasExtra("SOFT_INPUT_MODE_KEY")) {
            window.setSoftInputMode(getIntent().getIntExtra("SOFT_INPUT_MODE_KEY", window.getAttributes().softInputMode));
        }

        setContentView(R.layout.activity_edit_detail);

        // On recreation the fragment manager restores the fragment it already held, so adding a
        // new one here would place a second copy in the container.
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            return;
        }

        String currentPage = getIntent().getStringExtra("page");
        Fragment targetFragment = null;
        // Without a page key there is nothing to map and the container stays empty; unlike an
        // unknown key, this path does not call m_2.E.
        if (currentPage == null) {
            return;
        }
        // Keys are matched exactly and case-sensitively. Several keys differ from the class they
        // open, such as "greet_edit" opening TopicListFragment and "ticket" opening
        // CouponBagFragment, so this table is the reference rather than the names.
        switch (currentPage) {
            case "greet_edit":
                targetFragment = new TopicListFragment();
                break;
            case "user_set":
                targetFragment = new UserSettingsFragment();
                break;
            case "stealth_list":
                targetFragment = new OnlineStealthFragment();
                // The extras are copied into a new Bundle so adding selectIndex leaves the intent
                // unchanged; selectIndex 0 here and 1 for online_notify_list is the only
                // difference between the two keys.
                Bundle extra = new Bundle(getIntent().getExtras());
                extra.putInt("selectIndex", 0);
                targetFragment.setArguments(extra);
                break;
            case "online_notify_list":
                targetFragment = new OnlineStealthFragment();
                Bundle extra1 = new Bundle(getIntent().getExtras());
                extra1.putInt("selectIndex", 1);
                targetFragment.setArguments(extra1);
                break;
            case "my_report":
                targetFragment = new ReportParentFragment();
                break;
            case "my_report_history":
                targetFragment = new ReportHistoryFragment();
                break;
            case "ticket":
                targetFragment = new CouponBagFragment();
                break;
            case "ticket_use":
                targetFragment = new CouponUsedFragment();
                break;
            case "profit_no_delay":
                targetFragment = new ProfitFragment();
                break;
            case "profit_repay":
                targetFragment = new RepayFragment();
                break;
            case "invitation_profit":
                targetFragment = new InvitationProfitFragment();
                break;
            case "share":
                targetFragment = new InviteFragment();
                break;
            case "exchange":
                targetFragment = new ExchangeFragment();
                // Unlike the copies above, the intent's own extras bundle is passed straight
                // through, including the "page" key.
                targetFragment.setArguments(getIntent().getExtras());
                break;
            case "target_more":
                targetFragment = new TargetMoreSettingsFragment();
                break;
            case "im_forbidden":
                targetFragment = new IMForbiddenFragment();
                break;
            case "im_account_destroy":
                targetFragment = new AccountDestroyBinder();
                break;
            case "greet_text_add":
                targetFragment = new GreetTextAddFragment();
                break;
            case "greet_right_edit":
                targetFragment = new GreetListFragment();
                break;
            case "greet_text_image_add":
                targetFragment = new GreetTextImageAddFragment();
                break;
            case "greet_add_text_audio":
                targetFragment = new AddTextAudioFragment();
                break;
            case "greet_add_image_audio":
                targetFragment = new AddImageAudioFragment();
                break;
            case "greet_add_text_image_audio":
                targetFragment = new AddTextImageAudioFragment();
                break;
            case "greet_audio_add":
                targetFragment = new AudioRecordFragment();
                break;
            case "love_grade_rule":
                targetFragment = new LoveGradeRuleFragment();
                break;
            case "black_list":
                targetFragment = new BlackListFragment();
                break;
            case "my_moment":
                targetFragment = new MyMomentFragment();
                break;
            case "ban_wall":
                targetFragment = new BanWallFragment();
                break;
            case "long_no_reply":
                targetFragment = new NoReplyFragment();
                break;
            case "closed_friend":
                targetFragment = new ClosedFriendFragment();
                break;
            case "user_visit":
                targetFragment = new VisitTabFragment();
                break;
            case "user_relation":
                targetFragment = new UserRelationFragment();
                break;
            case "beauty_preview":
                targetFragment = new BeautyPreviewFragment();
                break;
            case "noble":
                targetFragment = new NobleFragment();
                break;
            case "wealth_charm":
                targetFragment = new WealthCharmFragment();
                break;
            case "profile":
                targetFragment = new UserDetailFragment();
                break;
            case "noble_set":
                targetFragment = new NobleSetFragment();
                break;
            case "hidden_setting":
                targetFragment = new HiddenSettingFragment();
                break;
            case "sand_pay":
                targetFragment = new SandpayResultFragment();
                break;
            case "price_set":
                targetFragment = new PriceSetFragment();
                break;
            case "videos_pager":
                targetFragment = new VideosPageFragment();
                break;
            // Unlisted keys keep targetFragment null and end in the error branch below.
            default:
                break;
        }
        if (targetFragment == null) {
            // The message is passed to m_2.E and the activity stays open with an empty container;
            // it does not finish itself.
            m_2.E(this, "页面参数异常！");
        } else {
            FragmentManager manager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.edit_fragment_container, targetFragment, null);
            // commitAllowingStateLoss lets the transaction run even after state has been saved;
            // the cost is that this change can be lost if the activity is then recreated.
            transaction.commitAllowingStateLoss();
        }
    }
}
