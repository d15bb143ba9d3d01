/*
 * Display data for one reward entry: icon resource, two type flags derived from a mode, selection
 * state and text.
 */
package app.reward;

import com.belneza.sunshine.R;

public final class RewardInfo {
    public int iconRes = R.drawable.coin;
    public boolean isTypeTwo = false;
    public boolean isTypeOne = false;
    public boolean selected = false;
    public String desc = "";
    public int type = 0;
    public String title = null;

    /**
     * Mode 1 sets only isTypeOne and mode 2 sets only isTypeTwo; any other mode clears both flags.
     */
    public final void setTypeFlags(int mode) {
        boolean isOne = false;
        this.isTypeTwo = mode == 2;
        if (mode == 1) {
            isOne = true;
        }
        this.isTypeOne = isOne;
    }

    /**
     * Maps a reward key to its icon, falling back to coin for unknown keys; key must be non-null,
     * since a switch on a null String throws NullPointerException.
     */
    public static int getIconForType(String key) {
        return switch (key) {
            case "im-audio" -> R.drawable.dalletra_coupon_audio;
            case "im-words" -> R.drawable.dalletra_coupon_word;
            case "im-video" -> R.drawable.dalletra_coupon_video;
            case "user_score" -> R.drawable.jifen;
            case "gift" -> R.drawable.dalletra_gift;
            case "multi" -> R.drawable.invitation_register;
            default -> R.drawable.coin;
        };
    }
}
