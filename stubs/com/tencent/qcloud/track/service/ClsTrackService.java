// Stand-in for TUICore's CLS track service (com.tencent.qcloud.track.service), not served: there is no log
// service here, so a track report is dropped.
package com.tencent.qcloud.track.service;

import java.util.Map;

public class ClsTrackService {

    public static void a(ClsTrackService service, String event, Map params) {
    }
}
