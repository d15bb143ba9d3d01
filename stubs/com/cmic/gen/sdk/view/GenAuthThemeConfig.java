// Stand-in for China Mobile's one-key login SDK (com.cmic.gen.sdk), not served: the auth page's look, as far as the app sets it.
package com.cmic.gen.sdk.view;

public class GenAuthThemeConfig {
    public String logBtnText = "本机号码一键登录";
    public GenLoginClickListener logBtnClickListener;

    /**
     * Only setLogBtnText and setLogBtnClickListener keep their argument here. The other setters
     * ignore it, whereas China Mobile's builder applies each one to the auth page's colours and
     * offsets.
     */
    public static class Builder {
        final GenAuthThemeConfig config = new GenAuthThemeConfig();

        public Builder setNavTextColor(int color) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offset) {
            return this;
        }

        public Builder setNumFieldOffsetY_B(int offset) {
            return this;
        }

        public Builder setLogBtnText(String text) {
            config.logBtnText = text;
            return this;
        }

        public Builder setLogBtnOffsetY(int offset) {
            return this;
        }

        public Builder setLogBtnOffsetY_B(int offset) {
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            return this;
        }

        public Builder setPrivacyOffsetY(int offset) {
            return this;
        }

        public Builder setPrivacyOffsetY_B(int offset) {
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            return this;
        }

        public Builder setLogBtnClickListener(GenLoginClickListener listener) {
            config.logBtnClickListener = listener;
            return this;
        }

        public Builder setClauseColor(int baseColor, int clauseColor) {
            return this;
        }

        public GenAuthThemeConfig build() {
            return config;
        }
    }
}
