/*
 * Handles three call-screen buttons by action code: 0 toggles the local camera flag and asks the
 * fragment to reapply its devices, 1 requests the overlay window permission, and any other value
 * opens the coin dialog. The results of the permission request and the coin dialog go back to the
 * fragment through dispatcher objects built with a code.
 */
package app.call;

import android.view.View;

import com.belneza.sunshine.R;
import permissions.PermissionRequest;
import permissions.PermissionResultListener;
import app.adapters.CallbackDispatcher;
import app.base2.CallbackDispatcher2;
import app.user.info.CallHelper;

// 通话界面按钮的点击监听,按 action 区分
public final class CameraPermissionClickListener implements View.OnClickListener{
    public final BeautyCallFragment callFragment;
    public final int action;

    public CameraPermissionClickListener(BeautyCallFragment callFragment, int action) {
        this.action = action;
        this.callFragment = callFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action){
            case 0:
                // 控制相机的开启与否
                int staticInit = BeautyCallFragment.STATIC_INIT;
                // The flag flips before the icon is chosen, so the icon shows the new state;
                // refreshDevices then applies it.
                callFragment.cameraOff = !callFragment.cameraOff;
                callFragment.cameraButton.setBackgroundResource(callFragment.cameraOff ? R.drawable.video_camera_off : R.drawable.video_camera_on);
                callFragment.refreshDevices();
                break;
            case 1:
                // 申请悬浮窗权限
                staticInit = BeautyCallFragment.STATIC_INIT;
                PermissionRequest permissionRequest = new PermissionRequest(callFragment.requireContext());
                // The outcome of onResult, granted or not, goes to CallbackDispatcher with code 5;
                // onDenied is left empty, so a denial triggers nothing further here.
                permissionRequest.addPermissions("android.permission.SYSTEM_ALERT_WINDOW");
                CallbackDispatcher overlayResult = new CallbackDispatcher(callFragment, 5);
                permissionRequest.start(new PermissionResultListener() {
                    @Override
                    public void onResult(boolean granted) {
                        overlayResult.onOverlayPermission(granted);
                    }

                    @Override
                    public void onDenied(boolean permanently) {
                    }
                });
                break;
            default:
                staticInit = BeautyCallFragment.STATIC_INIT;
                // The coin dialog gets 6 and the peer's height as text, or null when there is no
                // peerDetail, and its result goes to CallbackDispatcher2 with code 4.
                CallHelper.showCoinDialog((androidx.appcompat.app.AppCompatActivity) callFragment.requireActivity(),6,callFragment.peerDetail == null ? null : String.valueOf(callFragment.peerDetail.height),new CallbackDispatcher2(callFragment,4));
        }
    }
}
