// Stand-in for PromptDialog (me.leefeng.promptlibrary); written for this app, not the library's code.
package me.leefeng.promptlibrary;

import android.app.Activity;

/** The app only builds one and sets its look, and never shows it: the settings change nothing. */
public class PromptDialog {
    private final Builder builder = new Builder();

    public PromptDialog(Activity activity) {
    }

    public Builder getDefaultBuilder() {
        return builder;
    }

    public static class Builder {
        public Builder touchAble(boolean touchAble) {
            return this;
        }

        public Builder round(float round) {
            return this;
        }

        public Builder loadingDuration(long loadingDuration) {
            return this;
        }
    }
}
