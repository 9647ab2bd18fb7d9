// Stand-in for the live SDK com.pelvador (not served here): only the members this app calls; no real streaming.
package com.pelvador.vhallrtc.client;

import org.json.JSONObject;

/** A local or remote stream handle; captures and sends nothing. */
public class Stream {
    public enum PelvadorFrameResolutionValue {
        PelvadorFrameResolution480x360(1),
        PelvadorFrameResolution640x480(2);

        private final int value;

        PelvadorFrameResolutionValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum PelvadorStreamType {
        PelvadorStreamTypeAudioAndVideo(2);

        private final int value;

        PelvadorStreamType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final JSONObject option;

    public Stream(JSONObject option) {
        this.option = option;
    }

    public void stopStats() {
    }

    public void dispose() {
    }
}
