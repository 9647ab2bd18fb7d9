package com.garrevik.jiankemall.newmodule.jkdoctor;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.live.fragment.LiveFloatButtonPortraitFragment;

/**
 * The mall's portrait live-room controls, found by the live module through the "mall" route group.
 */
@Route(path = "/portrait/liveButtonFragment", group = "mall")
public class JKMallLiveFloatButtonPortraitFragment extends LiveFloatButtonPortraitFragment {
}
