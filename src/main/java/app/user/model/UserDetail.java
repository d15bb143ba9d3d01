/*
 * Holds a user's profile fields, with helpers that compare it to the logged-in User and copy two
 * attribute names from that User's emotionAttributes. clone gives a shallow copy, so the tags list
 * is shared between copies.
 */
package app.user.model;

import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.model.UserAttributes;

import java.util.ArrayList;

/**
 * 个人详情 Model
 */
public final class UserDetail implements Cloneable {
    public String currentUserId;
    public String userId;
    public String location;
    public String address;
    public String attrKeyPrimary;
    public String attrKeySecondary;
    public String attrValuePrimary;
    public String attrValueSecondary;
    public boolean isVip;
    public boolean isVerified;
    public boolean isFollowed = false;
    public boolean isBlocked = false;
    public int visitCount = 0;
    public int likeCount = 0;
    public boolean isMuted = false;
    public long expireTime;
    public ArrayList tags;
    public String region;
    public String wechat;
    public String qq;
    public int level;
    public String occupation;
    public int height;
    public String industry;
    public String school;
    public String introduction;
    public String company;
    public String title;
    public String email;
    public String hometown;
    public String nickname;
    public String avatar;
    public String signature;
    public String birthday;
    public int age;
    /** Raw call-invitation JSON (userData of the call). */
    public String mobile;
    /** Call media, "im-audio" or "im-video". */
    public String gender;

    /**
     * 是否为当前登录用户的详情
     */
    public final boolean isCurrentUser() {
        // User's userId must be non-null or equals throws; a null currentUserId simply gives
        // false.
        String userId = User.getInstance().userId;
        return userId.equals(currentUserId);
    }

    /**
     * 从当前用户的属性列表中取出两个属性键对应的值
     */
    public final void loadAttributeValues() {
        User user = User.getInstance();
        // With no attribute list, both values stay as they were.
        if (user.emotionAttributes == null) {
            return;
        }
        // Scans every attribute, skipping null entries and entries with no type, and copies name
        // into the primary or secondary value whose key equals the type; a later match overwrites
        // an earlier one, and a key with no match leaves its old value in place.
        for (int i = 0; i < user.emotionAttributes.size(); i++) {
            UserAttributes attributes = user.emotionAttributes.get(i);
            if (attributes == null) {
                continue;
            } else {
                if (attributes.type == null) {
                    continue;
                }
            }
            if (attributes.type.equals(attrKeyPrimary)) {
                attrValuePrimary = attributes.name;
            }
            if (attributes.type.equals(attrKeySecondary)) {
                attrValueSecondary = attributes.name;
            }
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
