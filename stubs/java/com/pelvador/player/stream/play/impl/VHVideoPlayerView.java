// Stand-in for the live SDK com.pelvador (not served here): only the members this app calls; no real streaming.
package com.pelvador.player.stream.play.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** An empty black surface where the real SDK would render the stream. */
public class VHVideoPlayerView extends View {
    public VHVideoPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }
}
