/*
 * Counts down one voice message's playback for the chat adapter. Every 500 ms it rewrites the
 * message badge with the seconds left and redraws that row. When time runs out it stops playback
 * through the adapter and, unless loop is set, starts the first later unread voice message sent by
 * the other side.
 */
package app.chat;

import android.os.CountDownTimer;

import app.data.ChatMessageInfo;

import java.util.ArrayList;
import java.util.List;

public final class AudioCountDownTimer extends CountDownTimer {

    public final int duration;
    public final ChatMessageInfo message;
    public final long startTime;
    public final ChatMessageAdapter adapter;
    public final int position;
    public final boolean loop;

    public AudioCountDownTimer(ChatMessageAdapter adapter, long millisInFuture,
                               int duration, long startTime, ChatMessageInfo message, int i,
                               boolean loop) {
        super(millisInFuture, 500);
        this.adapter = adapter;
        this.duration = duration;
        this.startTime = startTime;
        this.message = message;
        this.position = i;
        this.loop = loop;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Show the remaining seconds on the message.
        int sec = Math.round((float) (System.currentTimeMillis() - this.startTime) / 1000);
        // Elapsed time is measured by the clock from startTime, not from millisUntilFinished; e.g.
        // 2600 ms since start rounds to 3, so a 10-second message passes 7.
        String time = androidx.fragment.app.m_2.f(duration - sec, false);
        message.badge = time;
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onFinish() {
        // 如果计时器正常结束，则执行此代码
        adapter.stopAudio();
        if (loop) {
            return;
        }
        // Go on with the next unread voice message from the other side.
        try {
            List<ChatMessageInfo> list = this.adapter.messages;
            list = list.subList(position + 1, list.size());
            list = new ArrayList<>(list);
            for (int i = 0; i < list.size(); i++) {
                ChatMessageInfo next = list.get(i);
                if (next != null) {
                    if (!next.isSelf && !next.visible) {
                        // The copy starts at position + 1, so adding that offset maps index i back
                        // to the adapter; from position 4, copy index 2 is row 7.
                        adapter.playAudio(i + position + 1);
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
