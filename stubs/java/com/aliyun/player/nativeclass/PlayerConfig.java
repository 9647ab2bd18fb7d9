// Stand-in for the Aliyun player SDK com.aliyun.player (not served here): only the members this app calls; decodes nothing.
package com.aliyun.player.nativeclass;

/**
 * Carries no settings, unlike Aliyun's PlayerConfig with its buffer and network fields.
 */
public class PlayerConfig {
}
