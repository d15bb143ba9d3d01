/*
 * Sends a stream operation for one chat by posting the chat id and operation type asynchronously
 * to "chat/im-stream-operate"; a null chat id sends nothing.
 */
package app.chat3;

import androidx.activity.result.c_2;

import java.util.TreeMap;

import app.call2.Downloader;

import chat.SendWordsCallback;

/** 流式消息操作 */
public final class ChatStreamOps {

    public static void sendStreamOperate(int operationType, String chatId) {
        if (chatId == null) return;
        TreeMap p = c_2.n("chat_id", chatId);
        p.put("type", operationType);
        Downloader.postAsync("chat/im-stream-operate", p, new SendWordsCallback(3));
    }
}
