/*
 * Fragment for the live-ended screen; it only supplies its layout and inherits the base no-op
 * hooks.
 */
package com.ralvonia.live.fragment;

import com.ralvonia.live.R;

public class LiveEndFragment extends BaseLiveFragment {

    public static LiveEndFragment newInstance() {
        return new LiveEndFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.live_layout_live_end;
    }

}
