/*
 * Handler that hangs up the fragment's call through its CallControls for a message whose what code
 * is 1114, ignoring every other message.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

public class CallStateHandler extends Handler {

    public final VideoCallFragment fragment;

    public CallStateHandler(VideoCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message m) {
        if(m.what == 1114) {
            fragment.controls.hangUp();
        }
    }
}
