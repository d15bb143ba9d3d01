/*
 * Mutable holder for one chat or conversation entry: the raw Tencent IM V2TIMMessage with its
 * sender, target and group fields, display state such as read, sending, pinned and muted, and the
 * fields of a profile card. Its only logic is two checks on the string fields flagText and
 * countText.
 */
package app.data;

import com.belneza.sunshine.message.model.SLCustomData;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ChatMessageInfo {
    public String nickname;
    public String avatarUrl;
    public String sendTime;
    /**
     * The IM SDK message this entry was built from.
     */
    public V2TIMMessage rawMessage;
    public String coverUrl;
    public String summary;
    public boolean selected;
    public String targetId;
    public String targetName;
    public String groupId;
    public String groupName;
    public boolean flagged;
    public HashMap<String, Object> extraMap;
    public int priority;
    public int sortIndex;
    public String content;
    public String sender;
    public int index;
    public int level;
    public int count;
    public String label;
    public String text;
    /**
     * New entries start unread, visible, not sending, unedited and undeleted, with an empty
     * tagText; every other field starts as null, false or 0.
     */
    public boolean read = false;
    public boolean visible = true;
    public boolean sending = false;
    public String tagText = "";
    public boolean edited = false;
    public boolean deleted = false;
    public String uid;
    public SLCustomData customData;
    public boolean pinned;
    public String hint;
    public String color;
    public String extraText;
    public boolean muted;
    public List<String> tagList;
    public int unreadCount;
    public String nameText;
    public String extra;
    public String type;
    public ArrayList mentionList;
    public boolean playing;
    public String title;
    public String countText;
    public String flagText;
    public String iconUrl;
    public long timestamp;
    public String badge;
    public String image;
    public String url;
    public String remark;
    public boolean isSelf;
    public String localId;
    public boolean uploading;
    // A local copy of a message already stored in the cloud (voice waiting for review).
    public boolean cloudSynced;
    public boolean showTips;
    // Profile card (type 30).
    public String age;
    public String location;
    public String profileTag;
    public String height;
    public String weight;
    public List<String> photos;
    public String genderText;
    public String income;
    public String education;
    public String signature;
    public boolean freeChat;
    public boolean freeChatEnded;
    public long freeChatEndTime;

    /**
     * The literal is the receiver, so a null flagText gives false instead of throwing.
     */
    public final boolean isFlagOne() {
        return "1".equals(flagText);
    }

    /**
     * Null or empty countText counts as 1, so "3" gives true and "" or "1" gives false. Text that
     * is not a number makes parseInt throw NumberFormatException.
     */
    public final boolean hasMultipleCount() {
        int count = 1;
        if (countText != null && !countText.equals("")) count = Integer.parseInt(countText);
        return count > 1;
    }
}
