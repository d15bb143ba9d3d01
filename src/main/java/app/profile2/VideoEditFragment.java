/*
 * Shows four fixed video slots for the current user, filled from User's videoList, and lets the
 * user preview, pick, delete and submit them. Tapping an empty slot asks for photo permission
 * through PermissionResultCallback. CoverUploadCallback takes a picked video, shows a frame of it
 * with a loading icon and uploads that frame as a JPEG, then hands on to MediaUploadCallback. The
 * steps share three flags: completed switches the slots into delete mode, changed decides whether
 * leaving asks to save and whether uploadVideos posts, and uploadingCover makes leaving ask for
 * confirmation during a cover upload.
 */
package app.profile2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.belneza.sunshine.R;
import com.belneza.sunshine.common.activity.PhotoActivity;
import com.belneza.sunshine.common.model.PhotoPreviewData;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.model.UserMedia;
import com.luck.picture.lib.entity.LocalMedia;

import app.call2.CosUploader;
import app.call2.Downloader;
import app.callback2.ResultCallback;
import app.dialog3.SecondConfirmDialog;
import app.entrance.ActionClickListener;
import app.media.MediaPicker;
import app.message.NetworkResponseHandler;
import app.permission.dialog.PermissionHelper;
import app.res.DrawableUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoEditFragment extends Fragment {

    public static final int DEFAULT_POSITION = 0;

    public ImageView backButton;
    public TextView titleView;
    /**
     * Slot views are numbered 1 to 4 and match mediaList indices 0 to 3. cover shows the
     * thumbnail, action shows the play or loading icon, and delete and deleteArea are that slot's
     * delete controls.
     */
    public ImageView cover1;
    public ImageView cover2;
    public ImageView cover3;
    public ImageView cover4;
    public Button confirmButton;
    public Button editButton;
    public ImageView action1;
    public ImageView action2;
    public ImageView action3;
    public ImageView action4;
    public ImageView delete1;
    public ImageView delete2;
    public ImageView delete3;
    public ImageView delete4;
    public View deleteArea1;
    public View deleteArea2;
    public View deleteArea3;
    public View deleteArea4;

    /**
     * Holds the four UserMedia entries created in onViewCreated, one per slot. A slot counts as
     * filled only when its url is longer than 5 characters, and every method here uses that test.
     */
    public ArrayList mediaList;

    /** 防止素材不足提示对话框重复弹出 */
    public boolean dialogShown;
    /**
     * True means edit mode: filled slots show delete controls and taps on covers do nothing.
     * onResume resets it to false.
     */
    public boolean completed = false;
    /**
     * deleteMedia sets it. When true, leaving asks whether to save, and uploadVideos posts the
     * list instead of only showing a notice.
     */
    public boolean changed = false;
    /**
     * Set when CoverUploadCallback starts writing and uploading a cover, and cleared there if that
     * throws. While true, leaving asks for confirmation.
     */
    public boolean uploadingCover = false;

    /**
     * Finishes the activity only when nothing is pending; otherwise the shown dialog's callback
     * decides what happens next.
     */
    public final void exitPage() {
        if (!showExitConfirm()) {
            getActivity().finish();
        }
    }

    /**
     * Returns true whenever changed or uploadingCover is set, so the caller must not finish. The
     * return value depends only on those two flags, while the dialogs also need the activity to be
     * resumed.
     */
    public final boolean showExitConfirm() {
        SecondConfirmDialog dc;
        if (changed && getActivity() != null && getActivity().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            dc = new SecondConfirmDialog();
            dc.message = "是否保存本次视频编辑？";
            dc.callback = new ResultListenerB(this);
            dc.showNow(getActivity().getSupportFragmentManager(), "second_confirm");
            dc.setLeftRightText("取消", "确定");
            // requireDialog works only after showNow has created the dialog. Outside touches are
            // ignored so the user has to pick a button.
            dc.requireDialog().setCanceledOnTouchOutside(false);
        }
        // Checked independently of the save prompt, so when both flags are set both dialogs are
        // shown.
        if (uploadingCover && getActivity() != null && getActivity().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            dc = new SecondConfirmDialog();
            dc.message = "当前视频正在上传中，退出后将无法保存，是否仍然退出？";
            dc.callback = new ResultListenerC(this);
            dc.showNow(getActivity().getSupportFragmentManager(), "second_confirm");
            dc.setLeftRightText("取消", "确定");
            dc.requireDialog().setCanceledOnTouchOutside(false);
        }
        return changed || uploadingCover;
    }

    /** 上传视频信息到服务器，无视频时引导补充 */
    public final void uploadVideos(final boolean isBack) {
        JSONArray videos = new JSONArray();
        // Holds the 1-based number of the first empty slot. For example, with slots 1 and 3
        // filled, videos gets entries for slots 1 and 3 and emptyPosition becomes 2. With all four
        // filled it stays 0.
        int emptyPosition = 0;
        try {
            for (int j = 0; j < mediaList.size(); ++j) {
                UserMedia mm = (UserMedia) mediaList.get(j);
                JSONObject jb = new JSONObject();
                if (mm.url != null && mm.url.length() > 5) {
                    jb.put("video", mm.url);
                    jb.put("cover", mm.coverUrl);
                    videos.put(jb);
                } else if (emptyPosition <= 0) {
                    emptyPosition = j + 1;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        User user = User.getInstance();
        // dialogShown is set before showing, so the prompt appears at most once per fragment
        // instance. It applies only to VIP, verified-female users whose list has no video.
        if (!dialogShown && user.isVipIdentity() && user.isVerifiedFemale() && videos.length() == 0) {
            dialogShown = true;
            // Copied into a final local so the anonymous callback can capture it. Since videos is
            // empty here, every slot is empty and this value is 1.
            final int noVideoPos = emptyPosition;
            String apt = "需满足三张照片和一个视频才会获得更多推荐哦~";
            SecondConfirmDialog.showConfirmOnFragment(this, "noEnoughDialog", apt, 1, "取消", "", "上传视频", new ResultCallback() {
                @Override
                public final void onResult3(int which, Object param) {
                    // which == 2 leaves edit mode and opens slot noVideoPos; that slot is empty,
                    // so previewMedia asks for photo permission. which == 1 calls uploadVideos
                    // again, and because dialogShown is now true, that call skips the prompt.
                    if (which == 2) {
                        completed = false;
                        refreshEditState();
                        previewMedia(noVideoPos);
                    } else if (which == 1) {
                        uploadVideos(isBack);
                    }
                }
            });
        } else {
            // An unchanged list is not posted; only a notice is shown.
            if (!changed) {
                Context context = requireContext();
                androidx.fragment.app.m_2.E(context, "已更新");
            } else {
                // The JSONArray goes under the key "videos". NetworkResponseHandler gets the same
                // array and isBack to handle the reply.
                TreeMap pb = new TreeMap();
                pb.put("videos", videos);
                getContext();
                Downloader.postAsync("user-audit/up-videos", pb, new NetworkResponseHandler(this, videos, isBack));
            }
        }
    }

    // ========================================================================
    // 媒体选择回调
    // ========================================================================

    /**
     * 媒体选择回调 —— 选择视频后提取封面、保存并上传封面
     */
    public static final class CoverUploadCallback implements MediaPicker.MediaCallback {
        /**
         * 1-based slot number, the same numbering used by previewMedia and deleteMedia.
         */
        public final VideoEditFragment fragment;
        public final int position;

        public CoverUploadCallback(VideoEditFragment fragment, int position) {
            this.fragment = fragment;
            this.position = position;
        }

        @Override
        public final void onMediaPicked(LocalMedia media) {
            Bitmap bm = MediaPicker.extractVideoFrame(fragment.requireContext(), media.getPath());
            // A null frame ends the pick before any slot view or upload flag changes.
            if (bm == null) {
                Context context = fragment.requireContext();
                androidx.fragment.app.m_2.E(context, "文件上传异常，请联系平台客服人员!");
                return;
            }
            Context context = fragment.requireContext();
            // This loading drawable replaces the play icon in the slot's action view while the
            // upload runs.
            Drawable d = DrawableUtils.getDrawable(context, R.drawable.loading);
            context = fragment.requireContext();
            // A position outside 1 to 4 skips the view update but still uploads.
            switch (position) {
                case 1:
                    com.bumptech.glide.Glide.with(context)
                            .load(bm).into(fragment.cover1);
                    com.bumptech.glide.Glide.with(context)
                            .load(d).into(fragment.action1);
                    fragment.action1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    com.bumptech.glide.Glide.with(context)
                            .load(bm).into(fragment.cover2);
                    com.bumptech.glide.Glide.with(context)
                            .load(d).into(fragment.action2);
                    fragment.action2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    com.bumptech.glide.Glide.with(context).load(bm).into(fragment.cover3);
                    com.bumptech.glide.Glide.with(context).load(d).into(fragment.action3);
                    fragment.action3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    com.bumptech.glide.Glide.with(context).load(bm).into(fragment.cover4);
                    com.bumptech.glide.Glide.with(context).load(d).into(fragment.action4);
                    fragment.action4.setVisibility(View.VISIBLE);
                    break;
            }

            // The file name is fixed, so each pick overwrites the previous cover file in the app's
            // files directory.
            File tf = new File(fragment.requireContext().getFilesDir(), "v_cover.png");
            CosUploader uploader = CosUploader.getInstance(fragment.getContext());
            Context ctx = fragment.getContext();
            // Set before writing, so leaving the page from here on asks for confirmation.
            fragment.uploadingCover = true;
            try {
                FileOutputStream fos = new FileOutputStream(tf);
                // Compressed as JPEG at quality 30, which matches the "jpeg" type passed to
                // uploadFile.
                bm.compress(Bitmap.CompressFormat.JPEG, 30, fos);
                fos.flush();
                fos.close();
                // MediaUploadCallback gets the same media, context, slot and uploader for the next
                // step.
                uploader.uploadFile("jpeg", tf.getPath(),
                        new MediaUploadCallback(fragment, media, ctx, position, uploader));
            } catch (Exception ex) {
                // A failure while writing the file or starting the upload clears the flag so
                // leaving is not blocked. The slot keeps its frame and loading icon.
                ex.printStackTrace();
                fragment.uploadingCover = false;
            }
        }

        /**
         * Path-only and cancel results leave the slot unchanged.
         */
        @Override
        public final void onPathPicked(String key) {
        }

        @Override
        public final void onCancel() {
        }
    }

    // ========================================================================
    // 界面操作
    // ========================================================================

    public final void previewMedia(int position) {
        // In edit mode, taps on a cover do nothing.
        if (completed) {
            return;
        }
        // position is 1-based. Because the list always has four entries, 0 or anything above 4
        // throws IndexOutOfBoundsException.
        UserMedia media = (UserMedia) mediaList.get(position - 1);
        if (media.url != null && media.url.length() > 5) {
            // A filled slot opens PhotoActivity with a single item of kind 2, carrying the video
            // url as name and the cover as caption, selected at index 0.
            ArrayList<PhotoPreviewData> items = new ArrayList<>();
            PhotoPreviewData item = new PhotoPreviewData();
            item.kind = 2;
            item.name = media.url;
            item.caption = media.coverUrl;
            items.add(item);
            Intent intent = new Intent(requireContext(), PhotoActivity.class);
            intent.putParcelableArrayListExtra("PARAM_DATA", items);
            intent.putExtra("PARAM_SELECT_INDEX", 0);
            requireActivity().startActivity(intent);
            requireActivity().overridePendingTransition(
                    R.anim.photo_fade_in, R.anim.photo_fade_out);
        } else {
            // An empty slot starts picking through the permission request, with the slot number
            // passed along. The cast needs the host activity to be an AppCompatActivity.
            PermissionHelper.requestPhotos((androidx.appcompat.app.AppCompatActivity) getActivity(),
                    new PermissionResultCallback(this, position));
        }
    }

    public final void deleteMedia(int position) {
        // Clears this slot's data in place, so the list keeps four entries and later slots do not
        // shift.
        UserMedia media = (UserMedia) mediaList.get(position - 1);
        media.url = null;
        media.coverUrl = null;
        switch (position) {
            case 1:
                delete1.setVisibility(View.GONE);
                deleteArea1.setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(requireContext()).clear(cover1);
                // INVISIBLE keeps the icon's layout space, while the delete controls use GONE.
                action1.setVisibility(View.INVISIBLE);
                break;
            case 2:
                delete2.setVisibility(View.GONE);
                deleteArea2.setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(requireContext()).clear(cover2);
                action2.setVisibility(View.INVISIBLE);
                break;
            case 3:
                delete3.setVisibility(View.GONE);
                deleteArea3.setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(requireContext()).clear(cover3);
                action3.setVisibility(View.INVISIBLE);
                break;
            case 4:
                delete4.setVisibility(View.GONE);
                deleteArea4.setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(requireContext()).clear(cover4);
                action4.setVisibility(View.INVISIBLE);
                break;
        }
        // Makes leaving ask to save and makes uploadVideos post the edited list.
        changed = true;
    }

    // ========================================================================
    // 编辑状态刷新
    // ========================================================================

    public final void refreshEditState() {
        int mediaSize = mediaList.size();
        for (int g = 0; g < mediaSize; ++g) {
            UserMedia mm = (UserMedia) mediaList.get(g);
            // Delete controls appear only for filled slots in edit mode. For example, with
            // completed false every delete control is hidden.
            boolean hasVideo = mm.url != null && mm.url.length() > 5 && completed;
            switch (g) {
                case 0:
                    delete1.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
                    deleteArea1.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
                    break;
                case 1:
                    delete2.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
                    deleteArea2.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
                    break;
                case 2:
                    delete3.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
                    deleteArea3.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
                    break;
                case 3:
                    delete4.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
                    deleteArea4.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
                    break;
            }
        }
        editButton.setText(String.format("%s", completed ? "完成" : "编辑"));
    }

    // ========================================================================
    // Android 生命周期
    // ========================================================================

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_video, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every return to the page leaves edit mode and hides the delete controls.
        completed = false;
        refreshEditState();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.title);
        backButton = view.findViewById(R.id.back);
        cover1 = view.findViewById(R.id.cover_1);
        cover2 = view.findViewById(R.id.cover_2);
        cover3 = view.findViewById(R.id.cover_3);
        cover4 = view.findViewById(R.id.cover_4);
        confirmButton = view.findViewById(R.id.btn_confirm);
        action1 = view.findViewById(R.id.action_1);
        action2 = view.findViewById(R.id.action_2);
        action3 = view.findViewById(R.id.action_3);
        action4 = view.findViewById(R.id.action_4);
        editButton = view.findViewById(R.id.btn_edit);
        delete1 = view.findViewById(R.id.delete_1);
        delete2 = view.findViewById(R.id.delete_2);
        delete3 = view.findViewById(R.id.delete_3);
        delete4 = view.findViewById(R.id.delete_4);
        deleteArea1 = view.findViewById(R.id.btn_d_1);
        deleteArea2 = view.findViewById(R.id.btn_d_2);
        deleteArea3 = view.findViewById(R.id.btn_d_3);
        deleteArea4 = view.findViewById(R.id.btn_d_4);
        titleView.setText("我的视频");
        // Starts with four empty slots, so the list has four entries even when the user has fewer
        // videos.
        mediaList = new ArrayList();

        for (int t = 0; t < 4; ++t) {
            UserMedia m = new UserMedia();
            mediaList.add(m);
        }

        User user = User.getInstance();
        // Only the user's first four videos fill slots 1 to 4. Any further ones are skipped here
        // and are therefore left out of what uploadVideos sends.
        for (int v = 0; v < user.videoList.size(); ++v) {
            if (v < 4) {
                UserMedia m = (UserMedia) user.videoList.get(v);
                UserMedia tm = (UserMedia) mediaList.get(v);
                // Fields are copied into the fragment's own UserMedia objects, so deleteMedia
                // clears these copies rather than the user's list entries.
                tm.coverUrl = m.coverUrl;
                tm.url = m.url;
            }
        }

        Context ctx = getContext();
        for (int q = 0; q < mediaList.size(); ++q) {
            UserMedia m = (UserMedia) mediaList.get(q);
            Context c = requireContext();
            Drawable playIcon = DrawableUtils.getDrawable(c, R.drawable.play_white);
            // An empty slot keeps its default look; a filled one loads its cover and the white
            // play icon.
            if (m.url == null || m.url.length() <= 5) {
                continue;
            }
            switch (q) {
                case 0:
                    com.bumptech.glide.Glide.with(ctx).load(m.coverUrl).into(cover1);
                    com.bumptech.glide.Glide.with(ctx).load(playIcon).into(action1);
                    action1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    com.bumptech.glide.Glide.with(ctx).load(m.coverUrl).into(cover2);
                    com.bumptech.glide.Glide.with(ctx).load(playIcon).into(action2);
                    action2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    com.bumptech.glide.Glide.with(ctx).load(m.coverUrl).into(cover3);
                    com.bumptech.glide.Glide.with(ctx).load(playIcon).into(action3);
                    action3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    com.bumptech.glide.Glide.with(ctx).load(m.coverUrl).into(cover4);
                    com.bumptech.glide.Glide.with(ctx).load(playIcon).into(action4);
                    action4.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // Listener classes are shared across views and told apart by their int argument, such as 0
        // on back and 1 on confirm for RecordActionClickListener.
        backButton.setOnClickListener(new RecordActionClickListener(this, 0));
        cover1.setOnClickListener(new SlotOneClickListener(this, 0));
        cover2.setOnClickListener(new SlotTwoClickListener(this, 0));
        cover3.setOnClickListener(new SlotThreeClickListener(this, 0));
        cover4.setOnClickListener(new ActionClickListener(this, 0x11));
        confirmButton.setOnClickListener(new RecordActionClickListener(this, 1));
        editButton.setOnClickListener(new ToggleClickListener(this, 1));
        deleteArea1.setOnClickListener(new SlotOneClickListener(this, 1));
        deleteArea2.setOnClickListener(new SlotTwoClickListener(this, 1));
        deleteArea3.setOnClickListener(new SlotThreeClickListener(this, 1));
        deleteArea4.setOnClickListener(new ToggleClickListener(this, 0));
    }
}
