/*
 * Holds plain configuration and profile fields. offset and birthday start with preset defaults.
 */
package app.model3;

public final class ConfigData {
    public boolean enabled;
    public String token;
    public String nickname;
    public String avatarUrl;
    public int offset = -1000;
    public String phone;
    public String birthday = "2023-11-11";
}
