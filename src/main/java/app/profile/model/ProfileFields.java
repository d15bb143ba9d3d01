/*
 * Holds nine profile field labels as a fixed-size shared list, plus one key/value pair whose value
 * starts as 未知.
 */
package app.profile.model;

import java.util.Arrays;
import java.util.List;

/**
 * 个人资料页字段标签与默认值。
 */
public final class ProfileFields {
    public static final List<String> FIELD_LABELS = Arrays.asList("生日", "身高", "体重", "职业", "学历", "家乡", "所在地", "年收入", "感情状况");
    public String key;


    public String value = "未知";

}
