/*
 * Mutable UI flags with a fixed tag; the two-argument constructor always uses the remark-update
 * tag and stores the remark text.
 */
package app.model;

public final class TagState {
    public String remark;
    public boolean checked = false;
    public boolean enabled = false;
    public boolean selected = false;
    public boolean pending = false;
    public boolean visible = false;
    public final String tag;

    public TagState(String tag) {
        this.tag = tag;
    }

    public TagState(String remark, int kind) {
        this.tag = "TAG_UPDATE_REMARK";
        this.remark = remark;
    }
}
