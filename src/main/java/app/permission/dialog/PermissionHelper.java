/*
 * Asks for groups of runtime permissions in two steps. If every permission in a group is already
 * granted, the callback gets true at once. Otherwise an explanatory SecondConfirmDialog is shown
 * first. Confirming it starts a PermissionRequest and forwards its granted result to the callback,
 * while cancelling it reports false. When the request reports a denial, showPermissionDeniedDialog
 * may show a second dialog that opens the app's system settings page. Every method is static and
 * needs an AppCompatActivity, whose fragment manager hosts the dialogs and which launches the
 * settings screen.
 */
package app.permission.dialog;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.belneza.sunshine.R;

import java.util.ArrayList;

import app.dialog3.SecondConfirmDialog;
import permissions.PermissionRequest;
import permissions.PermissionResultListener;

/**
 * Holds no state; each request builds its own dialog and PermissionRequest. Because it shows
 * fragments, it must be called on the main thread.
 */
public final class PermissionHelper {

    /**
     * 确保麦克风权限已授予
     */
    public static void requestMicrophone(AppCompatActivity context, PermissionCallback callback) {
        // RECORD_AUDIO and BLUETOOTH_CONNECT are checked and requested together, so both must be
        // held to skip the dialog.
        String[] PERMISSIONS_MICROPHONE = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH_CONNECT
        };

        // When the group is already held, the callback runs synchronously and no dialog appears.
        if (PermissionRequest.isGranted(context, PERMISSIONS_MICROPHONE)) {
            callback.onComplete(true);
            return;
        }

        // The system prompt is reached only after the user confirms this explanatory dialog.
        SecondConfirmDialog confirmDialog = new SecondConfirmDialog();
        confirmDialog.callback = new SecondConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // A fresh request is made for each confirmation, and its granted value goes
                // straight to the caller.
                PermissionRequest permissionRequest = new PermissionRequest(context);
                permissionRequest.addPermissions(PERMISSIONS_MICROPHONE);
                permissionRequest.start(new PermissionResultListener() {
                    @Override
                    public void onResult(boolean granted) {
                        callback.onComplete(granted);
                    }

                    @Override
                    public void onDenied(boolean shouldShow) {
                        // The type key selects both the settings permission list and the message
                        // in showPermissionDeniedDialog, so it must match one of the cases there
                        // or the defaults are used.
                        showPermissionDeniedDialog(shouldShow, context, "microphone");
                    }
                });
            }

            @Override
            public void onCancel() {
                // Dismissing the explanation is reported to the caller as not granted.
                callback.onComplete(false);
            }
        };
        // showNow commits the fragment transaction synchronously, so the dialog is attached before
        // the text setters below run.
        confirmDialog.showNow(context.getSupportFragmentManager(), "permission_location");
        // The labels read cancel on the left and confirm on the right.
        confirmDialog.setLeftRightText("取消", "确定");
        confirmDialog.setTitleText("允许麦克风、连接附近的设备权限，用于录制、发送、蓝牙耳机播放音频消息和进行语音通话");
    }

    /**
     * 确保地理位置权限已授予
     */
    public static void requestLocation(AppCompatActivity context, PermissionCallback callback) {
        // This follows the same flow as requestMicrophone; both coarse and fine location must be
        // held to skip the dialog.
        String[] PERMISSIONS_LOCATION = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        if (PermissionRequest.isGranted(context, PERMISSIONS_LOCATION)) {
            callback.onComplete(true);
            return;
        }

        // The explanatory dialog goes first, and confirming it leads to the system request for
        // both location permissions.
        SecondConfirmDialog confirmDialog = new SecondConfirmDialog();
        confirmDialog.callback = new SecondConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionRequest permissionRequest = new PermissionRequest(context);
                permissionRequest.addPermissions(PERMISSIONS_LOCATION);
                permissionRequest.start(new PermissionResultListener() {
                    @Override
                    public void onResult(boolean granted) {
                        callback.onComplete(granted);
                    }

                    @Override
                    public void onDenied(boolean shouldShow) {
                        // The "location" key maps to ACCESS_FINE_LOCATION on the settings page.
                        showPermissionDeniedDialog(shouldShow, context, "location");
                    }
                });
            }

            @Override
            public void onCancel() {
                callback.onComplete(false);
            }
        };
        confirmDialog.showNow(context.getSupportFragmentManager(), "permission_location");
        confirmDialog.setLeftRightText("取消", "确定");
        confirmDialog.setTitleText("允许位置授权，用于获取您附近的人，当您开启位置权限后，您附近当人也可发现您");
    }

    /**
     * 确保照片权限已授予
     */
    public static void requestPhotos(AppCompatActivity context, PermissionCallback callback) {
        // Image and video media read permissions are requested as one group, and both must be held
        // to skip the dialog.
        String[] PERMISSIONS_PHOTO = {
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
        };

        if (PermissionRequest.isGranted(context, PERMISSIONS_PHOTO)) {
            callback.onComplete(true);
            return;
        }

        SecondConfirmDialog confirmDialog = new SecondConfirmDialog();
        confirmDialog.callback = new SecondConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionRequest permissionRequest = new PermissionRequest(context);
                permissionRequest.addPermissions(PERMISSIONS_PHOTO);
                permissionRequest.start(new PermissionResultListener() {
                    @Override
                    public void onResult(boolean granted) {
                        callback.onComplete(granted);
                    }

                    @Override
                    public void onDenied(boolean shouldShow) {
                        // The "photo" key selects the storage-themed message and list in
                        // showPermissionDeniedDialog.
                        showPermissionDeniedDialog(shouldShow, context, "photo");
                    }
                });
            }

            @Override
            public void onCancel() {
                callback.onComplete(false);
            }
        };
        // The dialog is tagged permission_photo in the fragment manager.
        confirmDialog.showNow(context.getSupportFragmentManager(), "permission_photo");
        confirmDialog.setLeftRightText("取消", "确定");
        confirmDialog.setTitleText("允许App读取、写入、存储中的照片文件等内容，主要用于帮助您发布信息");
    }

    /**
     * 确保摄像头权限已授予
     */
    public static void requestCamera(AppCompatActivity context, PermissionCallback callback) {
        // The camera group holds a single permission, so the shortcut depends only on CAMERA.
        String[] PERMISSIONS_CAMERA = {
                Manifest.permission.CAMERA
        };

        if (PermissionRequest.isGranted(context, PERMISSIONS_CAMERA)) {
            callback.onComplete(true);
            return;
        }

        SecondConfirmDialog confirmDialog = new SecondConfirmDialog();
        confirmDialog.callback = new SecondConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionRequest permissionRequest = new PermissionRequest(context);
                permissionRequest.addPermissions(PERMISSIONS_CAMERA);
                permissionRequest.start(new PermissionResultListener() {
                    @Override
                    public void onResult(boolean granted) {
                        callback.onComplete(granted);
                    }

                    @Override
                    public void onDenied(boolean shouldShow) {
                        // The "camera" key selects the beauty-preview message in the denied
                        // dialog.
                        showPermissionDeniedDialog(shouldShow, context, "camera");
                    }
                });
            }

            @Override
            public void onCancel() {
                callback.onComplete(false);
            }
        };
        confirmDialog.showNow(context.getSupportFragmentManager(), "permission_location");
        confirmDialog.setLeftRightText("取消", "确定");
        confirmDialog.setTitleText("允许摄像头权限，用于视频通话和美颜预览");
    }

    /**
     * 确保摄像头和麦克风权限已授予
     */
    public static void requestCameraAndMicrophone(AppCompatActivity context, PermissionCallback callback) {
        // This group joins the camera and microphone groups; if any one of the three is missing,
        // the dialog is shown and the request asks for all three.
        String[] PERMISSIONS_CAMERA_AND_MICROPHONE = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH_CONNECT
        };

        if (PermissionRequest.isGranted(context, PERMISSIONS_CAMERA_AND_MICROPHONE)) {
            callback.onComplete(true);
            return;
        }

        SecondConfirmDialog confirmDialog = new SecondConfirmDialog();
        confirmDialog.callback = new SecondConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                PermissionRequest permissionRequest = new PermissionRequest(context);
                permissionRequest.addPermissions(PERMISSIONS_CAMERA_AND_MICROPHONE);
                permissionRequest.start(new PermissionResultListener() {
                    @Override
                    public void onResult(boolean granted) {
                        callback.onComplete(granted);
                    }

                    @Override
                    public void onDenied(boolean shouldShow) {
                        // The "camera_microphone" key adds both RECORD_AUDIO and CAMERA to the
                        // settings list.
                        showPermissionDeniedDialog(shouldShow, context, "camera_microphone");
                    }
                });
            }

            @Override
            public void onCancel() {
                callback.onComplete(false);
            }
        };
        confirmDialog.showNow(context.getSupportFragmentManager(), "permission_location");
        confirmDialog.setLeftRightText("取消", "确定");
        confirmDialog.setTitleText("需要使用麦克风、摄像头、连接附近的设备权限，帮助您完成视频通话时需要的声音采集、画面采集、蓝牙耳机声音播放");
    }

    /**
     * 引导用户前往应用设置页开启权限
     */
    public static void showPermissionDeniedDialog(boolean shouldShowPermissionDeniedDialog, AppCompatActivity context, String type) {
        // When the flag is false, nothing is shown and the method returns without any further
        // action.
        if (shouldShowPermissionDeniedDialog) {
            SecondConfirmDialog deniedDialog = new SecondConfirmDialog();
            deniedDialog.callback = new SecondConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // This opens the system app-details page for the package named in the URI,
                    // where the user must switch permissions on by hand.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", "com.belneza.sunshine", null));
                    Bundle bundle = new Bundle();
                    // The list is filled according to type; an unknown type leaves it empty, but
                    // it is still attached.
                    ArrayList<String> permissionData = new ArrayList<>();
                    switch (type) {
                        case "camera":
                            permissionData.add(Manifest.permission.CAMERA);
                            break;
                        case "camera_microphone":
                            permissionData.add(Manifest.permission.RECORD_AUDIO);
                            permissionData.add(Manifest.permission.CAMERA);
                            break;
                        case "microphone":
                            permissionData.add(Manifest.permission.RECORD_AUDIO);
                            break;
                        case "location":
                            permissionData.add(Manifest.permission.ACCESS_FINE_LOCATION);
                            break;
                        case "photo":
                            permissionData.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                            break;
                        default:
                            break;
                    }
                    // The list travels with the settings intent under permissionList, together
                    // with the isGetPermission boolean added below.
                    bundle.putStringArrayList("permissionList", permissionData);
                    intent.putExtras(bundle);
                    intent.putExtra("isGetPermission", true);
                    context.startActivity(intent);
                }

                // Choosing not to go to settings just closes the dialog.
                @Override
                public void onCancel() {
                }
            };
            // It is shown first, synchronously, because the leftText and rightText fields are read
            // right after this call.
            deniedDialog.showNow(context.getSupportFragmentManager(), "permission_denied");
            String title = "";
            // The message is chosen by the same type keys; an unknown type falls back to the
            // general microphone-and-camera text.
            switch (type) {
                case "photo":
                    title = "请前往设置-应用设置-觅趣 允许存储、照片、视频权限以继续选择照片或视频";
                    break;
                case "microphone":
                    title = "请前往设置-应用设置-觅趣 允许麦克风权限以继续选择照片或视频";
                    break;
                case "camera":
                    title = "请前往设置-应用设置-觅趣 允许相机权限以继续美颜预览";
                    break;
                case "location":
                    title = "请前往设置-应用设置-觅趣 允许位置权限以继续查询附近的人和获取所在地";
                    break;
                case "camera_microphone":
                    title = "请前往设置-应用设置-觅趣 允许麦克风、相机权限以继续语音通话、视频通话功能";
                    break;
                default:
                    title = "请前往设置-应用设置-觅趣 允许麦克风、相机权限以支持语音通话、视频通话功能";
                    break;
            }
            deniedDialog.setTitleText(title);
            // Both colors are resolved from app resources with the activity's theme.
            int gray = context.getColor(R.color.gray);
            int main = context.getColor(R.color.title_button_blue);
            deniedDialog.leftText.setTextColor(gray);
            deniedDialog.rightText.setTextColor(main);
            // The labels mean roughly "not now" on the left and "go to settings" on the right.
            deniedDialog.setLeftRightText("暂不设置", "前往设置");
        }
    }

    /**
     * 权限请求回调接口
     */
    public interface PermissionCallback {
        /**
         * Receives true from the already-granted shortcut or from a granted request result, and
         * false when the explanatory dialog is cancelled or the result is not granted.
         */
        void onComplete(boolean granted);
    }
}
