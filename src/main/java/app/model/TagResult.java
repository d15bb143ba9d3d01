/*
 * Result holder tagged with its outcome: the list constructor tags success and stores the items
 * and count, the item constructor takes code, item and tag from the caller, and the no-arg
 * constructor tags an error.
 */
package app.model;

import app.data.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public final class TagResult {
    public AccountInfo item;
    public List<AccountInfo> items;
    public final String tag;
    public int count = 0;
    public int code = 0;

    /**
     * The raw list is stored by reference, not copied, so later changes to it show through items.
     */
    public TagResult(ArrayList list, int count) {
        this.tag = "TAG_LIST_SUCCESS";
        this.items = list;
        this.count = count;
    }

    public TagResult(int code, AccountInfo item, String tag) {
        this.tag = tag;
        this.item = item;
        this.code = code;
    }

    public TagResult() {
        this.tag = "TAG_LIST_ERROR";
    }
}
