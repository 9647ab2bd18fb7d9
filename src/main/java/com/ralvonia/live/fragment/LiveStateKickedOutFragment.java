/*
 * Shows the kicked-out screen and closes the host activity when its confirm button is tapped.
 */
package com.ralvonia.live.fragment;

import butterknife.OnClick;

import com.ralvonia.live.R;
import com.ralvonia.live.R2;

public class LiveStateKickedOutFragment extends BaseLiveFragment {
    public static LiveStateKickedOutFragment newInstance() {
        return new LiveStateKickedOutFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.live_layout_live_kicked_out;
    }

    @OnClick(R2.id.okTV)
    public void onOkClick() {
        // Finishes the entire activity, not only this fragment.
        getActivity().finish();
    }
}
