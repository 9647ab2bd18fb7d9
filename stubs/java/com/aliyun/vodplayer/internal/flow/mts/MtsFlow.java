// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app's copies of its internals call; no Aliyun service is reached.
package com.aliyun.vodplayer.internal.flow.mts;

import com.aliyun.vodplayer.internal.flow.BaseFlow;

/** The MTS (transcoded media) flow; this stand-in never creates one. */
public abstract class MtsFlow extends BaseFlow {
}
