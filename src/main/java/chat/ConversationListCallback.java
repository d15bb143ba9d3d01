/*
 * Each instance handles one page request. When more pages remain, it issues the next request with
 * a fresh instance that shares the same conversations list. The list therefore grows across the
 * whole chain, and each chain reaches the listener once, at its end.
 */
package chat;

import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

import app.message.PageResultListener;

/**
 * Gathers every conversation, page after page from nextSeq, into conversations and then hands
 * them to the listener. A failed page is asked again, up to three times (failures counts them).
 */
public final class ConversationListCallback implements V2TIMValueCallback<V2TIMConversationResult> {
    public final PageResultListener listener;
    public final List conversations;
    public final int nextSeq;
    public final int failures;

    public ConversationListCallback(PageResultListener listener, List conversations, int nextSeq, int failures) {
        this.listener = listener;
        this.conversations = conversations;
        this.nextSeq = nextSeq;
        this.failures = failures;
    }

    @Override
    public void onSuccess(V2TIMConversationResult result) {
        conversations.addAll(result.getConversationList());
        if (result.isFinished()) {
            listener.onPageResult(conversations);
        } else {
            // A successful page starts the next request with failures reset to 0, so the three
            // retries apply per page. Each page asks for up to 100 conversations.
            V2TIMManager.getConversationManager().getConversationList(result.getNextSeq(), 100,
                    new ConversationListCallback(listener, conversations, (int) result.getNextSeq(), 0));
        }
    }

    @Override
    public void onError(int code, String desc) {
        // Retries reuse the same nextSeq. Failures 0, 1 and 2 each ask again; the error seen with
        // failures at 3 gives up and delivers what was gathered so far, which may be an empty
        // list.
        if (failures < 3) {
            V2TIMManager.getConversationManager().getConversationList(nextSeq, 100,
                    new ConversationListCallback(listener, conversations, nextSeq, failures + 1));
        } else {
            listener.onPageResult(conversations);
        }
    }
}
