// Stand-in for AndroidPicker (com.github.gzuliyujiang), not served: the called members, over NumberPicker wheels.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnLinkagePickedListener {
    void onLinkagePicked(Object first, Object second, Object third);
}
