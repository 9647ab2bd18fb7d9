/*
 * Gathers the chat's non-socket data and returns each result to one listener. The constructor
 * reads the cached history for the current session key straight away, and attachContext then
 * starts the hot-question request, so the listener must be ready before construction. Requests go
 * through HttpRequest with the attached Activity when there is one; the similar-question lookup
 * keeps its request so a new keyword cancels the old one. release cancels that lookup and clears
 * listener and context, after which every late callback finds a null listener and does nothing.
 */
package com.garrevik.jiankemall.jkchat.mvvm;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.cache.ListCache;
import com.garrevik.jiankemall.basemodule.cache.ObjectCache;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.okhttp.JkOkHttpUpDownFileUtils;
import com.garrevik.jiankemall.httprequest.okhttp.RequestUrlManager;
import com.garrevik.jiankemall.httprequest.okhttp.UpLoadFileCallBack;
import com.garrevik.jiankemall.httprequest.okhttp.websocket.bean.JkChatMsgBean;
import com.garrevik.jiankemall.jkchat.connection.ChatManager;
import com.garrevik.jiankemall.jkchat.model.ChatHotQuestion;
import com.garrevik.jiankemall.jkchat.support.ChatDataCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The chat's data besides the socket: the stored history of this session, the hot questions,
 * similar questions while typing, praise and like answers, picture uploads. Answers go to the
 * listener on the main thread.
 */
public class ChatModel {

    /** Same callbacks as the screen's data callback. */
    public interface ChatModelListener extends ChatDataCallback {
    }

    /**
     * Cleared by release; every callback checks it for null first, which is what makes late
     * answers harmless.
     */
    private ChatModelListener listener;
    /**
     * Set only by attachContext; until then activity() returns null and requests are sent without
     * an Activity.
     */
    private Context context;
    /**
     * Only the latest similar-question request, kept so the next keyword or release can cancel it.
     */
    private HttpRequest similarRequest;

    public ChatModel(ChatModelListener listener) {
        this.listener = listener;
        // History loading starts inside the constructor, so onListLoaded may fire before
        // attachContext has been called.
        loadHistory();
    }

    /** Reads the messages the list saved for this session and hands them to onListLoaded. */
    private void loadHistory() {
        // The cache is keyed by the chat session key, so each session reads its own saved list; it
        // is read through the application object, so no screen context is needed yet.
        ObjectCache<ListCache> cache = new ObjectCache<>(ListCache.class, ChatManager.getInstance().getSessionKey());
        cache.readWithCallback(ShareApplication.getInstance(), new ObjectCache.ReadCallback() {
            @Override
            public void readCacheComplete(Object data) {
                if (listener == null) {
                    return;
                }
                ArrayList list = null;
                if (data instanceof ListCache) {
                    list = ((ListCache) data).getObjList();
                }
                // A missing cache or data of another class gives an empty list, never null, so the
                // listener can use the result directly.
                listener.onListLoaded(list != null ? list : new ArrayList());
            }
        });
    }

    /** Keeps the screen for requests and loads the hot questions. */
    public void attachContext(Context context) {
        this.context = context;
        loadHotQuestions();
    }

    private Activity activity() {
        // Any non-Activity context, such as the application, yields null here.
        return context instanceof Activity ? (Activity) context : null;
    }

    private void loadHotQuestions() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "hotquestion");
        params.put("website", RequestUrlUtils.JK_CHAT_SITEID);
        // Hot and similar questions share one URL and are told apart by the "type" parameter.
        HttpRequest.get(activity(), RequestUrlManager.JK_CHAT_GET_HISTORY_MSG_URL, null, params, null)
                .execute(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String response) {
                        if (listener == null) {
                            return;
                        }
                        List<ChatHotQuestion> questions = null;
                        try {
                            JSONObject json = new JSONObject(response);
                            // Data holds a JSON list text parsed into ChatHotQuestion; a parse
                            // error leaves questions null, so the listener gets null both for a
                            // failed request and for an unreadable answer.
                            questions = JsonUtils.fromJsonList(json.optString("Data"), ChatHotQuestion.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listener.onHotQuestionsLoaded(questions);
                    }

                    @Override
                    protected void errorBack(String error) {
                        if (listener != null) {
                            listener.onHotQuestionsLoaded(null);
                        }
                    }
                });
    }

    /** Questions like the typed text; they come back through onErrorMessages(keyword, questions). */
    public void querySimilarQuestions(Context context, final String keyword) {
        // An empty keyword returns before the cancel below, so a lookup still in flight for an
        // earlier keyword may still answer.
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        if (similarRequest != null) {
            // Cancelling first keeps only the newest keyword's lookup in flight.
            similarRequest.cancel();
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "similar");
        params.put("keyword", keyword);
        // The passed context wins when it is an Activity; otherwise the attached one is used, or
        // null.
        Activity activity = context instanceof Activity ? (Activity) context : activity();
        similarRequest = HttpRequest.get(activity, RequestUrlManager.JK_CHAT_GET_HISTORY_MSG_URL, null, params, null)
                .execute(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String response) {
                        if (listener == null) {
                            return;
                        }
                        // Starts empty so the listener always gets a non-null array. Example:
                        // {"Data":["a","b"]} gives ["a","b"]; a missing Data or an unreadable body
                        // gives zero questions.
                        String[] questions = new String[0];
                        try {
                            JSONArray array = new JSONObject(response).optJSONArray("Data");
                            if (array != null) {
                                questions = new String[array.length()];
                                for (int i = 0; i < array.length(); i++) {
                                    questions[i] = array.optString(i);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The keyword handed back is the one captured for this request, not
                        // whatever is typed now.
                        listener.onErrorMessages(keyword, questions);
                    }

                    @Override
                    protected void errorBack(String error) {
                    }
                });
    }

    /**
     * Tells the server whether the user likes a reply: msgId is the reply's ID, like is "1" or
     * "-1".
     */
    public void sendText(Context context, String sessionId, String msgId, String like) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "ChatAppraise");
        // A null session id is sent as an empty string; msgId and like go in as given.
        params.put("sessionId", sessionId == null ? "" : sessionId);
        params.put("msgId", msgId);
        params.put("like", like);
        Activity activity = context instanceof Activity ? (Activity) context : activity();
        HttpRequest.post(activity, RequestUrlManager.JK_CHAT_COMMIT_PRAISE_URL, null, params, null)
                .execute(new StringHttpCallback(null, 0) {
                    // A success answer is not read; only a transport error reaches the listener,
                    // with a fixed message.
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    protected void errorBack(String error) {
                        if (listener != null) {
                            listener.onError("评价失败");
                        }
                    }
                });
    }

    /**
     * Sends the stars (grade) the user gave this session; the answer goes to onPageLoaded(index,
     * grade, success, message).
     */
    public void rate(final int grade, final int index, String orderCode, JkChatMsgBean session) {
        // grade and index are only passed back to onPageLoaded so the listener can find the row.
        // Example: rate(5, 3, ...) ends in onPageLoaded(3, 5, success, message).
        Map<String, String> params = new HashMap<>();
        params.put("type", "Praise");
        params.put("level", String.valueOf(grade));
        params.put("orderCode", orderCode == null ? "" : orderCode);
        // Without a session the request carries no session ids at all, not even empty ones.
        if (session != null) {
            params.put("CustomSessionID", session.CustomSessionID == null ? "" : session.CustomSessionID);
            params.put("StaffSessionID", session.StaffSessionID == null ? "" : session.StaffSessionID);
        }
        HttpRequest.post(activity(), RequestUrlManager.JK_CHAT_COMMIT_PRAISE_URL, null, params, null)
                .execute(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String response) {
                        boolean success = false;
                        String message = "";
                        try {
                            JSONObject json = new JSONObject(response);
                            // Success is true only when the Success value reads "true", ignoring
                            // case; a missing key or other value is a failure, and an unparsable
                            // body sets message to the exception's text.
                            success = "true".equalsIgnoreCase(json.optString("Success"));
                            message = json.optString("Msg");
                        } catch (Exception e) {
                            message = e.getMessage();
                        }
                        if (listener != null) {
                            listener.onPageLoaded(index, grade, success, message);
                        }
                    }

                    @Override
                    protected void errorBack(String error) {
                        if (listener != null) {
                            // A transport failure always reports success false, with the error
                            // text as message.
                            listener.onPageLoaded(index, grade, false, error);
                        }
                    }
                });
    }

    /** Uploads a picture file to the chat server; a failure is told through onError. */
    public void sendAttachment(Context context, String imagePath) {
        // The path is checked before any upload; a missing or empty path is reported with a fixed
        // text and nothing is sent.
        if (StringUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            if (listener != null) {
                listener.onError("图片选择失败");
            }
            return;
        }
        File file = new File(imagePath);
        HashMap<String, File> files = new HashMap<>();
        // Files are keyed by file name, and the upload always declares the PNG media type whatever
        // the picture's real format.
        files.put(file.getName(), file);
        JkOkHttpUpDownFileUtils.getInstance().upLoadFile(RequestUrlManager.JK_CHAT_UPLOAD_IMG_URL, files,
                JkOkHttpUpDownFileUtils.MEDIA_TYPE_PNG, new UpLoadFileCallBack() {
                    @Override
                    public void onException(Exception e) {
                        if (listener != null) {
                            listener.onError("上传失败，请重试");
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        if (listener != null) {
                            listener.onError("上传失败，请重试");
                        }
                    }

                    // Neither the upload result nor its progress is passed on, so the listener
                    // hears from this method only about failures.
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onProgress(long fileLenth, long timeUsed) {
                    }
                });
    }

    /**
     * After this the model still accepts calls and sends requests, but no result reaches anyone,
     * since listener and context are gone.
     */
    public void release() {
        if (similarRequest != null) {
            similarRequest.cancel();
            similarRequest = null;
        }
        listener = null;
        context = null;
    }
}
