// Stand-in for the Tencent TRTC meeting demo's FeatureConfig: process-wide meeting feature switches.
package com.tencent.liteav.meeting.ui.widget.feature;

public class FeatureConfig {
    private static final FeatureConfig INSTANCE = new FeatureConfig();
    private boolean audioVolumeEvaluation = true;
    private boolean recording;

    public static FeatureConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAudioVolumeEvaluation() {
        return audioVolumeEvaluation;
    }

    public void setAudioVolumeEvaluation(boolean enable) {
        audioVolumeEvaluation = enable;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }
}
