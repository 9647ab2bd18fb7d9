/*
 * One displayed review, filled by PDEvaluationMapper; imageIndex is where its first picture sits
 * in the shared image browse list.
 */
package com.garrevik.jiankemall.productdetail.bean;

import java.io.Serializable;
import java.util.List;

public class PDEvaluationInfo implements Serializable {
    public String id;
    public String avatarUrl;    //头像url
    public String userName;     //用户名字
    public String content;
    public String officialReply = "";// 官方回复
    public long createTime;
    public int score;
    public List<String> imgs;
    public int imageIndex; //累加的图片下标

}
