/*
 * Shows a bottom-anchored card with the user's invitation code and a QR image, and shares a
 * snapshot of that card to QQ, Qzone or WeChat. prepareAndShare uses isSharing to block
 * overlapping shares. It renders the card container once, into cardBitmap and a file in the
 * external cache, then passes the platform type to dispatchShare. dispatchShare gives the file
 * path to the QQ and Qzone SDK calls and sends the in-memory bitmap through shareToWechat; each
 * path that starts a share dismisses the dialog. qrContent must be set before the view is created,
 * because the QR image is drawn only in onViewCreated.
 */
package app.invite.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.m_2;

import app.dialog3.ClickDispatcher;
import app.dialog3.DialogClickListener;
import app.dialog3.DispatchClickListener;
import app.media.QrCodeGenerator;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** 邀请码名片对话框 */
public class InvitationCardDialog extends DialogFragment {

    public static final int DEFAULT_TYPE = 0;

    /** 是否处于分享中 */
    public boolean isSharing = false;

    /* 微信平台 **/
    public IWXAPI wxApi;

    /**
     * Content encoded into the QR image; it is read only in onViewCreated, so a value assigned
     * later never appears.
     */
    public String qrContent;
    /** 待分享图片路径 */
    public String imagePath;
    /** 待分享图片 */
    public Bitmap cardBitmap;

    /**
     * These views stay null until onViewCreated looks them up; each of the four buttons gets its
     * own listener class and integer code.
     */
    public ImageView qrImage;
    public TextView codeText;
    /** 用于生成分享图片的背景布局 */
    public ConstraintLayout cardContainer;
    public ImageView qqButton;
    public ImageView qzoneButton;
    public ImageView momentButton;
    public ImageView wechatButton;

    @Override
    public final View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to its dialog itself.
        return layoutInflater.inflate(R.layout.dialog_invitation_action, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Dims the screen behind by 30%, anchors the window to the bottom at full width and clears
        // the window background, so only the inflated layout's own drawing shows.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = .3f;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(layoutParams);

        cardContainer = view.findViewById(R.id.card_container);
        qrImage = view.findViewById(R.id.image_qr);
        codeText = view.findViewById(R.id.code);
        qqButton = view.findViewById(R.id.btn_qq);
        qzoneButton = view.findViewById(R.id.btn_qzone);
        momentButton = view.findViewById(R.id.btn_wxmoment);
        wechatButton = view.findViewById(R.id.btn_wechat);

        // Shows the current user's code after the prefix; a null userCode is formatted as the text
        // null.
        codeText.setText(
                String.format(
                        "邀请码：%s",
                        User.getInstance().userCode));

        // The integer passed with this to each listener is read by that listener class, not by
        // this dialog.
        qqButton.setOnClickListener(new DialogClickListener(this, 3));
        qzoneButton.setOnClickListener(new ClickDispatcher(this, 5));
        momentButton.setOnClickListener(new app.dialog5.DialogClickListener(this, 8));
        wechatButton.setOnClickListener(new DispatchClickListener(this, 4));

        // The same pixel value is used for both width and height, which gives a square QR bitmap.
        int px = m_2.e(requireContext(), 60f);
        // A failure to build the QR image is only logged; qrImage stays without a bitmap while the
        // rest of the dialog still works.
        try {
            Bitmap bitmap = QrCodeGenerator.createQrBitmap(px, px, qrContent);
            qrImage.setImageBitmap(bitmap);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 分发分享
     * @param type 分享目标平台
     */
    public final void dispatchShare(int type) {
        // Types 0 and 1 share the saved file through the QQ SDK, and 2 and 3 send cardBitmap to
        // WeChat moments or chat; any other value shares nothing but still clears isSharing below.
        switch (type) {
            case 0:
                // Both QQ branches set the SDK's permission flag before the install check.
                Tencent.setIsPermissionGranted(true);
                if (!Tencent.isSupportShareToQQ(requireContext())) {
                    // If QQ is not installed, only the prompt is shown and the dialog stays open.
                    m_2.E(requireContext(), "请先安装QQ应用！");
                } else {
                    Tencent tencent = Tencent.createInstance(
                            "YOUR_QQ_APP_ID",
                            requireContext(),
                            String.format("%s.fileprovider", "com.example.app"));
                    // req_type 5 with imageLocalUrl asks QQ to share the local image file found at
                    // imagePath.
                    Bundle bundle = new Bundle();
                    bundle.putInt("req_type", 5);
                    bundle.putString("imageLocalUrl", imagePath);
                    tencent.shareToQQ(requireActivity(), bundle, new QqShareListener());
                    dismiss();
                }
                break;
            case 1:
                Tencent.setIsPermissionGranted(true);
                if (!Tencent.isSupportShareToQQ(requireContext())) {
                    m_2.E(requireContext(), "请先安装QQ应用！");
                } else {
                    // Qzone takes a list of image paths; here the list holds only the single card
                    // file.
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(imagePath);
                    Tencent tencent = Tencent.createInstance(
                            "YOUR_QQ_APP_ID",
                            requireContext(),
                            String.format("%s.fileprovider", "com.example.app"));
                    Bundle bundle = new Bundle();
                    bundle.putInt("req_type", 3);
                    bundle.putStringArrayList("imageUrl", arrayList);
                    tencent.publishToQzone(requireActivity(), bundle, new QzoneShareListener());
                    dismiss();
                }
                break;
            case 2:
                shareToWechat(true);
                break;
            case 3:
                shareToWechat(false);
                break;
        }
        // Runs after every branch, including the ones where QQ is missing, so a new share can
        // start; it runs as soon as the SDK calls return, not when the user finishes in the other
        // app.
        isSharing = false;
    }

    /**
     * 准备分享图片
     * @param type 分享目标平台
     */
    public final void prepareAndShare(int type) {
        // 若此时正在分享中，则返回
        if (isSharing) {
            return;
        } else {
            isSharing = true;
        }
        // 若图片已生成，则直接分享
        if (imagePath != null && imagePath.length() > 5) {
            dispatchShare(type);
        }
        // 否则应先生成图片
        else {
            // Renders the container through the view's drawing cache; cardBitmap is that cache
            // bitmap, not a separate copy.
            cardContainer.setDrawingCacheEnabled(true);
            cardContainer.buildDrawingCache();
            cardBitmap = cardContainer.getDrawingCache();
            // Each render overwrites the same file name in the app's external cache directory.
            File file = new File(
                    requireContext().getExternalCacheDir(),
                    "/invitation_card.jpeg");
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                cardBitmap.compress(
                        Bitmap.CompressFormat.PNG,
                        100,
                        fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                // imagePath is set only after the file has been written and closed, so a failed
                // write leaves it unset and the next attempt renders again.
                imagePath = file.getPath();
                // The FileProvider authority here matches the one given to Tencent.createInstance;
                // the package named below gets read permission on the content URI before any share
                // runs.
                Uri uri = FileProvider.getUriForFile(
                        requireContext(),
                        String.format("%s.fileprovider", "com.example.app"),
                        file);
                requireContext().grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                dispatchShare(type);
            } catch (Exception exception) {
                exception.printStackTrace();
                isSharing = false;
            }
        }
    }

    /**
     * 分享至微信平台
     * @param isToMoment 是否分享至朋友圈
     */
    public final void shareToWechat(boolean isToMoment) {
        // The WeChat API object is created and registered once per dialog instance and then reused
        // on later calls.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(
                    requireContext(),
                    "YOUR_WECHAT_APP_ID",
                    true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        // The full card bitmap goes into the message, and a 100 by 100 scaled copy, compressed as
        // JPEG at quality 80, becomes thumbData.
        WXImageObject imageObject = new WXImageObject(cardBitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(cardBitmap, 100, 100, true);
        // Recycling comes after the thumbnail has been scaled from this bitmap, because scaling
        // needs the original pixels intact.
        cardBitmap.recycle();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        mediaMessage.thumbData = outputStream.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is a prefix plus the current time in milliseconds, so requests made
        // in different milliseconds get distinct ids.
        req.transaction = "image" + System.currentTimeMillis();
        req.message = mediaMessage;
        // true selects the timeline (moments) scene; false selects a one-to-one chat session.
        req.scene = isToMoment ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
        dismiss();
    }
}
