/*
 * Converts IM SDK messages into ChatMessageInfo rows, and sends or stores chat messages.
 * toChatMessage is the central path: it copies text elements directly and sends custom elements
 * through parseCustomData. parseCustomData turns the JSON body into an SLCustomData whose
 * customType decides which ChatMessageInfo fields get filled; cloud and local custom data and a
 * formatTime tag are added on top. sendMessageWithCallback attaches caller-supplied cloud custom
 * data, the field toChatMessage parses for cloudMsgId and the hasHB keys. Depending on the user's
 * isOnline flag, it either inserts the message locally or sends it with offline push info, while
 * sendChatWords posts to the server instead. The remaining helpers cover type labels, image size
 * math, keyword warnings and the gift dialog.
 */
package chat;

import android.graphics.Point;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.call2.Downloader;
import app.data.ChatMessageInfo;
import app.dialog2.SvgaDialog;
import util.EventBusHelper;

import com.belneza.sunshine.R;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.message.model.IMTargetData;
import com.belneza.sunshine.message.model.SLCustomData;
import com.belneza.sunshine.singleton.User;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ImMessageHelper {
    /**
     * Results and errors are both discarded, so callers get no signal whether the deletion
     * happened.
     */
    public static void deleteConversations(List<String> conversationIds) {
        V2TIMManager.getConversationManager().deleteConversationList(conversationIds, false, new V2TIMValueCallback() {
            @Override
            public void onSuccess(Object results) {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Nested checks map a custom type to a preview label: 2, 3, 11, 12 and 20 each get their own
     * label, 399 and 301 share the label returned at the end of the 399 branch, 600 and 300 get
     * their own, and every other value gets the fallback label.
     */
    public static String getMessageTypeTip(int type) {
        if (type != 2) {
            if (type != 3) {
                if (type != 11) {
                    if (type != 12) {
                        if (type != 20) {
                            if (type != 399) {
                                if (type == 600) {
                                    return "[新动态]";
                                }
                                if (type == 300) {
                                    return "[余额不足]";
                                }
                                if (type != 301) {
                                    return "[当前版本无法显示]";
                                }
                            }
                            return "[通知]";
                        }

                        return "[礼物]";
                    }

                    return "[视频通话]";
                }

                return "[语音通话]";
            }

            return "[图片信息]";
        } else {
            return "[语音信息]";
        }
    }

    /**
     * Parses a custom message body as JSON into SLCustomData. Bodies with actionType, and bodies
     * that fail to parse, end with customType -200. Bodies lacking any of textType, textWords or
     * textParams are read by their numeric type; the rest are text messages dispatched on
     * textType. readable only matters for text messages that reach the common ending, where it
     * chooses between 301 and 401.
     */
    public static SLCustomData parseCustomData(byte[] data, boolean readable) {
        String raw = new String(data);
        SLCustomData result = new SLCustomData();

        try {
            JSONObject root = new JSONObject(raw);

            if (root.has("actionType")) {
                result.customType = -200;
                result.fromUserId = "[音视频通话]";
                return result;
            }

            // All three text keys must be present for the text path; if one is missing, the body
            // goes to the numeric-type path, where a missing type key throws into the catch.
            if (!root.has("textType") || !root.has("textWords") || !root.has("textParams")) {
                int type = root.getInt("type");
                result.customType = type;

                if (type != 2) {
                    if (type != 3) {
                        if (type != 11 && type != 12) {
                            if (type != 20) {
                                if (type == 600) {
                                    // Moment fields are stored in SLCustomData fields with
                                    // unrelated names; toChatMessage reads them back from the same
                                    // fields for type 600, so both sides must change together.
                                    result.level = root.getInt("momentMediaType");
                                    result.iconUrl = root.getString("momentDid");
                                    result.badge = root.getString("momentContent");

                                    if (root.has("momentVideoCover")) {
                                        result.actionText = root.getString("momentVideoCover");
                                    }

                                    if (root.has("momentVideoUrl")) {
                                        result.linkUrl = root.getString("momentVideoUrl");
                                    }

                                    // momentPic is required here, so a moment body without it
                                    // throws and ends as -200 even though earlier fields were
                                    // already set.
                                    JSONArray pictures = root.getJSONArray("momentPic");
                                    ArrayList<String> items = new ArrayList<>();

                                    for (int index = 0; index < pictures.length(); ++index) {
                                        items.add(pictures.getString(index));
                                    }

                                    result.tags = items;
                                    result.ranking = R.color.message_list_moment;
                                    return result;
                                }

                                // These four types carry no fields and are marked -200 like
                                // call-action bodies; any other unlisted type keeps its own value
                                // with no extra fields.
                                if (type == 31 || type == 32 || type == 10031 || type == 10032) {
                                    result.customType = -200;
                                }
                            } else {
                                // Gift fields likewise land in differently named fields, which
                                // toChatMessage maps back for type 20.
                                result.senderAvatar = root.getString("giftId");
                                result.senderRole = root.getString("giftName");
                                result.title = root.getString("previewImage");
                                result.url = root.getString("previewGif");
                                result.source = root.getString("svgaUrl");
                                result.msgType = root.getInt("giftNum");
                            }
                        } else {
                            // Types 11 and 12 share one layout; earns is optional and becomes the
                            // payload that toChatMessage copies into type.
                            result.retryCount = root.getInt("mediaType");
                            result.traceId = root.getString("title");
                            result.priority = root.getInt("duration");
                            result.offline = root.getBoolean("showDuration");

                            if (root.has("earns")) {
                                result.payload = root.getString("earns");
                            }
                        }
                    } else {
                        result.senderName = root.getString("imageUrl");
                    }
                } else {
                    result.toUserId = root.getString("audioUrl");
                    result.groupId = root.getString("duration");
                }
            } else {
                int mappedType;
                String textType = root.getString("textType");
                String textWords = root.getString("textWords");
                String textParams = root.getString("textParams");
                JSONObject params;

                // Fill the #key# placeholders of the text with the parameter values
                if (textParams.length() > 2) {
                    // getString returns the object's JSON text, so the length test skips an empty
                    // {} of two characters. Example: textWords "Hi #name#" with textParams
                    // {"name":"Ann"} becomes "Hi Ann".
                    params = root.getJSONObject("textParams");
                    Iterator<?> keys = params.keys();

                    while (keys.hasNext()) {
                        String key = keys.next().toString();
                        textWords = textWords.replace(String.format("#%s#", key), params.getString(key));
                    }
                }

                switch (textType) {
                    case "private-accost":
                        // Reads the raw textWords from root, so #key# placeholders are left
                        // unfilled here, as they are for onekey-accost and one-click-greet.
                        result.chatType = root.getString("textWords");
                        result.customType = 201;
                        result.fromUserId = result.chatType;
                        return result;

                    case "onekey-accost":
                        result.chatType = root.getString("textWords");
                        result.customType = 204;
                        result.fromUserId = result.chatType;
                        return result;

                    case "user-send-gift":
                        params = root.getJSONObject("textParams");
                        result.customType = 20;
                        result.senderAvatar = params.getString("gift_id");
                        result.senderRole = params.getString("gift_name");
                        result.title = params.getString("gift_image");
                        result.source = params.getString("gift_svga");
                        result.msgType = params.getInt("gift_num");
                        result.fromUserId = "[礼物]";
                        // A positive inc_jewel is chosen as the payload and sets maxCount to 2;
                        // otherwise inc_score is used and maxCount is 0. Example: inc_jewel 5
                        // gives payload "5" and maxCount 2, which toChatMessage copies into type
                        // and sortIndex.
                        double gold = params.getDouble("inc_jewel");
                        result.payload = params.getString(gold > 0 ? "inc_jewel" : "inc_score");
                        result.maxCount = gold > 0 ? 2 : 0;
                        return result;

                    case "one-click-greet":
                        result.chatType = root.getString("textWords");
                        result.customType = 203;
                        result.fromUserId = result.chatType;

                        if (root.has("textParams")) {
                            // An empty textParams string skips the object read instead of
                            // throwing; words_price and msg_id are both optional.
                            params = root.getString("textParams").length() > 0 ? root.getJSONObject("textParams") : null;

                            if (params != null) {
                                if (params.has("words_price")) {
                                    JSONObject words_price = params.getJSONObject("words_price");
                                    result.likeCount = words_price.getString("out_gold");
                                    result.commentCount = words_price.getString("inc_score");
                                }

                                if (params.has("msg_id")) {
                                    result.footer = params.getString("msg_id");
                                }
                            }
                        }
                        return result;

                    case "private-between":
                        result.chatType = "\u2196\ufe0e\u2764\ufe0f\u200d\ud83d\udd25缘分天使↘发现你和Ta很有缘，为你们牵线成功，给Ta发个消息，别错过缘分哦\ufe0e";
                        result.customType = 202;
                        result.fromUserId = "[\u2196\ufe0e\u2764\ufe0f\u200d\ud83d\udd25今日缘分↘]";
                        result.ranking = R.color.red;
                        return result;

                    // Cases that break rather than return set only flags and extra fields;
                    // customType and chatType are then overwritten by the common ending below.
                    case "limit-accost":
                        result.isBroadcast = true;
                        break;

                    case "poke-greet":
                        params = root.getJSONObject("textParams");

                        // audio wins over image, and a params object with neither is treated as
                        // words, which must then be present.
                        if (params.has("audio")) {
                            result.customType = 2;
                            result.toUserId = params.getString("audio");
                            result.groupId = params.getString("duration");
                        } else if (params.has("image")) {
                            result.customType = 3;
                            result.senderName = params.getString("image");
                        } else {
                            result.customType = 1;
                            result.chatType = params.getString("words");
                            result.fromUserId = result.chatType;
                        }

                        result.hasFooter = true;
                        return result;

                    case "user-withdraw":
                        result.withdrawn = true;
                        // This text is the placeholder-filled one, and the 401 ending assigns the
                        // same value again.
                        result.fromUserId = textWords;
                        break;

                    case "user-report":
                        params = root.getJSONObject("textParams");
                        // Each flag needs a non-null current user id equal to the named id in
                        // params and a state of 1: a match on be_user_id sets isReadOnly, and a
                        // match on user_id sets isCompressed.
                        result.isReadOnly = User.getInstance().userId != null
                                && User.getInstance().userId.equals(EventBusHelper.optString(params, "be_user_id"))
                                && 1 == EventBusHelper.optInt(params, "state");
                        result.isCompressed = User.getInstance().userId != null
                                && User.getInstance().userId.equals(EventBusHelper.optString(params, "user_id"))
                                && 1 == EventBusHelper.optInt(params, "state");
                        break;

                    case "user-invite":
                        params = root.getJSONObject("textParams");
                        result.isLocked = true;
                        result.backgroundColor = params.getString("beinvite_user_id");
                        break;

                    case "user-intimate-up":
                        params = root.getJSONObject("textParams");
                        result.silent = true;
                        result.language = params.getString("user_avatar");
                        result.location = params.getString("user_name");
                        result.duration = params.getInt("intimate_level");
                        result.sequence = params.getInt("intimate_value");
                        result.region = params.getString("user_id");
                        break;

                    case "user-intimate-open-chat":
                        params = root.getJSONObject("textParams");
                        result.customType = 205;
                        // The content block is chosen by the current user's isMale flag; a missing
                        // or non-object block leaves title and desc unset, but the type stays 205.
                        Object content = User.getInstance().isMale
                                ? EventBusHelper.optValue(params, "man_content")
                                : EventBusHelper.optValue(params, "woman_content");

                        if (content instanceof JSONObject) {
                            result.fromUserId = EventBusHelper.optString((JSONObject) content, "title");
                            result.chatType = EventBusHelper.optString((JSONObject) content, "desc");
                        }
                        return result;

                    case "adminer-msg":
                        if (root.has("textParams")) {
                            // An alert of 1 sets notifyUser; a params object without alert throws
                            // into the catch.
                            params = root.getString("textParams").length() > 0 ? root.getJSONObject("textParams") : null;

                            if (params != null) {
                                result.notifyUser = params.getInt("alert") == 1;
                            }
                        }

                        result.sound = textWords;
                        break;

                    case "im-audio-video-check":
                        params = root.getJSONObject("textParams");
                        result.encrypted = true;
                        result.extraJson = params.getString("msg_id");
                        // body_check equal to 1 sets deleted; all five keys are required.
                        result.deleted = params.getInt("body_check") == 1;
                        result.category = params.getString("audio_text");
                        result.subCategory = params.getString("body_url");
                        break;

                    case "user-task":
                        params = root.getJSONObject("textParams");
                        result.vibrate = true;
                        result.channel = params.getString("task_id");
                        result.expireTime = params.getString("task_title");
                        JSONArray reward = params.getJSONArray("task_reward");

                        // More than one reward collapses into a fixed multi entry, exactly one
                        // copies its val, name and client_type, and an empty array leaves the
                        // three fields unset.
                        if (reward.length() > 1) {
                            result.schema = "1";
                            result.deepLink = "大礼包";
                            result.referrer = "multi";
                            break;
                        }

                        if (reward.length() > 0) {
                            JSONObject item = reward.getJSONObject(0);
                            result.schema = item.getString("val");
                            result.deepLink = item.getString("name");
                            result.referrer = item.getString("client_type");
                        }
                        break;

                    case "user-regiest":
                    case "user-recharge":
                    case "user-balance":
                    case "user-block":
                    default:
                        break;
                }

                // Common ending for every break: customType becomes 301 when readable and 401
                // otherwise, and chatType takes the placeholder-filled text. toChatMessage passes
                // false, so its messages take the 401 branch.
                mappedType = readable ? 301 : 401;
                result.customType = mappedType;
                result.chatType = textWords;

                if (mappedType == 401) {
                    result.chatType = textWords;
                    result.fromUserId = textWords;
                }

                return result;
            }
        } catch (Exception ex) {
            // Any JSON error, such as a missing key, a wrong value type or a non-JSON body, ends
            // here: customType becomes -200 and chatType keeps the raw text, while fields set
            // before the error remain.
            result.customType = -200;
            result.chatType = raw;
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Builds a message time tag from an epoch time in seconds. Example: a now of 1700000000 and
     * seconds of 1699990000 give an elapsed 10000, under 43200, so only hour:minute is returned;
     * 1699900000 gives 100000 and adds the month-day prefix.
     */
    public static String formatTime(long seconds) {
        long now = System.currentTimeMillis();
        String current = String.valueOf(now);

        // Keep only the seconds part of the millisecond clock
        if (current.length() > 10) {
            // A 13-digit millisecond value such as 1700000000123 becomes 1700000000.
            now = Integer.parseInt(current.substring(0, 10));
        }

        // The difference is cast to int; a timestamp in the future gives a negative elapsed value
        // and therefore the short form.
        int elapsed = (int) (now - seconds);
        Calendar calendar = Calendar.getInstance();
        // Calendar works in milliseconds, hence the factor of 1000; the fields follow the device's
        // default time zone.
        calendar.setTimeInMillis(seconds * 1000L);
        calendar.get(Calendar.YEAR);
        String month = androidx.fragment.app.m_2.f(calendar.get(Calendar.MONTH) + 1, false);
        String day = androidx.fragment.app.m_2.f(calendar.get(Calendar.DAY_OF_MONTH), false);
        String hour = androidx.fragment.app.m_2.f(calendar.get(Calendar.HOUR_OF_DAY), false);
        String minute = androidx.fragment.app.m_2.f(calendar.get(Calendar.MINUTE), false);

        // Within the last 12 hours only the time of day is shown
        if (elapsed < 43200) {
            return String.format("%s:%s", hour, minute);
        }

        return String.format("%s-%s %s:%s", month, day, hour, minute);
    }

    /**
     * Builds a list row from one SDK message; previous is the message shown before it, or null for
     * the first, and only affects the time tag. Elem type 1 copies the text with priority 1, elem
     * type 2 parses the custom body and copies fields per customType, and other elem types keep
     * only the sender fields.
     */
    public static ChatMessageInfo toChatMessage(V2TIMMessage message, V2TIMMessage previous) {
        ChatMessageInfo result = new ChatMessageInfo();
        result.rawMessage = message;
        result.isSelf = message.isSelf();
        result.text = message.getUserID();
        result.sender = message.getFaceUrl();
        message.getNickName();
        result.rawMessage = message;

        if (message.getElemType() == 1) {
            result.iconUrl = message.getTextElem().getText();
            result.priority = 1;
        } else if (message.getElemType() == 2) {
            // readable is false, so text messages from the server end with customType 401 and
            // their text in chatType.
            SLCustomData custom = parseCustomData(message.getCustomElem().getData(), false);
            result.customData = custom;
            result.priority = custom.customType;

            // payload comes from earns or from the gift branch; an earns value in local custom
            // data, read later, overwrites it.
            if (custom.payload.length() > 0) {
                result.type = custom.payload;
            }

            result.sortIndex = custom.maxCount;
            int type = custom.customType;

            // Each custom type copies the SLCustomData fields its parse branch filled; types
            // without a branch of their own, such as 202, 204, 205 and 401, show chatType when it
            // is not null.
            if (type != -200) {
                if (type != 20) {
                    if (type != 201) {
                        // For 203, localId takes msg_id from the body, but a cloudMsgId in the
                        // cloud custom data replaces it further down.
                        if (type == 203) {
                            result.iconUrl = custom.chatType;
                            result.localId = custom.footer;
                        } else if (type != 600) {
                            if (type != 2) {
                                if (type != 3) {
                                    if (type == 11 || type == 12) {
                                        result.count = custom.retryCount;
                                        result.label = custom.traceId;
                                        result.index = custom.priority;
                                        result.sending = custom.offline;
                                    } else if (custom.chatType != null) {
                                        result.iconUrl = custom.chatType;
                                    }
                                } else {
                                    result.url = custom.senderName;
                                }
                            } else {
                                result.image = custom.toUserId;
                                result.extra = custom.groupId;
                                result.badge = custom.groupId;
                                // An audio message is visible when this user sent it, or when its
                                // local custom int is 1.
                                boolean shown = message.isSelf();

                                if (!shown) {
                                    int accostBy = message.getLocalCustomInt();
                                    shown = accostBy == 1;
                                }

                                result.visible = shown;
                            }
                        } else {
                            result.unreadCount = custom.level;
                            result.groupId = custom.iconUrl;
                            result.summary = custom.actionText;
                            result.coverUrl = custom.linkUrl;
                            result.groupName = custom.badge;
                            result.tagList = custom.tags;
                            result.selected = true;
                        }
                    } else {
                        result.iconUrl = custom.chatType;
                    }
                } else {
                    result.uid = custom.title;
                    result.nameText = custom.source;
                    result.level = custom.msgType;
                    result.color = custom.senderRole;
                }
            } else {
                // -200 rows carry the raw body or the marker text and are flagged deleted.
                result.iconUrl = custom.chatType;
                result.deleted = true;
            }
        }

        // A status of 6 replaces the priority set above with 301, whatever the content type.
        if (message.getStatus() == 6) {
            result.priority = 301;
        }

        try {
            // cloudMsgId is read first and is required. Without it, getString throws and
            // isAccostReply and the hasHB fields are skipped too, as they are when the cloud data
            // is not JSON.
            JSONObject cloud = new JSONObject(message.getCloudCustomData());
            result.localId = cloud.getString("cloudMsgId");

            if (cloud.has("isAccostReply")) {
                result.edited = cloud.getInt("isAccostReply") == 1;
            }

            if (cloud.has("hasHB")) {
                result.pinned = true;
                // With hasHB present, hbExpire and hbNum must also be present; if either read
                // fails, pinned stays true but muted is not set.
                result.timestamp = cloud.getLong("hbExpire");
                result.title = cloud.getString("hbNum");
                boolean opened = cloud.has("hbOpened") && cloud.getBoolean("hbOpened");
                result.muted = opened;
            }
        } catch (Exception ignored) {
        }

        try {
            // A local earns value replaces the type taken from the custom payload.
            JSONObject local = new JSONObject(message.getLocalCustomData());
            result.type = local.getString("earns");
        } catch (Exception ignored) {
        }

        // Show a time tag when more than five minutes passed since the previous message
        if (previous != null) {
            int seconds = (int) (message.getTimestamp() - previous.getTimestamp());

            // Example: timestamps 1000 and 1400 differ by 400, above 300, so the row gets a tag; a
            // gap of exactly 300 gets none.
            if (seconds > 300) {
                result.tagText = formatTime(message.getTimestamp());
            }
        } else {
            result.tagText = formatTime(message.getTimestamp());
        }

        return result;
    }

    // Reads the size from the first two query parameters of the url, 1x1 if missing
    public static Point parsePointFromUrl(String url) {
        Point point = new Point();
        point.x = 1;
        point.y = 1;

        try {
            String[] parts = url.split("\\?");
            String[] values = parts[1].split("&");
            // Example: a url ending in ?w=400&h=300 gives 400 by 300; parameter names are ignored
            // and only their order counts. If only the second value fails to parse, x keeps its
            // parsed value and y stays 1.
            point.x = Integer.parseInt(values[0].split("=")[1]);
            point.y = Integer.parseInt(values[1].split("=")[1]);
        } catch (Exception ignored) {
        }

        return point;
    }

    /**
     * Scales max by the aspect ratio of size, after capping the longer side at factor times the
     * shorter. Example: 400 by 100 with max 200 and factor 3 gives a limit of 300, the width is
     * capped to 300, and the result is round(200*300/100) = 600. Both sides should be positive,
     * since the shorter one is the divisor.
     */
    public static int scaleSize(Point size, int max, float factor) {
        int currentWidth = size.x;
        int currentHeight = size.y;

        // Equal sides take this branch; a square returns max unchanged when factor is at least 1.
        if (currentWidth >= currentHeight) {
            int limit = (int) (currentHeight * factor);

            if (currentWidth >= limit) {
                currentWidth = limit;
            }

            return (int) Math.round(max * (double) currentWidth / currentHeight);
        }

        int limit = (int) (currentWidth * factor);

        if (currentHeight >= limit) {
            currentHeight = limit;
        }

        return (int) Math.round(max * (double) currentHeight / currentWidth);
    }

    /**
     * A peer's text that asks for money or moves the chat elsewhere gets a warning row under it.
     */
    public static void handleIncomingText(IMChatActivity activity, String text) {
        // Matching is a plain substring test, case-sensitive for the Latin keyword, and stops at
        // the first hit, so a text gets at most one warning row; priority 500 marks that row.
        for (String word : new String[]{"转账", "借钱", "红包", "汇款", "投资", "微信", "QQ", "加我"}) {
            if (text.contains(word)) {
                ChatMessageInfo warning = new ChatMessageInfo();
                warning.priority = 500;
                warning.content = "对方提到了转账或站外联系方式，请注意保护财产安全，谨防诈骗";
                activity.appendMessage(warning);
                return;
            }
        }
    }

    public static void markC2CMessageRead(String userId) {
        // No callback is passed, so the outcome is not reported.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, null);
    }

    public static void sendCustomMessage(String payload, String userId) {
        byte[] data = payload.getBytes();
        V2TIMMessage custom = V2TIMManager.getMessageManager().createCustomMessage(data);
        // The fifth argument is true here and false in sendMessageWithCallback, the only send in
        // this class that carries offline push info; no callback is given.
        V2TIMManager.getMessageManager().sendMessage(custom, userId, null, V2TIMMessage.V2TIM_PRIORITY_NORMAL, true, null, null);
    }

    /**
     * Posts the text or media reference to the chat/im-words endpoint rather than sending through
     * the SDK; SendWordsCallback receives every argument except forceSend.
     */
    public static void sendChatWords(androidx.fragment.app.FragmentActivity activity, String text, AbstractMap extra, IMTargetData target, int type, boolean boosted, boolean forceSend, SendCallback callback) {
        TreeMap params = androidx.activity.result.c_2.n("to_user_id", target.userId);
        // check_pass is 1 when forceSend is set and 0 otherwise.
        params.put("check_pass", forceSend ? 1 : 0);
        TreeMap content = new TreeMap();

        // Type 1 sends the text, 2 the audioUrl and 3 the imageUrl taken from extra; any other
        // type sends an empty content map. extra is only read for types 2 and 3.
        if (type == 1) {
            content.put("words", text);
        } else if (type == 2) {
            content.put("audio", extra.get("audioUrl"));
        } else if (type == 3) {
            content.put("image", extra.get("imageUrl"));
        }

        params.put("content", content);

        Downloader.postAsync("chat/im-words", params, new SendWordsCallback(
                boosted, callback, activity, text, extra, target, type
        ));
    }

    /**
     * Type 1 becomes a text message; every other type becomes a custom message whose body is the
     * JSON form of message. data is stored as cloud custom data, the field toChatMessage parses
     * for cloudMsgId and the hasHB keys.
     */
    public static void sendMessageWithCallback(String text, Map message, String userId, String data, int type, SendCallback callback) {
        int contentType = type == 1 ? 1 : 2;

        V2TIMMessage rawMessage = null;

        if (contentType == 1) {
            rawMessage = V2TIMManager.getMessageManager().createTextMessage(text);
        } else if (contentType == 2) {
            byte[] payload = new JSONObject(message).toString().getBytes();
            rawMessage = V2TIMManager.getMessageManager().createCustomMessage(payload);
        }

        if (rawMessage == null) {
            if (callback != null) {
                callback.onFailure();
            }

            return;
        }

        rawMessage.setCloudCustomData(data);

        // With the isOnline flag set, the message is only inserted into local storage for userId,
        // as sent by the current user, and AudioSendTask gets the result; sendMessage is not
        // called on this path.
        if (User.getInstance().isOnline) {
            V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(rawMessage, userId, User.getInstance().userId, new AudioSendTask(callback));
            return;
        }

        String nickname = User.getInstance().userName;
        V2TIMOfflinePushInfo push = new V2TIMOfflinePushInfo();
        push.setAndroidOPPOChannelID("");
        push.setTitle(nickname);
        // The push text starts as a generic line and is replaced per type: the message text itself
        // for 1 and fixed lines for 2 and 3.
        String preview = "给你发了一条新信息";

        if (type == 1) {
            preview = text;
        } else if (type == 2) {
            preview = "发送了一条语音消息";
        } else if (type == 3) {
            preview = "发送了一张图片";
        }

        push.setDesc(preview);
        push.setAndroidVIVOClassification(1);
        push.setAndroidXiaoMiChannelID("108667");
        push.setAndroidOPPOChannelID("10087");
        push.setAndroidHuaWeiCategory("IM");
        push.setIgnoreIOSBadge(false);
        // SendMessageCallback wraps the caller's callback to receive the send result.
        V2TIMManager.getMessageManager().sendMessage(rawMessage, userId, null, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, push, new SendMessageCallback(callback));
    }

    public static void showGiftDialog(AppCompatActivity activity, String url) {
        if (activity == null) {
            return;
        }

        FragmentManager manager = activity.getSupportFragmentManager();

        // showNow commits the fragment at once, which throws after state is saved, so the call is
        // dropped instead.
        if (manager == null || manager.isStateSaved()) {
            return;
        }

        SvgaDialog dialog = new SvgaDialog();
        dialog.url = url;
        dialog.showNow(manager, "gift_svga");
    }

    /**
     * Only onFailure is called directly in this class, when no message was created; the other
     * results arrive through AudioSendTask, SendMessageCallback and SendWordsCallback.
     */
    public interface SendCallback {
        void onComplete();

        void onError2(String message);

        void onFailure();

        void onMessageList(ArrayList list);

        void onResult(boolean success);

        void onSuccess2(V2TIMMessage message);

        void onWarning(String message);
    }
}
