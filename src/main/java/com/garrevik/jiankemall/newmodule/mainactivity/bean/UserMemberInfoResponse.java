/*
 * Combined answer about membership and new-user status. It wraps two separately typed responses:
 * one carries a Boolean, the other a UserVipInfo.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.bean;

import com.garrevik.jiankemall.basemodule.http.response.BaseFeAcgiResponse;

/**
 * Description 会员是否过期，是非新用户
 */

public class UserMemberInfoResponse extends BaseFeAcgiResponse {

    public MemberInfoResponse memberInfo;

    public NewuserResponse isNewUser;

    /**
     * Its payload is the Boolean new-user answer.
     */
    public static class NewuserResponse extends BaseFeAcgiResponse<Boolean> {

    }

    public static class MemberInfoResponse extends BaseFeAcgiResponse<UserVipInfo> {

    }


}
