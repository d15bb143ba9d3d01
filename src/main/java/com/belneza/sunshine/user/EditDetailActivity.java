/*
 * Hosts one profile edit fragment, chosen by the page extra: 1 or missing for audio, 2 for album,
 * 3 for video. It is placed in edit_fragment_container. On back press the current fragment's check
 * runs first, and a true result consumes the press.
 */
package com.belneza.sunshine.user;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.m_2;

import app.base.BaseActivity;

import com.belneza.sunshine.R;

import app.profile2.AlbumEditFragment;
import app.profile2.EditAudioFragment;
import app.profile2.VideoEditFragment;

public class EditDetailActivity extends BaseActivity {
    public Fragment currentFragment;
    public androidx.fragment.app.FragmentTransaction transaction;

    /**
     * This can serve as a layout onClick handler. It finishes directly and skips the fragment
     * checks done in onBackPressed.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Only the fragment type matching currentFragment is consulted, and a false result falls
     * through to the default back handling.
     */
    @Override
    public final void onBackPressed() {
        Fragment currentFragment = this.currentFragment;
        if (currentFragment instanceof EditAudioFragment) {
            if (((EditAudioFragment) currentFragment).canExit()) {
                return;
            }
        } else if (currentFragment instanceof AlbumEditFragment) {
            if (((AlbumEditFragment) currentFragment).checkUnsavedChanges()) {
                return;
            }
        } else if ((currentFragment instanceof VideoEditFragment) && ((VideoEditFragment) currentFragment).showExitConfirm()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_detail);
        // A missing extra defaults to 1, which shows the audio editor.
        int page = getIntent().getIntExtra("page", 1);
        if (page != 1) {
            if (page != 2) {
                if (page == 3) {
                    this.currentFragment = new VideoEditFragment();
                }
            } else {
                this.currentFragment = new AlbumEditFragment();
            }
        } else {
            this.currentFragment = new EditAudioFragment();
        }
        FragmentManager ffm = getSupportFragmentManager();
        this.transaction = m_2.m(ffm, ffm);
        this.transaction.replace(R.id.edit_fragment_container, this.currentFragment, null);
        // Allowing state loss lets the commit run after the state has been saved, though that
        // change may then be missing on restore.
        this.transaction.commitAllowingStateLoss();
    }
}
