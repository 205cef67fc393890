// Stand-in for the Tencent LiteAV SDK TXDeviceManager: camera and audio-route control of a TRTCCloud.
package com.tencent.liteav.device;

public interface TXDeviceManager {
    /** Chooses the front (true) or rear camera; returns 0 on success. */
    int switchCamera(boolean frontCamera);
}
