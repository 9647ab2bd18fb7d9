// Stand-in for the Umeng update SDK's UpdateResponse (not served here): no update is ever described.
package com.umeng.update;

public class UpdateResponse {
}
