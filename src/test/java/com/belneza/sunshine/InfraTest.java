/*
 * Starts the app signed in through the helpers of ProfileTest, SettingsTest and HomeTest and
 * checks work whose result lies outside the page's own views. The tests cover a toast window over
 * a settings page, the device id the login request carries, the compressed photo that reaches the
 * server, the invite QR image and the greeting animation. The device-id tests clear static caches
 * with phoneOf, set the maker through ShadowBuild, give the app a provider, a bound service or
 * nothing, and read the id back from ApiServer.LOG. The photo and QR tests decode the stored bytes
 * or bitmap pixels with ImageIO and ZXing.
 */
package com.belneza.sunshine;

import static com.belneza.sunshine.ProfileTest.click;
import static com.belneza.sunshine.ProfileTest.find;
import static com.belneza.sunshine.ProfileTest.home;
import static com.belneza.sunshine.ProfileTest.meTab;
import static com.belneza.sunshine.ProfileTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import apiserver.ApiServer;
import app.anim.SayHiAnimation;
import app.invite.InviteFragment;
import app.invite.dialog.InvitationCardDialog;
import app.profile2.AlbumEditFragment;
import app.profile.model.CardViews;
import app.settings2.PriceSetFragment;
import app.settings2.PrivacySettingsFragment;
import oaid.BoundServiceIdSource;
import oaid.OaidHolder;
import oaid.OaidManager;
import oaid.ProviderIdSource;

/**
 * A page built on BindingFragment, and the jobs that run through the first
 * commit's copies of library code (device id, picture compression, QR card), from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class InfraTest {

    /** The texts of the toast windows (ToastManager's) shown over the activity. */
    static List<String> toastWindows(Activity over) {
        // WindowManagerGlobal holds every window the process has added; its getInstance and mViews
        // are reached by reflection because toast windows are not in the activity's view tree.
        Object global = ReflectionHelpers.callStaticMethod(WindowManagerGlobal.class, "getInstance");
        List<String> out = new ArrayList<>();
        // The view list is copied before the loop, so windows added or removed meanwhile do not
        // disturb the iteration.
        for (View view : new ArrayList<View>(ReflectionHelpers.getField(global, "mViews"))) {
            View message = view.findViewById(R.id.message);
            // A window counts only if it has a TextView with the id message, belongs to this
            // activity and is still attached, so a toast that has been removed drops out.
            if (message instanceof TextView && view.getContext() == over && view.isAttachedToWindow()) out.add(((TextView) message).getText().toString());
        }
        return out;
    }

    @Test
    public void bindingFragmentPageShowsTitleToastAndGoesBack() {
        // SettingsTest.settings opens the settings page for a newly signed-in man.
        Activity settings = SettingsTest.settings(StandIns.signedIn("小明", true));
        SettingsTest.click(settings.getWindow().getDecorView(), "隐私设置");
        SettingsTest.click(SettingsTest.page(settings, PrivacySettingsFragment.class).requireView(), "金币调价");
        Activity prices = next(settings);
        assertEquals(StaticContentActivity.class, prices.getClass());
        PriceSetFragment page = find(prices, PriceSetFragment.class);
        // The page's view is its binding's root.
        assertSame(page.binding.getRoot(), page.requireView());
        assertEquals("金币调价", ((TextView) page.requireView().findViewById(R.id.title)).getText().toString());
        // A man's chat prices are fixed: the toast says so, in a window over the page.
        StandIns.waitFor(() -> !page.videoOptions.isEmpty());
        click(page.requireView(), "视频通话");
        StandIns.waitFor(() -> toastWindows(prices).contains("视频聊天暂不支持调整。"));
        // A short toast goes away after two seconds.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of(), toastWindows(prices));
        // The page's back button finishes the activity that hosts it.
        page.requireView().findViewById(R.id.back).performClick();
        assertTrue(prices.isFinishing());
    }

    /** A vendor's OAID provider, as a Vivo phone has it. */
    public static class VivoIds extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns one row with a single column named value, whatever the URI or
            // selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            cursor.addRow(new Object[]{"vivo-oaid-42"});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A phone of this maker, whose device id the app has not looked up yet. */
    static void phoneOf(String manufacturer) {
        // The id lookups keep their results in static fields; clearing them makes each test look
        // the id up again, as on a phone the app has not met.
        OaidManager.instance = null;
        OaidManager.vendorType = -1;
        OaidHolder.value = null;
        ProviderIdSource.cachedOaid = null;
        // The maker set on Build decides which vendor's lookup the app tries.
        ShadowBuild.setManufacturer(manufacturer);
    }

    /** The oaid field of the last login the server received. */
    static String sentOaid() {
        String login = null;
        // The log is copied before it is scanned, and the last line naming login/token wins, so
        // after two logins the later one is read.
        for (String line : new ArrayList<>(ApiServer.LOG)) if (line.contains("login/token")) login = line;
        // The pattern keeps what follows an "oaid=" preceded by "{" or a space, up to the next
        // comma or closing brace; for example, "x {a=1, oaid=abc, b=2}" gives "abc".
        return login.replaceAll(".*[{ ]oaid=([^,}]*).*", "$1");
    }

    @Test
    public void loginSendsTheVendorsDeviceId() {
        phoneOf("vivo");
        // The provider is registered under this authority and bound to VivoIds, so a query there
        // gets VivoIds' row.
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.vivo.vms.IdProvider";
        info.packageName = "com.vivo.vms";
        info.name = VivoIds.class.getName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(info);
        Robolectric.setupContentProvider(VivoIds.class, info.authority);
        home(StandIns.signedIn("小明", true));
        assertEquals("vivo-oaid-42", sentOaid());
    }

    @Test
    public void loginSaysNotGetWhereThePhoneHasNoDeviceId() {
        phoneOf("nokia");
        home(StandIns.signedIn("小明", true));
        // A maker with no id source sends the fixed text NOT_GET.
        assertEquals("NOT_GET", sentOaid());
    }

    @Test
    public void huaweiIdFromItsServiceIsSentFromTheNextLoginOn() {
        phoneOf("HUAWEI");
        // BoundServiceIdSource keeps static state of its own that phoneOf does not clear, so the
        // test resets it here.
        BoundServiceIdSource.oaid = null;
        BoundServiceIdSource.installCheckDone = false;
        PackageInfo hms = new PackageInfo();
        hms.packageName = "com.huawei.hwid";
        hms.setLongVersionCode(1);
        // An installed package with this name gives the app a service to bind to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(hms);
        // The id service answers its one call with the id.
        Binder service = new Binder() {
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // For any transaction code, the reply is laid out as an AIDL String result: first
                // no exception, then the string.
                reply.writeNoException();
                reply.writeString("hw-oaid-7");
                return true;
            }
        };
        // A bindService call with this action and package connects to the Binder above.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage(hms.packageName),
                new ComponentName(hms.packageName, "IdService"), service);
        // The service answers on the main thread, after the start stopped waiting for it.
        home(StandIns.signedIn("小明", true));
        // The first login goes out before the id arrives, so it still sends NOT_GET.
        assertEquals("NOT_GET", sentOaid());
        // The test waits for the answer to land in OaidHolder.value before starting the next
        // login.
        StandIns.waitFor(() -> "hw-oaid-7".equals(OaidHolder.value));
        home(StandIns.signedIn("小明", true));
        // The second login sends the id stored during the first start.
        assertEquals("hw-oaid-7", sentOaid());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumPhotoIsCompressedBeforeUpload() throws Exception {
        Map<String, Object> me = StandIns.signedIn("小明", true);
        // The media permissions are granted before the album page opens.
        ProfileTest.grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        HomeTabsActivity home = home(me);
        click(meTab(home).requireView(), "个人主页");
        Activity edit = next(home);
        click(edit.getWindow().getDecorView(), "我的相册");
        Activity albumPage = next(edit);
        ProfileTest.tap(albumPage.findViewById(R.id.card_one));
        // The gallery hands over a 2000 x 2000 photo after running the app's compress engine on it, as
        // PictureSelector does on a phone (its check wants the phone's app directories, not Robolectric's).
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 2000 x 2000 PNG is written to the cache directory; NATIVE graphics mode makes
            // Bitmap encode real pixels.
            Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = LocalMedia.generateLocalMedia(RuntimeEnvironment.getApplication(), photo.getPath());
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        // The compress engine's callback stores the compressed path on the picked item and hands
        // it to the selector's result listener, the path a gallery pick takes.
        config.compressFileEngine.onStartCompress(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(Uri.fromFile(photo))),
                (source, compressed) -> {
                    picked.setCompressPath(compressed);
                    config.onResultCallListener.onResult(new ArrayList<>(List.of(picked)));
                });
        AlbumEditFragment album = find(albumPage, AlbumEditFragment.class);
        StandIns.waitFor(() -> ((CardViews) album.items.get(0)).title != null);
        click(albumPage.getWindow().getDecorView(), "保存");
        // Saving uploads the photo and adds one entry to user_image on the record.
        StandIns.waitFor(() -> ProfileTest.ids(me, "user_image").size() == 1);
        // The query string is cut off, and the last path segment is the key the file is stored
        // under in the server store.
        String url = ((String) ProfileTest.ids(me, "user_image").get(0)).replaceAll("\\?.*", "");
        byte[] stored = StandIns.server().store.files.get(url.substring(url.lastIndexOf('/') + 1));
        java.awt.image.BufferedImage image = ImageIO.read(new ByteArrayInputStream(stored));
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the PNG was re-encoded as JPEG.
        assertEquals(List.of(0xFF, 0xD8), List.of(stored[0] & 0xFF, stored[1] & 0xFF));
        // Each side of 2000 comes back as 1000, half the original size.
        assertEquals(List.of(1000, 1000), List.of(image.getWidth(), image.getHeight()));
    }

    @Test
    public void inviteCardQrReadsAsTheInviteLink() throws Exception {
        Map<String, Object> me = StandIns.signedIn("小明", true);
        HomeTabsActivity home = home(me);
        click(meTab(home).requireView(), "邀请好友");
        Activity share = next(home);
        InviteFragment invite = find(share, InviteFragment.class);
        // The QR content arrives from the server and is waited for before the card is opened.
        StandIns.waitFor(() -> invite.model.qrContent != null);
        invite.inviteButton.performClick();
        InvitationCardDialog card = (InvitationCardDialog) ((FragmentActivity) share).getSupportFragmentManager()
                .findFragmentByTag("invitation_action");
        Bitmap qr = ((BitmapDrawable) card.qrImage.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells ZXing that the bitmap holds only the code, so it reads the pixels
        // without searching for the code first.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(),
                qr.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
        // The QR must encode the server's download link with the user's code as its query
        // parameter.
        assertEquals(StandIns.server().baseUrl() + "app/download?code=" + me.get("user_code"), text);
    }

    @Test
    public void onlineListsSayHiButtonShowsTheApngPicture() {
        // Only the five seeds below are online.
        HomeTest.allOffline();
        for (int i = 0; i < 5; i++) HomeTest.seed("Girl" + i, false);
        RecyclerView list = HomeTest.home("Carl", true).findViewById(R.id.recycleview_destiny_online);
        // The row to greet is picked among the rows in view when a scroll comes to rest (or
        // after a load that found them laid out): the user moves the list a little.
        HomeTest.until(() -> list.getChildCount() > 0);
        // A one-pixel scroll ends with the list at rest, which is when a row's greeting button is
        // chosen.
        list.smoothScrollBy(0, 1);
        ImageView[] sayHi = new ImageView[1];
        HomeTest.until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                ImageView button = list.getChildAt(i).findViewById(R.id.btn_say_hi);
                // The last visible button found is kept, since any shown button is enough for the
                // check.
                if (button.getVisibility() == View.VISIBLE) sayHi[0] = button;
            }
            return sayHi[0] != null;
        });
        // A non-null frame shows that the drawable on the button is a SayHiAnimation that has a
        // frame to draw.
        assertNotNull(((SayHiAnimation) sayHi[0].getDrawable()).frame());
    }
}

