/*
 * Handles the match-index reply for a DestinyFragment and ignores it once the fragment is
 * detached. With isRich it reads call_rich, using 0 when absent, and runs OpenMatchTask on the UI
 * thread. Otherwise it runs PanelTask kind 1 only when switch is 1, the user is a VIP and
 * videoMatched is false. Malformed JSON or a missing switch field is dropped without effect.
 */
package app.destiny;

import app.call2.Downloader;
import com.belneza.sunshine.singleton.User;

import org.json.JSONObject;

public final class SwitchResponseCallback implements Downloader.ResultCallback {
    public final DestinyFragment fragment;
    public final boolean isRich;
    public final int page;

    public SwitchResponseCallback(int page, DestinyFragment fragment, boolean isRich) {
        this.fragment = fragment;
        this.isRich = isRich;
        this.page = page;
    }

    @Override
    public void onResult4(String response) {
        DestinyFragment fragment = this.fragment;
        if (fragment.getActivity() != null) {
            try {
                JSONObject object = new JSONObject(response);
                if (isRich) {
                    int callRich = object.has("call_rich") ? object.getInt("call_rich") : 0;
                    fragment.requireActivity().runOnUiThread(new OpenMatchTask(fragment, callRich, page));
                } else {
                    int matchSwitch = object.getInt("switch");
                    if (!fragment.videoMatched && User.getInstance().isVipIdentity() && matchSwitch == 1) {
                        fragment.requireActivity().runOnUiThread(new PanelTask(fragment, 1));
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
