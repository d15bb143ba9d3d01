/*
 * Keeps the signed-in user's account, profile, settings and counters in one process-wide User
 * object reached through getInstance, while CREATOR and the Parcel constructor build separate
 * copies from a Parcel. updateFromJson fills the object from a login-style JSON object, saves the
 * token to SharedPreferences and then rebuilds the singleton's nobleMap from the "vip/vip-config"
 * response. parseUserDetail turns another profile's JSON into a UserDetailData, translating codes
 * through this object's attribute lists and, for the current user, taking levels and VIP id from
 * the singleton. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order and types, and fields they skip live only in the running process. Static helpers turn
 * gender codes, birthdays and attribute codes into display text.
 */
package com.belneza.sunshine.singleton;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belneza.sunshine.MainApplication;
import com.belneza.sunshine.message.model.IMTargetData;
import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.singleton.model.LoveGradeData;
import com.belneza.sunshine.tool.model.MessageMatchData;
import com.belneza.sunshine.user.model.UserAttributes;
import com.belneza.sunshine.user.model.UserDetailData;
import com.belneza.sunshine.user.model.UserMedia;
import com.belneza.sunshine.user.noble.model.NobleData;
import com.belneza.sunshine.videos.model.VideosData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import app.call2.ApiClient;

import util.EventBusHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import inputmethod.CallbackDispatcher;

public class User implements Parcelable{


    /**
     * Shared object handed out by getInstance; volatile so a reference written by one thread is
     * seen by others. Objects made by CREATOR are not stored here, so restoring a User from a
     * Parcel leaves the singleton untouched.
     */
    public static volatile User instance;
    /**
     * Lets Android rebuild a User from a Parcel through the Parcel constructor below; each
     * createFromParcel call returns a new, independent object.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public final User createFromParcel(Parcel parcel) {
            return new User(parcel);
        }

        // Returns an array of the requested size with every slot null; the Parcel code fills the
        // slots itself.
        @Override
        public final User[] newArray(int size) {
            return new User[size];
        }
    };
    // Runtime-only state, not written to the parcel
    public boolean transientFlag;
    public boolean transientSwitch;
    public int transientCount;
    /**
     * Not written to the parcel and never assigned in this class, so a copy built from a Parcel
     * holds null here.
     */
    public CallbackDispatcher callbackDispatcher;
    public int transientState;
    public boolean isSelf;
    public boolean isOnline;
    public String userId;
    public String userNumber;
    public String userName;
    /**
     * Starts as "-1" in both constructors and travels in the parcel; nothing in this class changes
     * it.
     */
    public String ratingId;
    /**
     * Empty until updateFromJson sets it from user_token; that method also stores it in
     * SharedPreferences under USER_TOKEN_STORAGE, but only after every required key has been read.
     */
    public String token;
    public String createTime;
    public String lastLoginTime;
    public String inviterId;
    public String userCode;
    public String pushState;
    /**
     * Gender code: updateFromJson derives isMale from it, and getGenderText maps "1" and "2" to
     * labels.
     */
    public String userGender;
    public String userBirthday;
    public String userAvatar;
    public String userState;
    /**
     * True by default, so before updateFromJson runs the user counts as male; afterwards it is
     * true only when userGender is "1". It gates the flowpush rules in updateFromJson and
     * isVerifiedFemale.
     */
    public boolean isMale;
    public double coinBalance;
    public double diamondBalance;
    public double priceVideo;
    public double priceVoice;
    public double priceCall;
    public double priceAudio;
    public double priceRecord;
    public double priceGift;
    public double priceMessage;
    public boolean isFollowed;
    public boolean isBlocked;
    public String signature;
    public double scoreValue;
    public String hometown;
    /**
     * Numeric string read by isVipIdentity, where values above 1 count as VIP and null or empty
     * count as 1; parseUserDetail copies it into photoCount for the current user's own profile.
     */
    public String identity;
    public String realName;
    public String registerSource;
    /**
     * parseUserDetail turns this into sex "2" when true and "1" when false for the current user's
     * profile.
     */
    public boolean isPhoneAuth;
    public String streamUserId;
    public String tlsSig;
    public String sessionId;
    public String nameAlias;
    public String photoUrl;
    public String coverUrl;
    public String regionText;
    public String hobbyText;
    public String schoolText;
    public String jobText;
    public String cityText;
    public String heightText;
    public String weightText;
    public String educationText;
    public String incomeText;
    public String emotionText;
    public String tagText;
    public String bodyText;
    public String purposeText;
    public String shoeText;
    public String zodiacText;
    public String hairText;
    public String clientVersion;
    /**
     * Starts as the literal text "deviceId" and is parceled like the other strings.
     */
    public String deviceId;
    public String imei;
    /**
     * Raw list written with writeStringList and read back with createStringArrayList, so it must
     * hold only String entries.
     */
    public ArrayList imageUrls;
    /**
     * Written with writeTypedList and read with UserMedia.CREATOR, so every entry must be a
     * UserMedia.
     */
    public ArrayList videoList;
    public UserMedia mainVideo;
    public String followerCount;
    public String fansCount;
    public String likeCount;
    public String extraText;
    public String giftCount;
    public String visitCount;
    public String coinCount;
    public String vipTitle;
    public String verifyStatus;
    public String inviteCode;
    public boolean isAutoRenew;
    public boolean isAutoRecharge;
    /**
     * Default 1209600 in both constructors; replaced by delete_info.delete_wait_time when
     * updateFromJson finds that key.
     */
    public int deleteWaitTime;
    /**
     * Default 10; replaced by call_refuse_interval when updateFromJson finds that key.
     */
    public int callRefuseInterval;
    public String cancelDeleteReason;
    
    /**
     * Code-to-name tables searched by findAttributeValue. parseUserDetail reads the job, height,
     * weight, emotion, education, income and city lists, so those seven must be non-null before it
     * runs, or it stops and returns a partly filled model.
     */
    public ArrayList<UserAttributes> jobAttributes;
    public ArrayList<UserAttributes> heightAttributes;
    public ArrayList<UserAttributes> weightAttributes;
    public ArrayList<UserAttributes> emotionAttributes;
    public ArrayList<UserAttributes> educationAttributes;
    public ArrayList<UserAttributes> incomeAttributes;
    public ArrayList<UserAttributes> hobbyAttributes;
    public ArrayList<UserAttributes> ethnicityAttributes;
    public ArrayList<UserAttributes> cityAttributes;
    public ArrayList<UserAttributes> purposeAttributes;
    /**
     * Written and read as a nested Parcelable; parseUserDetail returns its model and does not
     * store it here.
     */
    public UserDetailData detailData;
    public IMTargetData imTarget;
    /**
     * Final and never cleared here: each updateFromJson call appends the
     * who_seen_me_copywriting_list strings, so two calls with the same list hold each entry twice.
     * Not written to the parcel.
     */
    public final ArrayList whoSeenMeCopywriting = new ArrayList();
    /**
     * Not written to the parcel, so a copy built from a Parcel starts with an empty set.
     */
    public final HashSet blockedUserIds = new HashSet();
    public String locationText = "";
    public double latitude = 0.0;
    public double longitude = 0.0;
    public boolean isLocationEnabled = false;
    public boolean isNotifyEnabled = false;
    public boolean isSoundEnabled = false;
    public VideosData videosData;
    /**
     * Push schedule values, read from flowpush_rules only when the user is male; each keeps its
     * old value when its key is missing, and all start at 0.
     */
    public int firstEveryMinute = 0;
    public int firstPushTimes = 0;
    public int firstKeepMinute = 0;
    public int thenEveryMinute = 0;
    public int thenPushTimes = 0;
    /**
     * Both message lists are read back with MessageListItem.CREATOR, so every entry must be a
     * MessageListItem.
     */
    public ArrayList<MessageListItem> recentMessages = new ArrayList<>();
    public List<MessageListItem> messageList = new ArrayList<>();
    public int unreadTotal;
    /**
     * Raw list read back with LoveGradeData.CREATOR, so entries must be LoveGradeData.
     */
    public ArrayList loveGrades;
    public int callCount = 0;
    public int chatCount = 0;
    public int giftRecordCount = 0;
    /**
     * Wealth and charm levels start at 1 with 0 of 1000 experience. parseUserDetail copies these
     * six values over the JSON levels when it builds the current user's own profile.
     */
    public int wealthLevel = 1;
    public int wealthNowExp = 0;
    public int wealthNextExp = 1000;
    public int charmLevel = 1;
    public int charmNowExp = 0;
    public int charmNextExp = 1000;
    /**
     * Integer seconds from im_stream_frame_face_rules.seconds_list; updateFromJson replaces the
     * list on every call. Not written to the parcel, so a Parcel copy holds null.
     */
    public ArrayList faceRuleSeconds;
    /**
     * Default 5; replaced by stream_frame_truncation_interval when updateFromJson finds that key.
     */
    public int streamFrameTruncationInterval = 5;
    public MessageMatchData matchData = new MessageMatchData();
    public long lastActiveTime = 0L;
    public int startedActivityCount = 0;
    public int pushVersion = 1;
    /**
     * Set from user_setup.private_accost_switch but not written to the parcel, so a Parcel copy
     * always starts with 1.
     */
    public int privateAccostSwitch = 1;
    public boolean isVideoEnabled = false;
    /**
     * Both start true; user_setup turns each on only for the value 1 and off for any other number.
     */
    public boolean newMessageVoice = true;
    public boolean newMessageVibrate = true;
    public boolean isVipHidden = false;
    public boolean advertiserSdkRechargeCallback = false; // 广告SDK充值回调
    public int selfBroadcastOff;
    public int loginInvisibleValue;
    public int loginBroadcastVipValue;
    public boolean isSetupFlag;
    /**
     * Default 0; once man_video_match_alert is present, updateFromJson sets both limits together.
     */
    public int alertLimitTimes = 0;
    public int alertIntervalSecond = 0;
    /**
     * Default 2, but updateFromJson reads recharge_method_default as a required key, so a
     * completed call always overwrites it.
     */
    public int rechargeMethodDefault = 2;
    public String activeTime;
    /**
     * Taken from the required is_regiest key in updateFromJson and kept as text.
     */
    public String isRegistered;
    public String regionCode;
    /**
     * Sent as "active_app" with the login device info; "" when the app has no activation source.
     */
    public String sortWeight = "";
    /**
     * A debug build (picks Bugly's debug app id).
     */
    public boolean debug;
    public long lastPayTime;
    public String vipId;
    public int vipBroad;
    public long lastNoticeTime;
    /**
     * NobleData keyed by id, rebuilt by updateFromJson from the vip-config response; written with
     * writeMap and read with readHashMap.
     */
    public HashMap<String, NobleData> nobleMap;
    /**
     * Taken from the required client_websocket_host key, with the pong interval on the next field
     * from client_websocket_ponginterval.
     */
    public String websocketHost;
    public int websocketPongInterval;
    public String onlineNoticeList;
    public int useOldMessageList;
    /**
     * Starts at -1 in both constructors rather than 0, like lastSeenIndex and lastSeenSequence
     * below.
     */
    public int unreadNoticeCount;
    public String forceAlertNotice;
    /**
     * Raw list written with writeStringList, so it must hold only String entries.
     */
    public ArrayList seenNoticeIds;
    public int lastSeenIndex;
    public int lastSeenSequence;
    public boolean isFirstLaunch;
    // Runtime-only, not written to the parcel: user-center flags and screen state
    public boolean realNameVerified;
    public String redPacketFlag;
    public String inviteFlag;
    public String phone;
    public boolean wechatBound;
    public boolean qqBound;
    public boolean noDelayAvailable;
    public boolean noDelayAlways;
    public boolean freeChatEnabled;
    public boolean privacyHidden;
    public boolean isMuted;
    /**
     * Private, so other code obtains the shared object through getInstance. Field initializers run
     * before this body, which sets the starting values of the fields declared without one.
     */
    private User() {
        this.isSelf = false;
        this.isOnline = false;
        this.ratingId = "-1";
        this.token = "";
        this.pushState = "0";
        this.isMale = true;
        this.clientVersion = "";
        this.deviceId = "deviceId";
        this.imei = "";
        this.followerCount = "0";
        this.fansCount = "0";
        this.likeCount = "0";
        this.giftCount = "0";
        this.visitCount = "0";
        this.coinCount = "0";
        this.inviteCode = "";
        this.isAutoRenew = false;
        this.isAutoRecharge = false;
        this.deleteWaitTime = 1209600;
        this.callRefuseInterval = 10;
        this.cancelDeleteReason = "";
        this.unreadNoticeCount = -1;
        this.seenNoticeIds = new ArrayList();
        this.lastSeenIndex = -1;
        this.lastSeenSequence = -1;
        this.isFirstLaunch = false;
    }
    /**
     * Age in whole calendar years: the current year minus the birth year, ignoring month and day.
     * Someone whose birthday falls later this year is counted one year older. Example: born in
     * December of year Y and asked in January of Y+30, the result is "30" although 29 years have
     * passed. Null, empty or unparsable input returns "-1". Calendar field 1 is Calendar.YEAR.
     */
    // "1" is male, anything else female (user_gender).
    public static String genderText(String gender) {
        return "1".equals(gender) ? "男" : "女";
    }

    /**
     * A new formatter is built on each call, so concurrent callers share no parser state. The
     * parser is lenient by default, so an out-of-range month such as 13 rolls into the following
     * year instead of failing, and text after a valid year-month-day prefix is ignored.
     */
    public static String calculateAge(String birthday) {
        String age = "-1";
        if (!TextUtils.isEmpty(birthday)) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date birthDate = format.parse(birthday);
                Calendar birthCalendar = Calendar.getInstance();
                birthCalendar.setTime(birthDate);
                // Both calendars use the device's default time zone and locale, matching the
                // formatter, so the parsed year is not shifted by a zone change.
                int currentYear = Calendar.getInstance().get(1);
                int birthYear = birthCalendar.get(1);
                // A birth year in the future gives a negative count: one year ahead yields "-1",
                // the same text a failed parse returns.
                int years = currentYear - birthYear;
                age = "" + years;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return age;
    }
    /**
     * Scans the list in order and returns the name of the first entry whose type equals modelType,
     * so with duplicate types the earliest wins; an empty list or no match returns the fixed
     * default label. Example: modelType "3" over entries typed "1", "3", "3" returns the second
     * entry's name. A null list, a null entry type or an element that is not a UserAttributes
     * throws.
     */
    public static String findAttributeValue(String modelType, List attributeList) {
        String attributeValue = "未知";
        for (int i = 0; i < attributeList.size(); i++) {
            UserAttributes attribute = (UserAttributes) attributeList.get(i);
            if (attribute.type.equals(modelType)) {
                attributeValue = attribute.name;
                break;
            }
        }
        return attributeValue;
    }
    /**
     * Creates the object only while the field is still null, holding the class lock for the
     * construction, and otherwise returns the stored reference.
     */
    public static User getInstance() {
        if (instance == null) {
            synchronized (User.class) {
                instance = new User();
            }
        }
        return instance;
    }
    /**
     * A missing or empty identity counts as 1, which is not VIP; "2" or higher returns true. A
     * non-numeric identity such as "a" makes Integer.parseInt throw NumberFormatException to the
     * caller.
     */
    public final boolean isVipIdentity() {
        int identityValue = 1;
        if (identity != null && !identity.equals("")) {
            identityValue = Integer.parseInt(identity);
        }
        return identityValue > 1;
    }
    /**
     * Builds a profile model from a JSON string. Any exception is caught and logged, such as a
     * missing key, a wrong type or a null attribute list. The model is then returned with only the
     * fields set before the failure. Several model fields take keys of other names, for example
     * avatar holds the user id, birthday user_number, city user_avatar and weight user_birthday.
     * Readers must follow the mapping here, not the field names.
     */
    public final UserDetailData parseUserDetail(String jsonString, String convertedName, boolean isOnlineStatus) {
        // The attribute lookups below use this object's lists, while the current user's levels and
        // VIP id come from getInstance(), so on a Parcel copy the two sources can differ.
        UserDetailData modelObj = new UserDetailData();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            ArrayList imageArrayList = new ArrayList();
            ArrayList mediaArrayList = new ArrayList();
            JSONObject mediaJsonObj = null;
            JSONArray mediaJsonArray = null;
            int i = 0;
            // isOnlineStatus is stored in isActive and also decides, at the branch below, whether
            // identity, levels and VIP id come from the singleton or from the JSON.
            modelObj.isActive = isOnlineStatus;
            modelObj.avatar = convertedName;
            modelObj.nickname = jsonObj.getString("user_name");
            modelObj.birthday = jsonObj.getString("user_number");
            modelObj.city = jsonObj.getString("user_avatar");
            modelObj.weight = jsonObj.getString("user_birthday");
            // occupation is null without user_vipid, though for the current user it is replaced by
            // the singleton's vipId later.
            if (jsonObj.has("user_vipid")) {
                modelObj.occupation = jsonObj.getString("user_vipid");
            } else {
                modelObj.occupation = null;
            }
            // Each code is translated with its matching attribute list; a code with no entry
            // becomes the default label, while a missing key throws and ends the parse.
            modelObj.education = findAttributeValue(jsonObj.getString("user_height"), heightAttributes);
            modelObj.income = findAttributeValue(jsonObj.getString("user_weight"), weightAttributes);
            modelObj.hobby = findAttributeValue(jsonObj.getString("user_job"), jobAttributes);
            modelObj.marriage = findAttributeValue(jsonObj.getString("user_education"), educationAttributes);
            modelObj.phone = findAttributeValue(jsonObj.getString("user_city"), cityAttributes);
            modelObj.wechat = findAttributeValue(jsonObj.getString("user_yearincome"), incomeAttributes);
            modelObj.qq = findAttributeValue(jsonObj.getString("user_emotion"), emotionAttributes);
            modelObj.intro = jsonObj.getString("user_signature");
            // height keeps red_packet_flag as text, or null when the key is absent.
            if (jsonObj.has("red_packet_flag")) {
                modelObj.height = jsonObj.getString("red_packet_flag");
            } else {
                modelObj.height = null;
            }
            modelObj.signature = jsonObj.getString("user_gender");
            // allowChat is true only when user_gender is exactly "1".
            modelObj.allowChat = modelObj.signature.equals("1");
            JSONArray imageJsonArray2 = jsonObj.getJSONArray("user_image");
            // The avatar URL (held in city) goes first, then every user_image entry in order, so a
            // profile with three images yields four tags.
            imageArrayList.add(modelObj.city);
            while (i < imageJsonArray2.length()) {
                imageArrayList.add(imageJsonArray2.getString(i));
                i = i + 1;
            }
            modelObj.tags = imageArrayList;
            // headerImage is set only when im-video exists, and that object must then contain
            // price.
            if (jsonObj.has("im-video")) {
                modelObj.headerImage = jsonObj.getJSONObject("im-video").getString("price");
            }
            // getString turns a nested object into its JSON text, so this test skips both a
            // missing key and an empty-string value; getJSONObject on a non-object value would
            // throw.
            if (jsonObj.has("user_audio") && jsonObj.getString("user_audio").length() > 0) {
                JSONObject audioJsonObj = jsonObj.getJSONObject("user_audio");
                modelObj.status = audioJsonObj.getString("audio");
                modelObj.score = audioJsonObj.getInt("duration");
                // vip becomes true only on this path, so it stays at its default when there is no
                // audio.
                modelObj.vip = true;
            }
            // Same emptiness test as for audio; each element needs both video and cover, and an
            // absent or empty list still leaves mediaList as an empty list.
            if (jsonObj.has("user_videos") && jsonObj.getString("user_videos").length() > 0) {
                mediaJsonArray = jsonObj.getJSONArray("user_videos");
                for (int j = 0; j < mediaJsonArray.length(); j++) {
                    JSONObject mediaJsonObj2 = mediaJsonArray.getJSONObject(j);
                    UserMedia mediaModelObj = new UserMedia();
                    mediaModelObj.url = mediaJsonObj2.getString("video");
                    mediaModelObj.coverUrl = mediaJsonObj2.getString("cover");
                    mediaArrayList.add(mediaModelObj);
                }
            }
            modelObj.mediaList = mediaArrayList;
            // Wealth level and experience land in rank, fansCount and followCount, and charm below
            // lands in level, likeCount and visitCount; these JSON values survive only when
            // isOnlineStatus is false.
            if (jsonObj.has("user_wealthlv")) {
                mediaJsonObj = jsonObj.getJSONObject("user_wealthlv");
                modelObj.rank = mediaJsonObj.getInt("level");
                modelObj.fansCount = mediaJsonObj.getInt("now_exp");
                modelObj.followCount = mediaJsonObj.getInt("next_exp");
            }
            if (jsonObj.has("user_charmlv")) {
                mediaJsonObj = jsonObj.getJSONObject("user_charmlv");
                modelObj.level = mediaJsonObj.getInt("level");
                modelObj.likeCount = mediaJsonObj.getInt("now_exp");
                modelObj.visitCount = mediaJsonObj.getInt("next_exp");
            }
            User instance = User.getInstance();
            // For the current user the singleton's values replace the JSON ones: with
            // user_wealthlv level 5 but a singleton wealthLevel of 3, rank ends as 3. occupation
            // is replaced by vipId, dropping any user_vipid from the JSON.
            if (isOnlineStatus) {
                modelObj.photoCount = instance.identity;
                modelObj.sex = instance.isPhoneAuth ? "2" : "1";
                modelObj.rank = instance.wealthLevel;
                modelObj.fansCount = instance.wealthNowExp;
                modelObj.followCount = instance.wealthNextExp;
                modelObj.level = instance.charmLevel;
                modelObj.likeCount = instance.charmNowExp;
                modelObj.visitCount = instance.charmNextExp;
                modelObj.occupation = instance.vipId;
            } else {
                // For other users user_identity and user_realname are required; a missing key ends
                // the parse here.
                modelObj.photoCount = jsonObj.getString("user_identity");
                modelObj.sex = jsonObj.getString("user_realname");
            }
            // online is true only for follow_flag "1"; without the key both token and online keep
            // their defaults.
            if (jsonObj.has("follow_flag")) {
                modelObj.token = jsonObj.getString("follow_flag");
                modelObj.online = "1".equals(modelObj.token);
            }
            // user_phone_auth is required; allowPush is true only for "1".
            modelObj.allowPush = "1".equals(jsonObj.getString("user_phone_auth"));
            if (jsonObj.has("address")) {
                modelObj.remark = jsonObj.getString("address");
            }
            // showPhone is false exactly when stream_relation_userid equals the convertedName
            // argument kept in avatar, and true for any other user.
            modelObj.showPhone = true ^ jsonObj.getString("stream_relation_userid").equals(modelObj.avatar);
            // A non-empty block duration sets certified and keeps the text in title; an empty
            // string leaves both at their defaults.
            String blockDurationStr = jsonObj.getString("user_block_duratime");
            if (blockDurationStr.length() > 0) {
                modelObj.certified = true;
                modelObj.title = blockDurationStr;
            }
            // blocked is true only when user_state is "-1"; as the last step, it stays at its
            // default whenever an earlier key fails.
            modelObj.blocked = jsonObj.getString("user_state").equals("-1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelObj;
    }
    @Override
    public final int describeContents() {
        return 0;
    }
    /**
     * Returns the male label for "1", the female label for "2", and a third label for null or any
     * other code, unlike the static genderText, which treats every code other than "1" as female.
     */
    public final String getGenderText() {
        String gender = this.userGender;
        if (gender == null) { return "诡"; }
        switch (gender) {
            case "1": return "男";
            case "2": return "女";
            default:  return "诡";
        }
    }
    /**
     * True only for a non-male user whose verifyStatus is exactly "1"; a null verifyStatus gives
     * false.
     */
    public final boolean isVerifiedFemale() {return !this.isMale && "1".equals(this.verifyStatus);}
    /**
     * Keys read without a has() check are required: a missing one throws JSONException out of this
     * method, leaving earlier fields updated and later ones unchanged. Blocks guarded by has()
     * keep their old values when absent.
     */
    public final void updateFromJson(JSONObject intentData) throws Exception {
        this.userId = intentData.getString("user_id");
        this.userName = intentData.getString("user_name");
        this.userNumber = intentData.getString("user_number");
        this.token = intentData.getString("user_token");
        this.tlsSig = intentData.getString("tls_sig");
        this.userCode = intentData.getString("user_code");
        this.userGender = intentData.getString("user_gender");
        this.userBirthday = intentData.getString("user_birthday");
        this.userAvatar = intentData.getString("user_avatar");
        this.userState = intentData.getString("user_state");
        // Without user_vipid the previous vipId is cleared to null rather than kept.
        if (intentData.has("user_vipid")) {
            this.vipId = intentData.getString("user_vipid");
        } else {
            this.vipId = null;
        }
        // isMale must be set before the flowpush_rules check below, since that block runs only for
        // male users.
        this.isMale = this.userGender.equals("1");
        this.identity = intentData.getString("user_identity");
        this.createTime = intentData.getString("create_time");
        // For a non-male user the five push values keep whatever they held, even when the JSON
        // carries rules.
        if (this.isMale && intentData.has("flowpush_rules")) {
            JSONObject rulesData = intentData.getJSONObject("flowpush_rules");
            if (rulesData.has("first_every_minute")) {
                this.firstEveryMinute = rulesData.getInt("first_every_minute");
            }
            if (rulesData.has("first_push_times")) {
                this.firstPushTimes = rulesData.getInt("first_push_times");
            }
            if (rulesData.has("first_keep_minute")) {
                this.firstKeepMinute = rulesData.getInt("first_keep_minute");
            }
            if (rulesData.has("then_every_minute")) {
                this.thenEveryMinute = rulesData.getInt("then_every_minute");
            }
            if (rulesData.has("then_push_times")) {
                this.thenPushTimes = rulesData.getInt("then_push_times");
            }
        }
        // Each delete_info key is optional on its own, so a partial object updates only the fields
        // it names.
        if (intentData.has("delete_info")) {
            JSONObject deleteInfo = intentData.getJSONObject("delete_info");
            if (deleteInfo.has("delete_wait_time")) {
                this.deleteWaitTime = deleteInfo.getInt("delete_wait_time");
            }
            if (deleteInfo.has("cancel_delete_reason")) {
                this.cancelDeleteReason = deleteInfo.getString("cancel_delete_reason");
            }
        }
        if (intentData.has("stream_frame_truncation_interval")) {
            this.streamFrameTruncationInterval = intentData.getInt("stream_frame_truncation_interval");
        }
        if (intentData.has("call_refuse_interval")) {
            this.callRefuseInterval = intentData.getInt("call_refuse_interval");
        }
        // The int settings are stored as given; only the voice and vibrate switches are turned
        // into booleans by comparing with 1.
        if (intentData.has("user_setup")) {
            JSONObject setupData = intentData.getJSONObject("user_setup");
            if (setupData.has("new_message_voice")) {
                this.newMessageVoice = setupData.getInt("new_message_voice") == 1;
            }
            if (setupData.has("new_message_vibrate")) {
                this.newMessageVibrate = setupData.getInt("new_message_vibrate") == 1;
            }
            if (setupData.has("self_broadcast_off")) {
                this.selfBroadcastOff = setupData.getInt("self_broadcast_off");
            }
            if (setupData.has("set_login_invisible")) {
                this.loginInvisibleValue = setupData.getInt("set_login_invisible");
            }
            if (setupData.has("use_old_message_list")) {
                this.useOldMessageList = setupData.getInt("use_old_message_list");
            }
            if (setupData.has("set_login_broadcast_vip")) {
                this.loginBroadcastVipValue = setupData.getInt("set_login_broadcast_vip");
            }
            if (setupData.has("private_accost_switch")) {
                this.privateAccostSwitch = setupData.getInt("private_accost_switch");
            }
        }
        if (intentData.has("man_video_match_alert")) {
            JSONObject matchAlertData = intentData.getJSONObject("man_video_match_alert");
            this.alertLimitTimes = matchAlertData.getInt("alert_limit_times");
            this.alertIntervalSecond = matchAlertData.getInt("alert_interval_second");
        }
        if (intentData.has("advertiser_sdk_recharge_callback")) {
            // Only the value 1 turns the callback flag on; any other number turns it off.
            this.advertiserSdkRechargeCallback = intentData.getInt("advertiser_sdk_recharge_callback") == 1;
        }
        if (intentData.has("online_notice_list")) {
            this.onlineNoticeList = intentData.getString("online_notice_list");
        }
        if (intentData.has("system_force_alert_notice")) {
            this.forceAlertNotice = intentData.getString("system_force_alert_notice");
        }
        if (intentData.has("who_seen_me_copywriting_list")) {
            JSONArray copywritingArray = intentData.getJSONArray("who_seen_me_copywriting_list");
            // Appends to the final list without clearing it first.
            for (int k = 0; k < copywritingArray.length(); ++k) {
                this.whoSeenMeCopywriting.add(copywritingArray.getString(k));
            }
        }
        // A fresh list on each call, so rules from an earlier call are dropped even when the key
        // is now missing.
        this.faceRuleSeconds = new ArrayList();
        if (intentData.has("im_stream_frame_face_rules")) {
            // The rules object must contain seconds_list, and every element must be readable as an
            // int.
            JSONArray faceRulesArray = intentData.getJSONObject("im_stream_frame_face_rules").getJSONArray("seconds_list");
            for (int k = 0; k < faceRulesArray.length(); ++k) {
                this.faceRuleSeconds.add(faceRulesArray.getInt(k));
            }
        }
        // These six keys are required; because they are read before the token is saved, a missing
        // one leaves the new token in memory but not in SharedPreferences.
        this.activeTime = intentData.getString("active_time");
        this.isRegistered = intentData.getString("is_regiest");
        this.rechargeMethodDefault = intentData.getInt("recharge_method_default");
        this.websocketHost = intentData.getString("client_websocket_host");
        this.websocketPongInterval = intentData.getInt("client_websocket_ponginterval");
        this.vipBroad = intentData.getInt("user_vipbroad");
        // apply() updates the in-memory preferences at once and writes to
        // disk in the background.
        Context globalContext = MainApplication.appContext;
        // Relies on MainApplication.appContext being non-null when this runs; the preferences file
        // is opened with MODE_PRIVATE.
        SharedPreferences prefs = globalContext.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = prefs.edit();
        editor.putString("USER_TOKEN_STORAGE", this.token);
        editor.apply();
        // The returned text is parsed only when non-empty; otherwise nobleMap keeps its previous
        // contents.
        String vipConfigRaw = ApiClient.getRequest("vip/vip-config");
        if (!TextUtils.isEmpty(vipConfigRaw)) {
            try {
                JSONArray vipConfigArray = new JSONArray(vipConfigRaw);
                // The map is replaced on the singleton, not on this, so calling this method on a
                // Parcel copy still rebuilds the shared map. It is replaced before parsing, so a
                // bad element stops the loop with only earlier entries kept, and the exception is
                // caught without logging.
                getInstance().nobleMap = new HashMap();
                for (int m = 0; m < vipConfigArray.length(); ++m) {
                    JSONObject locationObj = vipConfigArray.getJSONObject(m);
                    NobleData item = new NobleData();
                    item.id = EventBusHelper.optString(locationObj, "id");
                    item.name = EventBusHelper.optString(locationObj, "title");
                    item.gender = EventBusHelper.optInt(locationObj, "type");
                    item.iconUrl = EventBusHelper.optString(locationObj, "pic");
                    item.imageUrl = EventBusHelper.optString(locationObj, "pic2");
                    item.bubbleUrl = EventBusHelper.optString(locationObj, "pic3");
                    item.bubbleUrlTarget = EventBusHelper.optString(locationObj, "pic4");
                    item.pic5 = EventBusHelper.optString(locationObj, "pic5");
                    item.originalPrice = EventBusHelper.optString(locationObj, "market_price");
                    item.price = EventBusHelper.optString(locationObj, "sales_price");
                    item.level = EventBusHelper.optInt(locationObj, "level");
                    // Keyed by id, so a later element with the same id replaces the earlier one.
                    getInstance().nobleMap.put(item.id, item);
                }
            } catch (Exception vipErr) {}
        }
    }
    @Override
    public final void writeToParcel(Parcel dstParcel, int flags) {
        dstParcel.writeByte(this.isSelf ? (byte) 1 : (byte) 0);
        dstParcel.writeByte(this.isOnline ? (byte) 1 : (byte) 0);
        dstParcel.writeString(this.userId);
        dstParcel.writeString(this.userNumber);
        dstParcel.writeString(this.userName);
        dstParcel.writeString(this.ratingId);
        dstParcel.writeString(this.token);
        dstParcel.writeString(this.createTime);
        dstParcel.writeString(this.lastLoginTime);
        dstParcel.writeString(this.inviterId);
        dstParcel.writeString(this.userCode);
        dstParcel.writeString(this.pushState);
        dstParcel.writeString(this.userGender);
        dstParcel.writeString(this.userBirthday);
        dstParcel.writeString(this.userAvatar);
        dstParcel.writeString(this.userState);
        dstParcel.writeByte(this.isMale ? (byte) 1 : (byte) 0);
        dstParcel.writeDouble(this.coinBalance);
        dstParcel.writeDouble(this.diamondBalance);
        dstParcel.writeDouble(this.priceVideo);
        dstParcel.writeDouble(this.priceVoice);
        dstParcel.writeDouble(this.priceCall);
        dstParcel.writeDouble(this.priceAudio);
        dstParcel.writeDouble(this.priceRecord);
        dstParcel.writeDouble(this.priceGift);
        dstParcel.writeDouble(this.priceMessage);
        dstParcel.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
        dstParcel.writeByte(this.isBlocked ? (byte) 1 : (byte) 0);
        dstParcel.writeString(this.signature);
        dstParcel.writeDouble(this.scoreValue);
        dstParcel.writeString(this.hometown);
        dstParcel.writeString(this.identity);
        dstParcel.writeString(this.realName);
        dstParcel.writeString(this.registerSource);
        dstParcel.writeByte(this.isPhoneAuth ? (byte) 1 : (byte) 0);
        dstParcel.writeString(this.streamUserId);
        dstParcel.writeString(this.tlsSig);
        dstParcel.writeString(this.sessionId);
        dstParcel.writeString(this.nameAlias);
        dstParcel.writeString(this.photoUrl);
        dstParcel.writeString(this.coverUrl);
        dstParcel.writeString(this.regionText);
        dstParcel.writeString(this.hobbyText);
        dstParcel.writeString(this.schoolText);
        dstParcel.writeString(this.jobText);
        dstParcel.writeString(this.cityText);
        dstParcel.writeString(this.heightText);
        dstParcel.writeString(this.weightText);
        dstParcel.writeString(this.educationText);
        dstParcel.writeString(this.incomeText);
        dstParcel.writeString(this.emotionText);
        dstParcel.writeString(this.tagText);
        dstParcel.writeString(this.bodyText);
        dstParcel.writeString(this.purposeText);
        dstParcel.writeString(this.shoeText);
        dstParcel.writeString(this.zodiacText);
        dstParcel.writeString(this.hairText);
        dstParcel.writeString(this.clientVersion);
        dstParcel.writeString(this.deviceId);
        dstParcel.writeString(this.imei);
        dstParcel.writeStringList(this.imageUrls);
        dstParcel.writeTypedList(this.videoList);
        dstParcel.writeParcelable(this.mainVideo, flags);
        dstParcel.writeString(this.followerCount);
        dstParcel.writeString(this.fansCount);
        dstParcel.writeString(this.likeCount);
        dstParcel.writeString(this.extraText);
        dstParcel.writeString(this.giftCount);
        dstParcel.writeString(this.visitCount);
        dstParcel.writeString(this.coinCount);
        dstParcel.writeString(this.vipTitle);
        dstParcel.writeString(this.verifyStatus);
        dstParcel.writeString(this.inviteCode);
        dstParcel.writeByte(this.isAutoRenew ? (byte) 1 : (byte) 0);
        dstParcel.writeByte(this.isAutoRecharge ? (byte) 1 : (byte) 0);
        dstParcel.writeInt(this.deleteWaitTime);
        dstParcel.writeInt(this.callRefuseInterval);
        dstParcel.writeString(this.cancelDeleteReason);
        dstParcel.writeTypedList(this.jobAttributes);
        dstParcel.writeTypedList(this.heightAttributes);
        dstParcel.writeTypedList(this.weightAttributes);
        dstParcel.writeTypedList(this.emotionAttributes);
        dstParcel.writeTypedList(this.educationAttributes);
        dstParcel.writeTypedList(this.incomeAttributes);
        dstParcel.writeTypedList(this.hobbyAttributes);
        dstParcel.writeTypedList(this.ethnicityAttributes);
        dstParcel.writeTypedList(this.cityAttributes);
        dstParcel.writeTypedList(this.purposeAttributes);
        dstParcel.writeParcelable(this.detailData, flags);
        dstParcel.writeParcelable(this.imTarget, flags);
        dstParcel.writeString(this.locationText);
        dstParcel.writeDouble(this.latitude);
        dstParcel.writeDouble(this.longitude);
        dstParcel.writeByte(this.isLocationEnabled ? (byte) 1 : (byte) 0);
        dstParcel.writeByte(this.isNotifyEnabled ? (byte) 1 : (byte) 0);
        dstParcel.writeByte(this.isSoundEnabled ? (byte) 1 : (byte) 0);
        dstParcel.writeParcelable(this.videosData, flags);
        dstParcel.writeInt(this.firstEveryMinute);
        dstParcel.writeInt(this.firstPushTimes);
        dstParcel.writeInt(this.firstKeepMinute);
        dstParcel.writeInt(this.thenEveryMinute);
        dstParcel.writeInt(this.thenPushTimes);
        dstParcel.writeTypedList(this.recentMessages);
        dstParcel.writeTypedList(this.messageList);
        dstParcel.writeInt(this.unreadTotal);
        dstParcel.writeTypedList(this.loveGrades);
        dstParcel.writeInt(this.callCount);
        dstParcel.writeInt(this.chatCount);
        dstParcel.writeInt(this.giftRecordCount);
        dstParcel.writeInt(this.wealthLevel);
        dstParcel.writeInt(this.wealthNowExp);
        dstParcel.writeInt(this.wealthNextExp);
        dstParcel.writeInt(this.charmLevel);
        dstParcel.writeInt(this.charmNowExp);
        dstParcel.writeInt(this.charmNextExp);
        dstParcel.writeInt(this.streamFrameTruncationInterval);
        dstParcel.writeParcelable(this.matchData, flags);
        dstParcel.writeLong(this.lastActiveTime);
        dstParcel.writeInt(this.startedActivityCount);
        dstParcel.writeInt(this.pushVersion);
        dstParcel.writeByte(this.isVideoEnabled ? (byte) 1 : (byte) 0);
        dstParcel.writeByte(this.newMessageVoice ? (byte) 1 : (byte) 0);
        dstParcel.writeByte(this.newMessageVibrate ? (byte) 1 : (byte) 0);
        dstParcel.writeByte(this.isVipHidden ? (byte) 1 : (byte) 0);
        dstParcel.writeByte(this.advertiserSdkRechargeCallback ? (byte) 1 : (byte) 0);
        dstParcel.writeInt(this.selfBroadcastOff);
        dstParcel.writeInt(this.loginInvisibleValue);
        dstParcel.writeInt(this.loginBroadcastVipValue);
        dstParcel.writeByte(this.isSetupFlag ? (byte) 1 : (byte) 0);
        dstParcel.writeInt(this.alertLimitTimes);
        dstParcel.writeInt(this.alertIntervalSecond);
        dstParcel.writeInt(this.rechargeMethodDefault);
        dstParcel.writeString(this.activeTime);
        dstParcel.writeString(this.isRegistered);
        dstParcel.writeString(this.regionCode);
        dstParcel.writeLong(this.lastPayTime);
        dstParcel.writeString(this.vipId);
        dstParcel.writeLong(this.lastNoticeTime);
        // Each NobleData value goes through Parcel's generic value writing; the reader restores
        // the map with readHashMap and User's class loader.
        dstParcel.writeMap(this.nobleMap);
        dstParcel.writeString(this.websocketHost);
        dstParcel.writeInt(this.websocketPongInterval);
        dstParcel.writeInt(this.vipBroad);
        dstParcel.writeString(this.onlineNoticeList);
        dstParcel.writeInt(this.useOldMessageList);
        dstParcel.writeInt(this.unreadNoticeCount);
        dstParcel.writeString(this.forceAlertNotice);
        dstParcel.writeStringList(this.seenNoticeIds);
        dstParcel.writeInt(this.lastSeenIndex);
        dstParcel.writeInt(this.lastSeenSequence);
        dstParcel.writeByte(this.isFirstLaunch ? (byte) 1 : (byte) 0);
    }
    /**
     * Field initializers run first, then these assignments. Fields the parcel does not carry, such
     * as whoSeenMeCopywriting, blockedUserIds, faceRuleSeconds, sortWeight, privateAccostSwitch
     * and the runtime-only flags, keep those starting values or Java defaults.
     */
    public User(Parcel parcel) {
        this.isSelf = false;
        this.isOnline = false;
        this.ratingId = "-1";
        this.token = "";
        this.pushState = "0";
        this.isMale = true;
        this.clientVersion = "";
        this.deviceId = "deviceId";
        this.imei = "";
        this.followerCount = "0";
        this.fansCount = "0";
        this.likeCount = "0";
        this.giftCount = "0";
        this.visitCount = "0";
        this.coinCount = "0";
        this.inviteCode = "";
        this.isAutoRenew = false;
        this.isAutoRecharge = false;
        this.deleteWaitTime = 1209600;
        this.callRefuseInterval = 10;
        this.cancelDeleteReason = "";
        this.locationText = "";
        this.latitude = 0.0;
        this.longitude = 0.0;
        this.isLocationEnabled = false;
        this.isNotifyEnabled = false;
        this.isSoundEnabled = false;
        this.firstEveryMinute = 0;
        this.firstPushTimes = 0;
        this.firstKeepMinute = 0;
        this.thenEveryMinute = 0;
        this.thenPushTimes = 0;
        this.recentMessages = new ArrayList<>();
        this.messageList = new ArrayList();
        this.callCount = 0;
        this.chatCount = 0;
        this.giftRecordCount = 0;
        this.wealthLevel = 1;
        this.wealthNowExp = 0;
        this.wealthNextExp = 1000;
        this.charmLevel = 1;
        this.charmNowExp = 0;
        this.charmNextExp = 1000;
        this.streamFrameTruncationInterval = 5;
        this.matchData = new MessageMatchData();
        this.lastActiveTime = 0L;
        this.startedActivityCount = 0;
        this.pushVersion = 1;
        this.isVideoEnabled = false;
        this.newMessageVoice = true;
        this.newMessageVibrate = true;
        this.isVipHidden = false;
        this.advertiserSdkRechargeCallback = false;
        this.alertLimitTimes = 0;
        this.alertIntervalSecond = 0;
        this.rechargeMethodDefault = 2;
        this.unreadNoticeCount = -1;
        this.seenNoticeIds = new ArrayList();
        this.lastSeenIndex = -1;
        this.lastSeenSequence = -1;
        this.isFirstLaunch = false;
        // Reads begin here and mirror writeToParcel one for one; any byte other than 0 reads as
        // true.
        this.isSelf = parcel.readByte() != 0;
        this.isOnline = parcel.readByte() != 0;
        this.userId = parcel.readString();
        this.userNumber = parcel.readString();
        this.userName = parcel.readString();
        this.ratingId = parcel.readString();
        this.token = parcel.readString();
        this.createTime = parcel.readString();
        this.lastLoginTime = parcel.readString();
        this.inviterId = parcel.readString();
        this.userCode = parcel.readString();
        this.pushState = parcel.readString();
        this.userGender = parcel.readString();
        this.userBirthday = parcel.readString();
        this.userAvatar = parcel.readString();
        this.userState = parcel.readString();
        this.isMale = parcel.readByte() != 0;
        this.coinBalance = parcel.readDouble();
        this.diamondBalance = parcel.readDouble();
        this.priceVideo = parcel.readDouble();
        this.priceVoice = parcel.readDouble();
        this.priceCall = parcel.readDouble();
        this.priceAudio = parcel.readDouble();
        this.priceRecord = parcel.readDouble();
        this.priceGift = parcel.readDouble();
        this.priceMessage = parcel.readDouble();
        this.isFollowed = parcel.readByte() != 0;
        this.isBlocked = parcel.readByte() != 0;
        this.signature = parcel.readString();
        this.scoreValue = parcel.readDouble();
        this.hometown = parcel.readString();
        this.identity = parcel.readString();
        this.realName = parcel.readString();
        this.registerSource = parcel.readString();
        this.isPhoneAuth = parcel.readByte() != 0;
        this.streamUserId = parcel.readString();
        this.tlsSig = parcel.readString();
        this.sessionId = parcel.readString();
        this.nameAlias = parcel.readString();
        this.photoUrl = parcel.readString();
        this.coverUrl = parcel.readString();
        this.regionText = parcel.readString();
        this.hobbyText = parcel.readString();
        this.schoolText = parcel.readString();
        this.jobText = parcel.readString();
        this.cityText = parcel.readString();
        this.heightText = parcel.readString();
        this.weightText = parcel.readString();
        this.educationText = parcel.readString();
        this.incomeText = parcel.readString();
        this.emotionText = parcel.readString();
        this.tagText = parcel.readString();
        this.bodyText = parcel.readString();
        this.purposeText = parcel.readString();
        this.shoeText = parcel.readString();
        this.zodiacText = parcel.readString();
        this.hairText = parcel.readString();
        this.clientVersion = parcel.readString();
        this.deviceId = parcel.readString();
        this.imei = parcel.readString();
        // New lists are built from the parcel; the typed lists need the element CREATOR matching
        // the type that was written.
        this.imageUrls = parcel.createStringArrayList();
        this.videoList = parcel.createTypedArrayList(UserMedia.CREATOR);
        // The class loader of the expected type is passed so the framework can find that class's
        // CREATOR.
        this.mainVideo = (UserMedia)parcel.readParcelable(UserMedia.class.getClassLoader());
        this.followerCount = parcel.readString();
        this.fansCount = parcel.readString();
        this.likeCount = parcel.readString();
        this.extraText = parcel.readString();
        this.giftCount = parcel.readString();
        this.visitCount = parcel.readString();
        this.coinCount = parcel.readString();
        this.vipTitle = parcel.readString();
        this.verifyStatus = parcel.readString();
        this.inviteCode = parcel.readString();
        this.isAutoRenew = parcel.readByte() != 0;
        this.isAutoRecharge = parcel.readByte() != 0;
        this.deleteWaitTime = parcel.readInt();
        this.callRefuseInterval = parcel.readInt();
        this.cancelDeleteReason = parcel.readString();
        this.jobAttributes = parcel.createTypedArrayList(UserAttributes.CREATOR);
        this.heightAttributes = parcel.createTypedArrayList(UserAttributes.CREATOR);
        this.weightAttributes = parcel.createTypedArrayList(UserAttributes.CREATOR);
        this.emotionAttributes = parcel.createTypedArrayList(UserAttributes.CREATOR);
        this.educationAttributes = parcel.createTypedArrayList(UserAttributes.CREATOR);
        this.incomeAttributes = parcel.createTypedArrayList(UserAttributes.CREATOR);
        this.hobbyAttributes = parcel.createTypedArrayList(UserAttributes.CREATOR);
        this.ethnicityAttributes = parcel.createTypedArrayList(UserAttributes.CREATOR);
        this.cityAttributes = parcel.createTypedArrayList(UserAttributes.CREATOR);
        this.purposeAttributes = parcel.createTypedArrayList(UserAttributes.CREATOR);
        this.detailData = (UserDetailData)parcel.readParcelable(UserDetailData.class.getClassLoader());
        this.imTarget = (IMTargetData)parcel.readParcelable(IMTargetData.class.getClassLoader());
        this.locationText = parcel.readString();
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
        this.isLocationEnabled = parcel.readByte() != 0;
        this.isNotifyEnabled = parcel.readByte() != 0;
        this.isSoundEnabled = parcel.readByte() != 0;
        this.videosData = (VideosData)parcel.readParcelable(VideosData.class.getClassLoader());
        this.firstEveryMinute = parcel.readInt();
        this.firstPushTimes = parcel.readInt();
        this.firstKeepMinute = parcel.readInt();
        this.thenEveryMinute = parcel.readInt();
        this.thenPushTimes = parcel.readInt();
        this.recentMessages = parcel.createTypedArrayList(MessageListItem.CREATOR);
        this.messageList = parcel.createTypedArrayList(MessageListItem.CREATOR);
        this.unreadTotal = parcel.readInt();
        this.loveGrades = parcel.createTypedArrayList(LoveGradeData.CREATOR);
        this.callCount = parcel.readInt();
        this.chatCount = parcel.readInt();
        this.giftRecordCount = parcel.readInt();
        this.wealthLevel = parcel.readInt();
        this.wealthNowExp = parcel.readInt();
        this.wealthNextExp = parcel.readInt();
        this.charmLevel = parcel.readInt();
        this.charmNowExp = parcel.readInt();
        this.charmNextExp = parcel.readInt();
        this.streamFrameTruncationInterval = parcel.readInt();
        this.matchData = (MessageMatchData)parcel.readParcelable(MessageMatchData.class.getClassLoader());
        this.lastActiveTime = parcel.readLong();
        this.startedActivityCount = parcel.readInt();
        this.pushVersion = parcel.readInt();
        this.isVideoEnabled = parcel.readByte() != 0;
        this.newMessageVoice = parcel.readByte() != 0;
        this.newMessageVibrate = parcel.readByte() != 0;
        this.isVipHidden = parcel.readByte() != 0;
        this.advertiserSdkRechargeCallback = parcel.readByte() != 0;
        this.selfBroadcastOff = parcel.readInt();
        this.loginInvisibleValue = parcel.readInt();
        this.loginBroadcastVipValue = parcel.readInt();
        this.isSetupFlag = parcel.readByte() != 0;
        this.alertLimitTimes = parcel.readInt();
        this.alertIntervalSecond = parcel.readInt();
        this.rechargeMethodDefault = parcel.readInt();
        this.activeTime = parcel.readString();
        this.isRegistered = parcel.readString();
        this.regionCode = parcel.readString();
        this.lastPayTime = parcel.readLong();
        this.vipId = parcel.readString();
        this.lastNoticeTime = parcel.readLong();
        // readHashMap returns an untyped map; User's class loader is used to resolve the NobleData
        // values.
        this.nobleMap = parcel.readHashMap(this.getClass().getClassLoader());
        this.websocketHost = parcel.readString();
        this.websocketPongInterval = parcel.readInt();
        this.vipBroad = parcel.readInt();
        this.onlineNoticeList = parcel.readString();
        this.useOldMessageList = parcel.readInt();
        this.unreadNoticeCount = parcel.readInt();
        this.forceAlertNotice = parcel.readString();
        this.seenNoticeIds = parcel.createStringArrayList();
        this.lastSeenIndex = parcel.readInt();
        this.lastSeenSequence = parcel.readInt();
        this.isFirstLaunch = parcel.readByte() != 0;
    }
}
