// Stand-in for the Getui push SDK's GTNotificationMessage (not served here).
package com.igexin.sdk.message;

/**
 * Getui's class carries the notification's data; this one has none.
 */
public class GTNotificationMessage {
}
