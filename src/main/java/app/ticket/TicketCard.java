/*
 * Holds one ticket's display data; setTicketType fills icon and description from the action type,
 * and any unlisted type gets the common icon and generic text.
 */
package app.ticket;

import com.belneza.sunshine.R;

public final class TicketCard {

    public int rank = -1000;

    public String action;

    public String label;

    public String summary;

    public String note;

    public Integer icon;
    public String description;

    public final void setTicketType(String actionType) {
        // A null actionType throws NullPointerException, since a switch on a String dereferences
        // it.
        switch (actionType) {
            case "im-words":
                icon = R.drawable.ticket_left_text;
                description = "可用于文字聊天，抵扣一条文字费用";
                break;
            case "im-audio":
                icon = R.drawable.ticket_left_audio;
                description = "可对一位用户发起语音聊天，或者音频速配，第一分钟内免费。";
                break;
            case "im-video":
                icon = R.drawable.ticket_left_video;
                description = "可对一位用户发起视频聊天，或者视频速配，第一分钟内免费。";
                break;
            default:
                icon = R.drawable.ticket_left_common;
                description = "可用于特定类型消耗";
                break;
        }
    }
}
