/*
 * Fragment holding the call controls overlay: contact name, disconnect, camera switch, scaling and
 * mic buttons, plus a more button that opens a report dialog. The host activity must implement
 * CallControls, which onAttach stores, and each button forwards its action there. onCreateView
 * sizes layouts against a 1080 px wide, 1920 px high reference. onStart fills in the contact and
 * hides controls that do not apply.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.DrasaVik.AllDownloader.R;

import org.webrtc.RendererCommon;

public class VideoCallFragment extends Fragment {

    public TextView contactName;
    public ImageView disconnectButton;
    public ImageView switchCameraButton;
    public ImageButton scalingButton;
    public ImageView micButton;
    public ImageView moreButton;
    public View rootView;
    public TextView captureFormatText;
    public SeekBar captureFormatSlider;
    /**
     * This is the host activity cast in onAttach. The click listeners call it and rely on onAttach
     * having run before any click.
     */
    public CallControls controls;
    /**
     * Replaced by a new dialog on each more-button click; the report listeners dismiss whatever it
     * holds.
     */
    public Dialog moreDialog;

    /**
     * Current scaling mode, set to SCALE_ASPECT_FILL in onCreateView.
     */
    public RendererCommon.ScalingType scalingType;
    /**
     * Stays true unless the arguments say otherwise; false hides the camera switch button in
     * onStart.
     */
    public boolean videoCall = true;

    public LinearLayout buttonsLayout;
    public LinearLayout backgroundLayout;
    public LinearLayout videoLayout;
    public LinearLayout moreLayout;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.videocall, container, false);
        CallStateHandler callstate= new CallStateHandler(this);

        // Create UI controls.
        contactName = rootView.findViewById(R.id.Video_contactname_call);
        disconnectButton = rootView.findViewById(R.id.video_call_disconnect);
        switchCameraButton = rootView.findViewById(R.id.video_call_switch_camera);
        scalingButton = rootView.findViewById(R.id.video_call_scaling_mode);
        micButton = rootView.findViewById(R.id.video_call_toggle_mic);
        captureFormatText = rootView.findViewById(R.id.capture_format_text_call);
        captureFormatSlider = rootView.findViewById(R.id.capture_format_slider_call);
        buttonsLayout = rootView.findViewById(R.id.buttons_videocall_container);
        backgroundLayout = rootView.findViewById(R.id.Videocall_background);
        videoLayout = rootView.findViewById(R.id.Videocall_layout);
        moreLayout = rootView.findViewById(R.id.Videomore_lay);

        moreButton = rootView.findViewById(R.id.Video_more);
        int displayHeight;
        int displayWidth;
        displayWidth = getResources().getDisplayMetrics().widthPixels;
        displayHeight = getResources().getDisplayMetrics().heightPixels;
        // Sizes scale from a 1080 px wide reference, multiplying before dividing so integer
        // division loses less. On a 720 px screen the background is 850*720/1080 = 566 by
        // 150*720/1080 = 100 px.
        backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(850*displayWidth/1080,150*displayWidth/1080));
        // Square size shared by the camera and mic buttons, 86 px at 720 px width.
        int size = 130*displayWidth/1080;
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(size,size);
        switchCameraButton.setLayoutParams(buttonParams);
        micButton.setLayoutParams(buttonParams);
        RelativeLayout.LayoutParams videoCallLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        videoCallLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoCallLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The video layout sits centred and pinned to the bottom, with this margin below it:
        // 52*720/1080 = 34 px on a 720 px screen.
        int bottomMargin =52*displayWidth/1080;
        videoCallLayoutParams.setMargins(0,0,0,bottomMargin);
        videoLayout.setLayoutParams(videoCallLayoutParams);
        RelativeLayout.LayoutParams moreLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        moreLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        // The top margin scales with height against 1920 px while the right margin scales with
        // width; at 1280 px high, 60*1280/1920 = 40 px.
        int topMorePadding = 60*displayHeight/1920;
        int rightMorePadding = 60*displayWidth/1080;
        moreLayoutParams.setMargins(0,topMorePadding,rightMorePadding,0);
        moreLayout.setLayoutParams(moreLayoutParams);
        int moreButtonSize = 90*displayWidth/1080;
        moreButton.setLayoutParams(new LinearLayout.LayoutParams(moreButtonSize,moreButtonSize));
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The button row's bottom margin reuses the width-scaled right margin of the more layout.
        buttonLayoutParams.setMargins(0,0,0,rightMorePadding);
        buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonsLayout.setLayoutParams(buttonLayoutParams);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Initialize a new instance of report dialog
                VideoCallFragment.this.moreDialog = new Dialog(getActivity(),R.style.Transparent);
                VideoCallFragment.this.moreDialog.setContentView(R.layout.report);
                ImageView no = VideoCallFragment.this.moreDialog.findViewById(R.id.reno);
                // The reno view gets ReportConfirmListener, which dismisses the dialog and presses
                // disconnect, while reyes gets ReportCancelListener, which only dismisses.
                no.setOnClickListener(new ReportConfirmListener(VideoCallFragment.this));
                ImageView yes = VideoCallFragment.this.moreDialog.findViewById(R.id.reyes);
                yes.setOnClickListener(new ReportCancelListener(VideoCallFragment.this));
                VideoCallFragment.this.moreDialog.show();
            }
        });

        disconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ReportConfirmListener also reaches this through performClick, so both paths end
                // in the same hangUp call.
                controls.hangUp();
            }
        });

        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controls.switchCamera();
            }
        });

        scalingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From FILL it switches to FIT with the full_screen icon, and from any other mode
                // to FILL with the return_from_full_screen icon. It then passes the new mode to
                // the host.
                if (scalingType == RendererCommon.ScalingType.SCALE_ASPECT_FILL) {
                    VideoCallFragment.this.scalingButton.setBackgroundResource(R.drawable.ic_action_full_screen);
                    scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
                } else {
                    VideoCallFragment.this.scalingButton.setBackgroundResource(R.drawable.ic_action_return_from_full_screen);
                    scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
                }
                controls.setScalingType(scalingType);
            }
        });
        // The listener reads the field only on click, so the first click after creation switches
        // to FIT.
        scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;

        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host toggles the mic and returns its new state.
                boolean enabled = controls.toggleMic();
                // Full alpha while the mic is enabled, dimmed otherwise
                float alpha = enabled ? 1.0f : 0.3f;
                micButton.setAlpha(alpha);
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement CallControls.
        controls = (CallControls) activity;
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle args = getArguments();
        if (args != null) {
            // The room id argument is shown as the contact name; a missing one makes getString
            // return null, and setText then shows empty text.
            String contactNameString = args.getString("org.appspot.apprtc.ROOMID");
            contactName.setText(contactNameString);
            videoCall = args.getBoolean("org.appspot.apprtc.VIDEO_CALL", true);
        }
        // Audio-only calls hide the switch-camera button with INVISIBLE, so it keeps its space in
        // the row.
        if (!videoCall) {
            switchCameraButton.setVisibility(View.INVISIBLE);
        }
        // The capture format text and slider are always hidden with GONE, taking no space.
        captureFormatText.setVisibility(View.GONE);
        captureFormatSlider.setVisibility(View.GONE);


    }

    /**
     * Call control interface for container activity.
     */
    public interface CallControls {
        /**
         * Called from the disconnect button and from CallStateHandler.
         */
        void hangUp();
        void switchCamera();
        boolean toggleMic();
        /**
         * Receives the mode the scaling button has just switched to.
         */
        void setScalingType(RendererCommon.ScalingType scalingType);
    }

}
