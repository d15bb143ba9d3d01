/*
 * Shows the settings menu as a list and opens a chosen entry either as a sub-page fragment in the
 * fragment container or, for the system entry, as the platform settings screen. loadData builds
 * the menu from the parallel SettingsMenu title and key lists, filtering by registration age, push
 * state and noble data. setupListeners can also open a sub-page straight from the "page" intent
 * extra. Every sub-page goes through replaceFragment under the one tag "replaceFragmentTag", and
 * removeFragment, initViews and onBackPressed find the current sub-page by that tag. The action
 * button is invisible while a sub-page is attached and visible otherwise.
 */
package com.belneza.sunshine.user.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseBindingActivity;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import app.ui.binding.ButtonListBinding;
import app.ui.binding.StatusBarBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.dialog3.DialogClickListener;

import permissions.PermissionUtils;

import app.settings.list.SettingListAdapter;

import app.settings.SettingsMenu;

import app.settings2.AboutFragment;
import app.settings2.AccountSecurityFragment;
import app.settings2.IdentityVerifyFragment;
import app.settings2.MessageNoticeFragment;
import app.settings2.NobleSetFragment;
import app.settings2.PrivacySettingsFragment;
import app.settings2.ShareBindFragment;
import app.settings2.UserSettingsFragment;
import app.settings2.VerifyResult;
import app.settings2.YoungModeFragment;

import androidx.viewbinding.ViewBinding;

import util.ViewFinder;

import app.vip.VipFloating;

public class SettingsActivity extends BaseBindingActivity {

    // 系统设置页请求码
    private static final int REFRESH_EMAIL_CODE = 1025;
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    @Override
    public final String getPageTitle() {
        return "设置";
    }

    /**
     * Hides the action button when a sub-page is already attached under the shared tag, for
     * example one the fragment manager restored after the activity was recreated. This keeps the
     * button matching the state that replaceFragment and removeFragment maintain.
     */
    @Override
    public final void initViews() {
        super.initViews();
        ((ButtonListBinding) binding).actionButton.setVisibility(getSupportFragmentManager().findFragmentByTag("replaceFragmentTag") != null ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_settings, null, false);
        // id always names the view being looked up, so if any lookup below returns null the
        // exception at the end names the first missing view. The binding is built only when all
        // required views are found.
        int id = R.id.btn_logout;
        Button button = (Button) ViewFinder.findChildViewById(R.id.btn_logout, view);
        if (button != null) {
            id = R.id.fragment_container;
            if ((FragmentContainerView) ViewFinder.findChildViewById(R.id.fragment_container, view) != null) {
                id = R.id.navigation;
                View navigation = ViewFinder.findChildViewById(R.id.navigation, view);
                if (navigation != null) {
                    StatusBarBinding.bind(navigation);
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.recycler_view, view);
                    if (recyclerView != null) {
                        return new ButtonListBinding((ConstraintLayout) view, button, recyclerView);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupListeners() {
        ((ButtonListBinding) binding).actionButton.setOnClickListener(new DialogClickListener(this, 8));
        // 打开子页面
        String fragment = getIntent().getStringExtra("page");
        if (fragment != null) {
            // A "page" extra holding a menu key opens that sub-page at once through the same
            // switch the menu uses. A key that matches no case opens nothing.
            SettingsMenu menu = new SettingsMenu();
            menu.summary = fragment;
            openSettingPage(menu);
        }
    }

    @Override
    public final void loadData() {
        // 获取用户信息
        User userInfo = User.getInstance();
        // 根据用户注册时间判断是否显示全部菜单
        long regTimeStamp = Long.parseLong("432000");// 五天，单位秒
        // An empty createTime, or one that fails to parse (the catch), leaves the five-day default
        // in place. That default is above the two-day limit below, so the last menu entry is then
        // hidden.
        if (!TextUtils.isEmpty(userInfo.createTime)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date regDate = sdf.parse(userInfo.createTime);
                Date curDate = new Date();
                long diff = curDate.getTime() - regDate.getTime();
                // Elapsed seconds since registration, with abs so a createTime in the future still
                // gives a positive age. A registration one day ago gives 86400.
                regTimeStamp = Math.abs((int) (diff / 1000));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 172800 seconds is two days. Age 86400 with pushState "0" gives showNew true, while the
        // 432000 default never does.
        boolean showNew = regTimeStamp < 172800 && userInfo.pushState.equals("0");
        // 绑定列表
        RecyclerView listView = ((ButtonListBinding) binding).listView;
        ArrayList<SettingsMenu> menus = new ArrayList<>();
        List<String> titles = SettingsMenu.SETTINGS_TITLES;
        // Without showNew the last title is dropped. Titles and keys share index i, so
        // SETTINGS_KEYS must hold at least count entries in the same order as the titles.
        int count = showNew ? titles.size() : titles.size() - 1;
        boolean showNoble = VipFloating.isPositiveNumber(User.getInstance().vipId);
        for (int i = 0; i < count; i++) {
            String key = SettingsMenu.SETTINGS_KEYS.get(i);
            // The "noble_set" entry appears only when VipFloating.isPositiveNumber accepts the user's noble
            // data; every other entry is always added.
            if (!"noble_set".equals(key) || showNoble) {
                SettingsMenu menu = new SettingsMenu();
                menu.title = titles.get(i);
                menu.summary = key;
                menus.add(menu);
            }
        }
        listView.setAdapter(new SettingListAdapter(this, this, menus));
    }

    /**
     * 替换显示fragment
     *
     * @param fragment fragment
     */
    public final void replaceFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = m_2.m(manager, manager);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The shared tag is what later lookups use to find this sub-page. commit() throws if
        // called after the activity state is saved, unlike the state-loss-tolerant commits in
        // removeFragment and onBackPressed.
        transaction.replace(R.id.fragment_container, fragment, "replaceFragmentTag");
        transaction.commit();
        // The button stays hidden until removeFragment makes it visible again.
        if (binding != null) ((ButtonListBinding) binding).actionButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 打开二级页面
     */
    public final void openSettingPage(SettingsMenu menu) {
        // fragment stays null for the system settings case and for any unknown key, so nothing
        // replaces the list.
        Fragment fragment = null;
        switch (menu.summary) {
            case "user_set":
                fragment = new UserSettingsFragment();
                break;
            case "new_message":
                fragment = new MessageNoticeFragment();
                break;
            case "system_set":
                Intent settingsIntent;
                // 跳转系统设置
                settingsIntent = PermissionUtils.getSettingsIntent(
                        this,
                        PermissionUtils.toList(new String[]{"android.permission.NOTIFICATION_SERVICE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
                );
                // Launches the settings screen built for the notification and location permissions
                // with request code 1025. This branch sets no fragment.
                startActivityForResult(settingsIntent, REFRESH_EMAIL_CODE);
                break;
            case "about_app":
                fragment = new AboutFragment();
                break;
            case "privacy_set":
                fragment = new PrivacySettingsFragment();
                break;
            case "yong_mode":
                fragment = new YoungModeFragment();
                break;
            case "noble_set":
                fragment = new NobleSetFragment();
                break;
            case "account_security":
                fragment = new AccountSecurityFragment();
                break;
            case "bind_invitation":
                fragment = new ShareBindFragment();
                break;
        }
        if (fragment != null) replaceFragment(fragment);
    }

    /**
     * 移除正在显示的fragment
     */
    public final void removeFragment() {
        // Does nothing when no sub-page is attached. Otherwise it removes the sub-page with
        // commitAllowingStateLoss, so a removal after the state is saved does not throw, and shows
        // the action button again.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("replaceFragmentTag");
        if (fragment == null) return;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = m_2.m(manager, manager);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
        if (binding != null) ((ButtonListBinding) binding).actionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onBackPressed() {
        // Back is handled in layers. First comes a nested page inside the account security or
        // young mode sub-page, then the sub-page itself through removeFragment. The default
        // behaviour runs only when no sub-page is attached.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("replaceFragmentTag");
        if (fragment instanceof AccountSecurityFragment) {
            // 账户安全子页面返回处理
            AccountSecurityFragment accountFragment = (AccountSecurityFragment) fragment;
            boolean isHandled = true;
            // When the account page has its own child under the shared tag, back refreshes the
            // phone number before removing that child, and the account page stays open. With no
            // child, control falls through to removing the account page itself.
            if (accountFragment.getChildFragmentManager().findFragmentByTag("replaceFragmentTag") != null) {
                Fragment childFragment = accountFragment.getChildFragmentManager().findFragmentByTag("replaceFragmentTag");
                if (childFragment != null) {
                    // 刷新手机号
                    accountFragment.refreshPhone();
                    FragmentManager manager = accountFragment.getChildFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.remove(childFragment);
                    transaction.commitAllowingStateLoss();
                }
            } else {
                isHandled = false;
            }
            if (isHandled) return;
        } else if (fragment instanceof YoungModeFragment) {
            // 青少年模式子页面返回处理
            boolean isHandled = false;
            // 子fragment堆栈
            FragmentManager manager = ((YoungModeFragment) fragment).getChildFragmentManager();
            // Young mode children are looked up by the same tag, but in the young mode fragment's
            // own child manager.
            Fragment childFragment = manager.findFragmentByTag("replaceFragmentTag");
            // 根据fragment堆栈操作分别处理
            if (childFragment instanceof IdentityVerifyFragment) {
                // 身份验证界面
                IdentityVerifyFragment verifyFragment = (IdentityVerifyFragment) childFragment;
                Fragment parentFragment = verifyFragment.getParentFragment();
                if (parentFragment instanceof YoungModeFragment) {
                    // 有父fragment
                    YoungModeFragment youngFragment = (YoungModeFragment) verifyFragment.getParentFragment();
                    // 判断来源
                    if (verifyFragment.forgetMode) {
                        // 忘记密码界面验证返回结果页
                        VerifyResult resultFragment = VerifyResult.create(true, false);
                        youngFragment.showFragment(resultFragment);
                    } else {
                        // 返回青少年首页
                        youngFragment.hideFragment();
                    }
                } else {
                    // 顶级，无父fragment
                    if (verifyFragment.getActivity() != null) {
                        // An identity check whose parent is not the young mode page closes the
                        // whole hosting activity.
                        verifyFragment.getActivity().finish();
                    }
                }
                isHandled = true;
            } else if (childFragment != null) {
                // 青少年子fragment，返回到首页
                ((YoungModeFragment) fragment).hideFragment();
                // Any other young mode child is hidden the same way. With no child at all,
                // isHandled stays false and the young mode page itself is removed below.
                isHandled = true;
            }
            // 已处理当前页面返回事件
            if (isHandled) return;
        }
        // 移除正在显示的fragment
        if (fragment != null) {
            // The return keeps super.onBackPressed from also running once the sub-page is removed.
            removeFragment();
            return;
        }
        super.onBackPressed();
    }
}
