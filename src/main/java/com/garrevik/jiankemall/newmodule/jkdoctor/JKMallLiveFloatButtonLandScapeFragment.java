package com.garrevik.jiankemall.newmodule.jkdoctor;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.live.fragment.LiveFloatButtonLandScapeFragment;

/**
 * The mall's landscape live-room controls, found by the live module through the "mall" route
 * group.
 */
@Route(path = "/landscape/liveButtonFragment", group = "mall")
public class JKMallLiveFloatButtonLandScapeFragment extends LiveFloatButtonLandScapeFragment {
}
