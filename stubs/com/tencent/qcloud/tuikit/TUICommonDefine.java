// Stand-in for TUICallEngine's TUICommonDefine (com.tencent.qcloud.tuikit), not served: the called members only.
package com.tencent.qcloud.tuikit;

public class TUICommonDefine {

    public interface Callback {
        void onSuccess();

        void onError(int errCode, String errMsg);
    }

    public interface PlayCallback {
        void onPlaying(String userId);

        void onLoading(String userId);

        void onError(String userId, int errCode, String errMsg);
    }

    public static class RoomId {
        public int intRoomId;
        public String strRoomId;
    }

    public enum Camera {
        Front, Back
    }

    public enum AudioPlaybackDevice {
        Speakerphone, Earpiece
    }

    /**
     * Only the user id is carried; the library's class also reports the network quality level.
     */
    public static class NetworkQualityInfo {
        public String userId;
    }
}
