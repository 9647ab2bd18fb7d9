// Stand-in for the Getui push SDK's GTCmdMessage (not served here).
package com.igexin.sdk.message;

/**
 * Getui's class carries the command's data; this one has none.
 */
public class GTCmdMessage {
}
