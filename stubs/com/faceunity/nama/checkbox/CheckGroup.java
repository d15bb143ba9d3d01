// Stand-in for the FaceUnity demo UI's CheckGroup (com.faceunity.nama.checkbox), not served: a row of tabs of which
// at most one is checked (-1: none).
package com.faceunity.nama.checkbox;

import android.content.Context;
import android.widget.LinearLayout;

public class CheckGroup extends LinearLayout {

    /** Listener type of the group's check changes. */
    public interface b_2 {
    }

    public int checkedId = -1;

    public CheckGroup(Context context) {
        super(context);
    }

    public int getCheckedCheckBoxId() {
        return checkedId;
    }

    /** check(id); -1 clears the check. The checked tab shows selected. */
    public void b(int id) {
        checkedId = id;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i).getId() == id);
        }
    }
}
