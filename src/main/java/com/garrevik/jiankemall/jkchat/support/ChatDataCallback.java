/*
 * Callback contract for chat data loading, with separate hooks for failures, generic results,
 * product lists, paged results with a search keyword, and the hot-question list.
 */
package com.garrevik.jiankemall.jkchat.support;

import com.garrevik.jiankemall.jkchat.model.ChatHotQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天数据回调
 */
public interface ChatDataCallback {

    void onError(String message);

    void onDataLoaded(Object data, boolean isSuccess);

    void onSuccess2(Object data);
    void onListLoaded(ArrayList skuArrays);

    void onErrorMessages(String message, String[] messages);

    void onPageLoaded(int pageIndex, int pageSize, boolean hasMore, String keyword);

    void onHotQuestionsLoaded(List<ChatHotQuestion> hotQuestionBean);
}
