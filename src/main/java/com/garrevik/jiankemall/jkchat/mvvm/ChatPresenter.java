/*
 * Connects a chat screen to ChatModel and to the shared ChatManager socket connection. Incoming
 * socket messages reach connectionListener and go through handleIncoming, which replaces
 * currentMsg, hands the message and any row it builds to ChatManager, and pushes rows to the
 * ChatView. Outgoing text, link, drug and order messages are built from currentMsg in sendMsg.
 * Pictures are compressed on a pool thread and uploaded, and then handleUploadResponse sends them;
 * both paths record the row and its list position in pendingSends under a fresh MId. A "发送回执"
 * receipt carrying that MId sets the row to status 81 in onMsgAck, while ResponseWatchdog wakes
 * every 10 seconds so retryTimedOut can set rows older than 5000 ms to status 82.
 */
package com.garrevik.jiankemall.jkchat.mvvm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.bean.JKChatDrugInfo;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.LoganLogger;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.JkChatUploadPicResponse;
import com.garrevik.jiankemall.httprequest.okhttp.JkOkHttpUpDownFileUtils;
import com.garrevik.jiankemall.httprequest.okhttp.RequestUrlManager;
import com.garrevik.jiankemall.httprequest.okhttp.UpLoadFileCallBack;
import com.garrevik.jiankemall.httprequest.okhttp.websocket.bean.JkChatMsg;
import com.garrevik.jiankemall.httprequest.okhttp.websocket.bean.JkChatMsgBean;
import com.garrevik.jiankemall.jkchat.support.ChatDataCallback;
import com.garrevik.jiankemall.jkchat.support.ChatSocketListener;
import com.garrevik.jiankemall.jkchat.support.ConsultEventTracker;
import com.garrevik.jiankemall.jkchat.connection.ChatConnection;
import com.garrevik.jiankemall.jkchat.connection.ChatManager;
import com.garrevik.jiankemall.jkchat.d.ImageUploadLogger;
import com.garrevik.jiankemall.jkchat.model.ChatHotQuestion;
import com.garrevik.jiankemall.jkchat.model.JkChatBean;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.FileUtils;
import com.garrevik.jiankemall.utils.ThreadPoolManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天中转层，连接 View 与 Model
 */
public class ChatPresenter {

    /**
     * The screen that receives rows and status changes. dispose sets it to null, so callbacks that
     * can run late check it first.
     */
    private ChatView view;
    /**
     * Created in init around modelListener, released by cleanUp and set to null by dispose. After
     * that, sendText, sendAttachment, attachContext and querySimilarQuestions do nothing.
     */
    private ChatModel model;
    /**
     * The current timeout ticker. startWatchdog replaces any previous one, and stopWatchdog stops
     * it and clears the field.
     */
    private ResponseWatchdog watchdog;
    /**
     * Each sent row still waiting for an outcome, mapped to its list position. sendMsg and
     * handleUploadResponse add entries; onMsgAck, retryTimedOut and sendMsg's send callback remove
     * them. A concurrent map lets the two methods remove through the key iterator while other
     * paths add entries, without ConcurrentModificationException.
     */
    private ConcurrentMap<JkChatBean, Integer> pendingSends = new ConcurrentHashMap<>();
    /**
     * Runs view calls and the upload request on the main looper. cleanUp clears its queue and sets
     * it to null, which persistMsgPending and onNoNetWork check before posting.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The latest message bean from the server, restored in init or replaced in handleIncoming. Its
     * session fields feed every outgoing JSON built here by JkChatMsg, so sendMsg returns early
     * while it is null.
     */
    private JkChatMsgBean currentMsg;

    /**
     * Forwards ChatModel callbacks to the view unchanged when one is attached. handleIncoming also
     * calls its onPageLoaded directly.
     */
    private ChatModel.ChatModelListener modelListener = new ChatModel.ChatModelListener() {
        @Override
        public void onSuccess2(Object o) {
            if (view != null) {
                view.onSuccess2(o);
            }
        }

        @Override
        public void onDataLoaded(Object t, boolean isLoadMore) {
            if (view != null) {
                view.onDataLoaded(t, isLoadMore);
            }
        }

        @Override
        public void onListLoaded(ArrayList list) {
            if (view != null) {
                view.onListLoaded(list);
            }
        }

        @Override
        public void onPageLoaded(int total, int currentPageNumber, boolean fromLoadMore, String orderCode) {
            if (view != null) {
                view.onPageLoaded(total, currentPageNumber, fromLoadMore, orderCode);
            }
        }

        @Override
        public void onHotQuestionsLoaded(List<ChatHotQuestion> questions) {
            if (view != null) {
                view.onHotQuestionsLoaded(questions);
            }
        }

        // Model errors stop here; only onErrorMessages reaches the view.
        @Override
        public void onError(String error) {
        }

        @Override
        public void onErrorMessages(String tag, String[] msg) {
            if (view != null) {
                view.onErrorMessages(tag, msg);
            }
        }
    };

    /**
     * Registered with ChatManager in init. cleanUp drops this reference and passes null to
     * addListener.
     */
    public ChatSocketListener connectionListener = new ChatSocketListener() {
        @Override
        public void onOpen(Response response) {
            // On open, the loading state is cleared first, and then status "0" goes out through
            // sendStatus, built from whatever currentMsg holds at that moment.
            if (view != null) {
                view.hideLoading();
            }
            LoganLogger.logError(ImageUploadLogger.logTag() + "成功");
            sendStatus("0");
        }

        @Override
        public void onMessage(JkChatMsgBean responseMsg) {
            // Any exception thrown while handling one message is printed and dropped here rather
            // than passed back to the caller of onMessage.
            try {
                handleIncoming(responseMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClosed(int code, String reason) {
            // No reconnect is attempted here; the view only gets showError.
            if (view != null) {
                view.showError();
            }
        }

        @Override
        public void onClosing(int code, String reason) {
        }

        @Override
        public void onNoNetWork() {
            // Does nothing once dispose or cleanUp has cleared the view or the handler. Otherwise
            // the view call is posted to the main looper.
            if (view == null || mainHandler == null) return;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.onReconnectNeeded();
                }
            });
        }

        @Override
        public void onReconnect() {
        }
    };

    /**
     * init() checks for a cached session before disconnecting the shared ChatManager connection, and
     * the watchdog starts last so that its ticks find the model and listener already in place.
     */
    public ChatPresenter(ChatView view) {
        this.view = view;
        init();
        hasCachedSession();
        startWatchdog();
    }

    private void init() {
        model = new ChatModel(modelListener);
        setConnectionListener(connectionListener);
        boolean cachedSession = hasCachedSession();
        ChatManager.getInstance().disconnect();
        if (cachedSession) {
            // A message is taken from ChatManager to seed currentMsg only when a connection was
            // live. The first outgoing messages then carry its fields; otherwise currentMsg stays
            // null until the first incoming message.
            currentMsg = ChatManager.getInstance().pollMessage();
            if (currentMsg != null && StringUtils.isNotEmpty(currentMsg.StaffName)) {
                if (view != null) {
                    view.showToast(currentMsg.StaffName);
                }
            }
        }
    }

    public void dispose() {
        // cleanUp runs before the fields are cleared because it calls model.release and needs the
        // model still set.
        cleanUp();
        model = null;
        connectionListener = null;
        modelListener = null;
        view = null;
    }

    /**
     * Can run on its own. The view stays attached, but the model is released, both handlers are
     * gone and the watchdog is stopped, so pending rows are no longer timed out.
     */
    public void cleanUp() {
        if (model != null) {
            model.release();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        // The watchdog stops before timeoutHandler is set to null, because its loop posts to
        // timeoutHandler after each sleep.
        stopWatchdog();
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        // ChatManager receives null through addListener here.
        setConnectionListener(null);
        connectionListener = null;
    }

    public void sendText(Context context, String msgTxt, String sessionId) {
        if (model == null) {
            return;
        }
        // 消息发送前检查并填补 sessionId
        String resolvedSessionId = AppPreferences.getAccessToken(BaseApplication.getInstance());
        // For example, with no stored access token and a restored currentMsg, its CustomSessionID
        // is used. With a token, the token wins even if currentMsg is set. Both the resolved value
        // and the caller's sessionId go to the model.
        if (currentMsg != null && StringUtils.isEmpty(resolvedSessionId)) {
            resolvedSessionId = currentMsg.CustomSessionID;
        }
        model.sendText(context, resolvedSessionId, msgTxt, sessionId);
    }

    public void handleRate(int grade, int index, String orderCode) {
        // currentMsg must be set before a rating arrives, since its StaffSessionID is read first.
        ConsultEventTracker.trackJudgeDoctor(currentMsg.StaffSessionID, grade);
        // In matrix mode the grade and row index go to ChatManager. Otherwise ChatModel sends the
        // rating along with currentMsg.
        if (ChatManager.getInstance().isMatrix()) {
            ChatManager.getInstance().updateProgress(index, grade);
        } else {
            if (model != null) {
                model.rate(grade, index, orderCode, currentMsg);
            }
        }
    }

    public void fetchImageSize(String imgUrl, PresenterCallback callback) {
        // Dimensions come back asynchronously. buildImgBean pushes the new row to the view with
        // status 80 and also returns it, and that same bean is then handed to callback.
        ImageLoader2.getInstance().loadImageSize(ShareApplication.getInstance(), ImageLoader2.toFileUri(imgUrl), new ImageLoader2.ImageSizeCallback() {
            @Override
            public void getImgWidthHeight(int width, int height) {
                JkChatBean imgBean = buildImgBean(imgUrl, width, height, 80);
                if (imgBean != null && callback != null) {
                    callback.deliver(imgBean);
                }
            }
        });
    }

    public void markSending(final int position, final JkChatBean chatBean) {
        // Null beans are ignored. With no view attached, nothing is updated and no upload starts.
        if (chatBean == null) return;
        if (view != null) {
            view.updateStatus(position, chatBean, 80);
            persistMsgPending(position, chatBean);
        }
    }

    public void persistMsgPending(final int position, final JkChatBean chatBean) {
        // Compresses and uploads the picture at chatBean.mSendImgMsg.msgImgUrl, then passes the
        // server reply to handleUploadResponse. A missing bean or an empty local path marks the
        // row with status 82 at once.
        if (view == null) return;
        if (chatBean == null) {
            view.updateStatus(position, chatBean, 82);
            System.out.println("ooooooooooooooooo 3333");
            return;
        }
        final String imgPath = chatBean.mSendImgMsg.msgImgUrl;
        if (StringUtils.isEmpty(imgPath)) {
            view.updateStatus(position, chatBean, 82);
            System.out.println("ooooooooooooooooo 4444");
            return;
        }
        // Decoding and compression run on a pool thread; only the upload request is posted back to
        // the main looper.
        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                File compressedFile = null;
                // The loop ends when the compressed file's size is reported in bytes, or in KB
                // below 200, or when compression yields no size. Any other size, including one
                // reported in MB, raises sampleSize by 1 and decodes again. For example, sample 2
                // giving 350 KB leads to sample 3, and 150 KB ends the loop.
                boolean isDecodingFailed = true;
                int sampleSize = 2;
                while (isDecodingFailed != false) {
                    System.out.println("oooooooooooooo filePath = " + imgPath);
                    Bitmap bitmap = FileUtils.decodeSampledBitmap(imgPath, sampleSize);
                    System.out.println("oooooooooooooo bitmap = " + bitmap);
                    compressedFile = FileUtils.compressBitmapToFile(bitmap, imgPath);
                    System.out.println("oooooooooooooo file = " + compressedFile);
                    String fileSizeStr = FileUtils.formatFileSize(compressedFile);
                    System.out.println("oooooooooooooo fileSize = " + fileSizeStr);
                    // An empty or "0BT" size means compression produced nothing usable.
                    // compressedFile is cleared so that the original file at imgPath is uploaded
                    // instead.
                    if (StringUtils.isEmpty(fileSizeStr) || "0BT".equals(fileSizeStr)) {
                        isDecodingFailed = false;
                        compressedFile = null;
                    } else if (fileSizeStr.endsWith("BT")) {
                        isDecodingFailed = false;
                    } else {
                        if (fileSizeStr.contains("KB")) {
                            double fileSize = Double.parseDouble(fileSizeStr.replace("KB", "").trim());
                            if (fileSize < 200) {
                                isDecodingFailed = false;
                            } else {
                                sampleSize++;
                            }
                        } else {
                            sampleSize++;
                        }
                    }
                }
                // Falls back to the uncompressed original whenever the loop cleared
                // compressedFile. For example, a "0BT" result sends imgPath as it is.
                final File uploadFile = compressedFile != null ? compressedFile : new File(imgPath);
                // cleanUp may have run during compression. In that case nothing is uploaded and
                // the row keeps its current status.
                if (mainHandler == null) return;
                final HashMap<String, File> fileParamsMap = new HashMap<>();
                // The file's own name is the form key, and each upload has a single entry.
                fileParamsMap.put(uploadFile.getName(), uploadFile);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The upload is sent as PNG to the chat image endpoint. Each of the four
                        // callbacks below works on the same row and position.
                        JkOkHttpUpDownFileUtils.getInstance().upLoadFile(RequestUrlManager.JK_CHAT_UPLOAD_IMG_URL, fileParamsMap, JkOkHttpUpDownFileUtils.MEDIA_TYPE_PNG, new UpLoadFileCallBack() {
                            @Override
                            public void onSuccess(String data) {
                                System.out.println("ooooooooooooooooo 8888 data = " + data);
                                handleUploadResponse(data, position, chatBean);
                            }

                            @Override
                            public void onException(Exception e) {
                                System.out.println("ooooooooooooooooo 7777");
                                if (view != null) {
                                    view.onError("上传失败，请重试");
                                    view.updateStatus(position, chatBean, 82);
                                }
                                String message = e != null ? e.getMessage() : "";
                                ImageUploadLogger.logUploadResult(null, message);
                            }

                            @Override
                            public void onFail(String error) {
                                System.out.println("ooooooooooooooooo 6666");
                                if (view != null) {
                                    view.onError("上传失败，请重试");
                                    view.updateStatus(position, chatBean, 82);
                                }
                                ImageUploadLogger.logUploadResult(null, error);
                            }

                            @Override
                            public void onProgress(long total, long current) {
                                System.out.println("ooooooooooooooooo 7777 total=" + total + "current+" + current);
                                // Progress totals are stored on the bean so the row can redraw
                                // them, and the status passed stays 80 during the upload.
                                if (chatBean.mSendImgMsg != null) {
                                    chatBean.mSendImgMsg.total = total;
                                    chatBean.mSendImgMsg.current = current;
                                }
                                if (view != null) {
                                    view.updateStatus(position, chatBean, 80);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Expects a JSON object whose "Success" is the string "true" and whose "Data" holds an object
     * for JkChatUploadPicResponse. Any other shape, an empty msg or a parse error marks the row 82
     * and shows an error.
     */
    private void handleUploadResponse(String jsonStr, final int position, final JkChatBean chatBean) {
        if (view == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            String success = json.optString("Success");
            String imgJsonString = json.optString("Data");
            if ("true".equals(success) && StringUtils.isNotEmpty(imgJsonString)) {
                JkChatUploadPicResponse response = new Gson().fromJson(imgJsonString, JkChatUploadPicResponse.class);
                if (StringUtils.isNotEmpty(response.msg)) {
                    // The returned msg is appended to the chat host, so for a msg of "/a.png" the
                    // sent URL is the host followed by "/a.png".
                    String imgFullUrl = RequestUrlUtils.JK_CHAT_HOST_URL + response.msg;
                    // A fresh MId is shared by currentMsg and the bean. A later receipt carrying
                    // it can then be matched in onMsgAck, and retryTimedOut can measure its age.
                    currentMsg.MId = CommonUtils2.getCurrentMillis();
                    chatBean.MId = currentMsg.MId;
                    String json2Server = JkChatMsg.sendImgMsg(currentMsg, imgFullUrl, response.width, response.height);
                    // When no JSON could be built, the method returns without tracking the row or
                    // failing it, so the row keeps whatever status it had.
                    if (StringUtils.isEmpty(json2Server)) {
                        return;
                    }
                    ImageUploadLogger.logUploadResult(imgFullUrl, null);
                    // As in sendMsg, a call to this callback's onMessage is treated as a send
                    // failure.
                    sendRaw(json2Server, new ChatConnection.ChatCallback() {
                        @Override
                        public void onMessage(String msg) {
                            System.out.println("ooooooooooooooooo 1113");
                            view.onError("上传失败，请重试");
                            view.updateStatus(position, chatBean, 82);
                        }

                        @Override
                        public void onConnected() {
                        }
                    });
                    // Tracking starts only after the send has been handed to ChatManager.
                    pendingSends.put(chatBean, position);
                } else {
                    System.out.println("ooooooooooooooooo 1112");
                    view.onError("上传失败，请重试");
                    view.updateStatus(position, chatBean, 82);
                }
            } else {
                view.onError("上传失败，请重试");
                System.out.println("ooooooooooooooooo 1110");
                view.updateStatus(position, chatBean, 82);
            }
        } catch (JSONException e) {
            view.onError("上传失败，请重试");
            view.updateStatus(position, chatBean, 82);
            System.out.println("ooooooooooooooooo 9999 e =" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void openUrl(String url) {
        // Any failure, such as having no top activity or no app for the URI, is swallowed and
        // nothing opens.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ActivityStackManager.getInstance().getTopActivity().startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void handleIncoming(final JkChatMsgBean responseMsg) {
        // Dispatches first on TID for the rating and order markers, then on Type for everything
        // else. In the Type switch, branches that return skip the staff-name toast at the end,
        // while branches that break fall through to it.
        if (responseMsg == null) {
            return;
        }
        switch (responseMsg.TID) {
            case "请求评价":
                // The previous TID is copied onto the new message, so currentMsg, which later
                // outgoing JSON is built from, keeps it.
                String temp = currentMsg.TID;
                currentMsg = responseMsg;
                currentMsg.TID = temp;
                persistMsg(currentMsg);
                // A rating prompt row with the default doctor avatar is built, handed to
                // ChatManager and shown.
                final JkChatBean evaluatePraiseBean = new JkChatBean();
                evaluatePraiseBean.msgType = 21;
                evaluatePraiseBean.msgDirection = 55;
                JkChatBean.ReceivePraiseMsg praiseMsg = new JkChatBean.ReceivePraiseMsg();
                praiseMsg.headPortraitUrl = ImageLoader2.resourceUri(ShareApplication.getInstance(),
                        R.drawable.doctor_head_portrait);
                praiseMsg.timeStr = JkChatMsg.getCurrentDate();
                praiseMsg.isCouldPraise = true;
                evaluatePraiseBean.mReceivePraiseMsg = praiseMsg;
                persistBean(evaluatePraiseBean);
                if (view != null) {
                    view.onSuccess2(evaluatePraiseBean);
                }
                break;
            case "响应评价":
                if (responseMsg.praiseInfo != null) {
                    // The praise result reuses the onPageLoaded slot: index, level and success
                    // arrive as total, currentPageNumber and fromLoadMore, and Msg arrives as
                    // orderCode.
                    modelListener.onPageLoaded(responseMsg.praiseInfo.index, responseMsg.praiseInfo.level, responseMsg.praiseInfo.success, responseMsg.Msg);
                }
                break;
            case "订单选择":
                // Keeps the earlier TID the same way as the rating request does, before asking the
                // view to refresh orders.
                String orderTemp = currentMsg.TID;
                currentMsg = responseMsg;
                currentMsg.TID = orderTemp;
                persistMsg(currentMsg);
                if (view != null) {
                    view.refreshOrders();
                }
                break;
            default:
                // Here the whole message, TID included, replaces currentMsg.
                currentMsg = responseMsg;
                persistMsg(currentMsg);
                switch (currentMsg.Type) {
                    case "会话ID":
                        // The staff name is toasted here and again by the shared toast after the
                        // switch, because this branch breaks.
                        if (StringUtils.isNotEmpty(currentMsg.StaffName)) {
                            if (view != null) {
                                view.showToast(currentMsg.StaffName);
                            }
                            JkChatBean tipBean = buildServiceTip(currentMsg, "");
                            persistBean(tipBean);
                            if (view != null) {
                                view.onSuccess2(tipBean);
                            }
                        }
                        break;
                    case "客服接受转接":
                        // Same handling as 会话ID: toast, service tip row, and a second toast after
                        // the switch.
                        if (StringUtils.isNotEmpty(currentMsg.StaffName)) {
                            if (view != null) {
                                view.showToast(currentMsg.StaffName);
                            }
                            JkChatBean tipBean = buildServiceTip(currentMsg, "");
                            persistBean(tipBean);
                            if (view != null) {
                                view.onSuccess2(tipBean);
                            }
                        }
                        break;
                    case "转接对话":
                        if (view != null) {
                            view.onTransferStart();
                        }
                        return;
                    case "客服注销":
                        // A Msg of "0" shows the session end; any other value shows the
                        // queue-waiting state.
                        if ("0".equals(currentMsg.Msg)) {
                            if (view != null) {
                                view.showSessionEnd();
                            }
                        } else {
                            if (view != null) {
                                view.showQueueWaiting();
                            }
                        }
                        return;
                    case "正常消息":
                        if (StringUtils.isEmpty(currentMsg.Msg)) {
                            break;
                        }
                        // A receipt built from currentMsg goes out before the content is parsed,
                        // for every non-empty normal message.
                        sendTyping("发送回执");
                        JkChatMsg.receiveMsg(currentMsg.Msg, new JkChatMsg.JkChatMsgListener() {
                            @Override
                            public void msgCallBack(String msgContent, int msgType, int width, int height) {
                                String processedContent = msgContent;
                                // "&nbsp" is removed without its trailing ';', so any ';' that
                                // follows it is left in the text.
                                if (processedContent.contains("&nbsp")) {
                                    processedContent = processedContent.replace("&nbsp", "");
                                }
                                // ShowType "1" marks a bot reply whose content is JSON for
                                // parseBotReply. Anything else becomes one row typed by msgType.
                                if ("1".equals(currentMsg.ShowType)) {
                                    parseBotReply(currentMsg, processedContent);
                                } else {
                                    final JkChatBean resMsgChatBean = new JkChatBean();
                                    resMsgChatBean.msgId = currentMsg.msgId;
                                    resMsgChatBean.ID = currentMsg.ID;
                                    resMsgChatBean.isLike = currentMsg.getChatAppraiseEnable();
                                    resMsgChatBean.msgType = msgType;
                                    resMsgChatBean.msgDirection = 55;
                                    switch (msgType) {
                                        case 16:
                                        case 18:
                                            JkChatBean.ReceiveTxtMsg resMsg = new JkChatBean.ReceiveTxtMsg();
                                            resMsg.headPortraitUrl = currentMsg.StaffIcon;
                                            if (StringUtils.isEmpty(resMsg.headPortraitUrl)) {
                                                resMsg.headPortraitUrl = ImageLoader2.resourceUri(ShareApplication.getInstance(),
                                                        R.drawable.doctor_head_portrait);
                                            }
                                            resMsg.msgTxt = processedContent;
                                            resMsg.timeStr = JkChatMsg.getCurrentDate();
                                            resMsgChatBean.mReceiveTxtMsg = resMsg;
                                            // The latest text is stored with the current time as
                                            // the chat preview; the image case below stores "[图片]"
                                            // instead.
                                            AppPreferences.setJkChatDetails(ShareApplication.getInstance(), processedContent, String.valueOf(System.currentTimeMillis()));
                                            break;
                                        case 17:
                                            JkChatBean.ReceiveImgMsg resMsg2 = new JkChatBean.ReceiveImgMsg();
                                            resMsg2.headPortraitUrl = currentMsg.StaffIcon;
                                            if (StringUtils.isEmpty(resMsg2.headPortraitUrl)) {
                                                resMsg2.headPortraitUrl = ImageLoader2.resourceUri(ShareApplication.getInstance(),
                                                        R.drawable.doctor_head_portrait);
                                            }
                                            resMsg2.msgImgUrl = processedContent;
                                            resMsg2.width = width;
                                            resMsg2.height = height;
                                            resMsg2.timeStr = JkChatMsg.getCurrentDate();
                                            resMsgChatBean.mReceiveImgMsg = resMsg2;
                                            AppPreferences.setJkChatDetails(ShareApplication.getInstance(), "[图片]", String.valueOf(System.currentTimeMillis()));
                                            break;
                                        // Other msgType values still produce a row, just with no
                                        // text or image payload.
                                        default:
                                            break;
                                    }
                                    persistBean(resMsgChatBean);
                                    if (view != null) {
                                        view.onSuccess2(resMsgChatBean);
                                    }
                                }
                            }
                        });
                        break;
                    case "消息撤回":
                        // 消息撤回
                        JkChatBean msgRecallChatBean = new JkChatBean();
                        // A recall row is only added through addMessage. It is neither handed to
                        // ChatManager nor shown through onSuccess2.
                        msgRecallChatBean.msgType = 33;
                        msgRecallChatBean.msgDirection = 55;
                        msgRecallChatBean.msgId = currentMsg.msgId;
                        JkChatBean.ReceiveTxtMsg msg = new JkChatBean.ReceiveTxtMsg();
                        msg.msgTxt = currentMsg.Msg;
                        msgRecallChatBean.mReceiveTxtMsg = msg;
                        if (view != null) {
                            view.addMessage(msgRecallChatBean);
                        }
                        break;
                    case "图片消息":
                        final JkChatBean imgChatBean = new JkChatBean();
                        imgChatBean.msgId = currentMsg.msgId;
                        imgChatBean.ID = currentMsg.ID;
                        imgChatBean.isLike = currentMsg.getChatAppraiseEnable();
                        imgChatBean.msgType = 17;
                        imgChatBean.msgDirection = 55;
                        JkChatBean.ReceiveImgMsg imgMsg = new JkChatBean.ReceiveImgMsg();
                        imgMsg.headPortraitUrl = currentMsg.StaffIcon;
                        if (StringUtils.isEmpty(imgMsg.headPortraitUrl)) {
                            imgMsg.headPortraitUrl = ImageLoader2.resourceUri(ShareApplication.getInstance(), R.drawable.doctor_head_portrait);
                        }
                        // Msg is used directly as the image URL. Width and height stay unset,
                        // unlike the 17 case of 正常消息.
                        imgMsg.msgImgUrl = currentMsg.Msg;
                        imgMsg.timeStr = JkChatMsg.getCurrentDate();
                        imgChatBean.mReceiveImgMsg = imgMsg;
                        AppPreferences.setJkChatDetails(ShareApplication.getInstance(), "[图片]", String.valueOf(System.currentTimeMillis()));
                        persistBean(imgChatBean);
                        if (view != null) {
                            view.onSuccess2(imgChatBean);
                        }
                        break;
                    case "关闭客户连接":
                        if (view != null) {
                            view.onConnectionClosed();
                        }
                        return;
                    case "用户在线响应":
                        if (view != null) {
                            view.onUserOnline();
                        }
                        return;
                    case "发送回执":
                        // Receipts without an MId are ignored; others settle the matching pending
                        // row.
                        if (StringUtils.isNotEmpty(currentMsg.MId)) {
                            LogUtils2.log("JkLog", "收到正常消息回执" + currentMsg.MId);
                            onMsgAck(currentMsg.MId);
                        }
                        return;
                    case "事件消息":
                        // Only order-list events refresh orders; other events are dropped.
                        if (currentMsg.isOrderList()) {
                            if (view != null) {
                                view.refreshOrders();
                            }
                        }
                        return;
                    default:
                        break;
                }
                // Reached by the branches that break and by unknown types. Shows the staff name
                // again if one is set.
                if (StringUtils.isNotEmpty(currentMsg.StaffName)) {
                    if (view != null) {
                        view.showToast(currentMsg.StaffName);
                    }
                }
                break;
        }
    }

    private boolean hasCachedSession() {
        // A live ChatManager connection is what counts as a cached session.
        return ChatManager.getInstance().isConnected();
    }

    private void persistMsg(JkChatMsgBean responseMsg) {
        // Every message that handleIncoming adopts as currentMsg goes to ChatManager.sendMessage
        // through here.
        ChatManager.getInstance().sendMessage(responseMsg);
    }

    private void persistBean(JkChatBean chatBean) {
        // Rows built from incoming messages go to ChatManager.sendChat through here. Rows from
        // showTip, showDoctorText and the recall case do not.
        ChatManager.getInstance().sendChat(chatBean);
    }

    private void sendRaw(String json, ChatConnection.ChatCallback callback) {
        // The callback may be null, as sendStatus and sendTyping pass it.
        ChatManager.getInstance().subscribe(json, callback);
    }

    private void setConnectionListener(ChatSocketListener listener) {
        ChatManager.getInstance().addListener(listener);
    }

    /**
     * With an empty tip and StaffName "A", the text is "当前A为您服务". A non-empty tip is used as it
     * is, and with neither, the text is the empty tip.
     */
    private JkChatBean buildServiceTip(JkChatMsgBean serviceMsg, String tip) {
        JkChatBean serviceTipChatBean = new JkChatBean();
        if (serviceMsg != null) {
            serviceTipChatBean.ID = serviceMsg.ID;
        }
        serviceTipChatBean.msgType = 24;
        serviceTipChatBean.msgDirection = 55;
        JkChatBean.ReceiveTxtMsg txtMsg = new JkChatBean.ReceiveTxtMsg();
        txtMsg.headPortraitUrl = ImageLoader2.resourceUri(ShareApplication.getInstance(),
                R.drawable.doctor_head_portrait);
        if (StringUtils.isEmpty(tip) && serviceMsg != null && StringUtils.isNotEmpty(serviceMsg.StaffName)) {
            txtMsg.msgTxt = "当前" + serviceMsg.StaffName + "为您服务";
        } else {
            txtMsg.msgTxt = tip;
        }
        txtMsg.timeStr = JkChatMsg.getCurrentDate();
        serviceTipChatBean.mReceiveTxtMsg = txtMsg;
        return serviceTipChatBean;
    }

    private void parseBotReply(JkChatMsgBean botResMsg, String botMsg) {
        // Expects JSON with optional BeginContent, Options and EndContent. optString yields "" for
        // missing keys, so absent parts add no row, and a parse failure leaves all three null so
        // nothing is shown. Rows are added in that order, each handed to ChatManager and then
        // shown.
        String beginContent = null;
        String options = null;
        String closingContent = null;
        try {
            JSONObject jsonObject = new JSONObject(botMsg);
            beginContent = jsonObject.optString("BeginContent");
            options = jsonObject.optString("Options");
            closingContent = jsonObject.optString("EndContent");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (StringUtils.isNotEmpty(beginContent)) {
            JkChatBean botBeginContentBean = new JkChatBean();
            botBeginContentBean.msgType = 16;
            botBeginContentBean.msgDirection = 55;
            JkChatBean.ReceiveTxtMsg receiveTxtMsg = new JkChatBean.ReceiveTxtMsg();
            receiveTxtMsg.headPortraitUrl = botResMsg.StaffIcon;
            if (StringUtils.isEmpty(receiveTxtMsg.headPortraitUrl)) {
                receiveTxtMsg.headPortraitUrl = ImageLoader2.resourceUri(ShareApplication.getInstance(),
                        R.drawable.doctor_head_portrait);
            }
            receiveTxtMsg.msgTxt = beginContent;
            receiveTxtMsg.timeStr = JkChatMsg.getCurrentDate();
            botBeginContentBean.mReceiveTxtMsg = receiveTxtMsg;
            persistBean(botBeginContentBean);
            if (view != null) {
                view.onSuccess2(botBeginContentBean);
            }
        }
        if (StringUtils.isNotEmpty(options)) {
            // Options must parse into a non-empty list; otherwise no options row is added.
            List<JkChatBean.Option> optionList = JsonUtils.fromJsonList(options, JkChatBean.Option.class);
            if (optionList != null && optionList.size() > 0) {
                JkChatBean botOptionBean = new JkChatBean();
                botOptionBean.msgType = 23;
                botOptionBean.msgDirection = 55;
                JkChatBean.OptionsMsg optionsMsg = new JkChatBean.OptionsMsg();
                optionsMsg.mOptions = optionList;
                optionsMsg.timeStr = JkChatMsg.getCurrentDate();
                optionsMsg.headPortraitUrl = ImageLoader2.resourceUri(ShareApplication.getInstance(),
                        R.drawable.doctor_head_portrait);
                botOptionBean.mOptionsMsg = optionsMsg;
                persistBean(botOptionBean);
                if (view != null) {
                    view.onSuccess2(botOptionBean);
                }
            }
        }
        if (StringUtils.isNotEmpty(closingContent)) {
            JkChatBean botClosingContentBean = new JkChatBean();
            botClosingContentBean.msgType = 16;
            botClosingContentBean.msgDirection = 55;
            JkChatBean.ReceiveTxtMsg receiveTxtMsg = new JkChatBean.ReceiveTxtMsg();
            receiveTxtMsg.headPortraitUrl = botResMsg.StaffIcon;
            if (StringUtils.isEmpty(receiveTxtMsg.headPortraitUrl)) {
                receiveTxtMsg.headPortraitUrl = ImageLoader2.resourceUri(ShareApplication.getInstance(),
                        R.drawable.doctor_head_portrait);
            }
            receiveTxtMsg.msgTxt = closingContent;
            receiveTxtMsg.timeStr = JkChatMsg.getCurrentDate();
            botClosingContentBean.mReceiveTxtMsg = receiveTxtMsg;
            persistBean(botClosingContentBean);
            if (view != null) {
                view.onSuccess2(botClosingContentBean);
            }
        }
    }

    public void showTip(String tipMsg) {
        // The tip is shown only and not handed to ChatManager. An empty tip shows nothing.
        if (StringUtils.isEmpty(tipMsg)) {
            return;
        }
        JkChatBean tipBean = buildServiceTip(null, tipMsg);
        if (view != null) {
            view.onSuccess2(tipBean);
        }
    }

    public void showDoctorText(String msg) {
        // The row uses the default doctor avatar and is shown without being handed to ChatManager.
        JkChatBean resMsgChatBean = new JkChatBean();
        resMsgChatBean.msgType = 16;
        resMsgChatBean.msgDirection = 55;
        JkChatBean.ReceiveTxtMsg resMsg = new JkChatBean.ReceiveTxtMsg();
        resMsg.headPortraitUrl = ImageLoader2.resourceUri(ShareApplication.getInstance(),
                R.drawable.doctor_head_portrait);
        resMsg.msgTxt = msg;
        resMsg.timeStr = JkChatMsg.getCurrentDate();
        resMsgChatBean.mReceiveTxtMsg = resMsg;
        if (view != null) {
            view.onSuccess2(resMsgChatBean);
        }
    }

    public void showDrug(JKChatDrugInfo info) {
        if (info == null) {
            return;
        }
        JkChatBean sendDrugChatBean = new JkChatBean();
        sendDrugChatBean.msgType = 19;
        sendDrugChatBean.msgDirection = 54;
        sendDrugChatBean.mDrug = info;
        // timeStr is set on the caller's info object itself, since mDrug refers to it.
        sendDrugChatBean.mDrug.timeStr = JkChatMsg.getCurrentDate();
        if (view != null) {
            view.onSuccess2(sendDrugChatBean);
        }
    }

    public void resendMsg(String originalMsg, int postion, JkChatBean failChatBean) {
        // Both flags are true, so the text goes out as a link and sendMsg marks it with the
        // product type.
        boolean isLinkMessage = true;
        boolean isProductOrProcessing = true;
        sendMsg(originalMsg, postion, failChatBean, isLinkMessage, isProductOrProcessing);
    }

    public JkChatBean showOrder(JkChatBean.Order order) {
        if (order == null) {
            return null;
        }
        JkChatBean sendOrderChatBean = new JkChatBean();
        sendOrderChatBean.msgType = 22;
        sendOrderChatBean.msgDirection = 54;
        sendOrderChatBean.mOrder = order;
        if (view != null) {
            view.onSuccess2(sendOrderChatBean);
        }
        return sendOrderChatBean;
    }

    public void resendTxt(String originalMsg, int postion, JkChatBean failChatBean) {
        // A link-style send without the product flag. The type then depends only on whether the
        // bean is a product or an order.
        boolean isProductOrProcessing = false;
        boolean isLinkMessage = true;
        sendMsg(originalMsg, postion, failChatBean, isLinkMessage, isProductOrProcessing);
    }

    public JkChatBean buildOrderBean(JkChatBean.Order order, int status) {
        if (order == null) {
            return null;
        }
        // Unlike showOrder, the row is only returned and not pushed to the view.
        JkChatBean buildOrderBean = new JkChatBean();
        buildOrderBean.mOrder = order;
        buildOrderBean.msgType = 22;
        buildOrderBean.msgDirection = 54;
        buildOrderBean.msgStatus = status;
        return buildOrderBean;
    }

    public void resendDrug(int index, JkChatBean drugChatBean) {
        if (drugChatBean == null) {
            return;
        }
        if (view != null) {
            // The row is set back to 80, and then the drug link is resent as a product link.
            view.updateStatus(index, drugChatBean, 80);
            sendMsg(drugChatBean.mDrug.drugLink, index, drugChatBean, true, true);
        }
    }

    public JkChatBean buildDrugBean(JKChatDrugInfo drugInfo, int status) {
        if (drugInfo == null) {
            return null;
        }
        JkChatBean buildDrugBean = new JkChatBean();
        buildDrugBean.msgType = 19;
        buildDrugBean.msgDirection = 54;
        buildDrugBean.msgStatus = status;
        // The date is written onto the caller's drugInfo, which the bean then holds.
        drugInfo.timeStr = JkChatMsg.getCurrentDate();
        buildDrugBean.mDrug = drugInfo;
        return buildDrugBean;
    }

    public void resendText(int index, JkChatBean chatBean, boolean isLink, boolean isDrug) {
        if (chatBean == null) {
            return;
        }
        if (view != null) {
            // The text to resend is taken from the bean's own mSendTxtMsg.
            view.updateStatus(index, chatBean, 80);
            sendMsg(chatBean.mSendTxtMsg.msgTxt, index, chatBean, isLink, isDrug);
        }
    }

    public void sendMsg(String originalMsg, final int position, final JkChatBean chatBean, boolean isLink, boolean isDrug) {
        final boolean sendAsLink = isLink;
        final boolean isDrugMsg = isDrug;
        if (currentMsg == null) {
            return;
        }
        // MId is the current time in milliseconds as text, shared with the bean. onMsgAck matches
        // receipts against it, and retryTimedOut measures its age from it.
        currentMsg.MId = CommonUtils2.getCurrentMillis();
        chatBean.MId = currentMsg.MId;
        chatBean.isDrug = isDrugMsg;
        currentMsg.realContent = originalMsg;
        // Type flags left from the previous send are cleared. Then the product type applies to
        // product beans or when isDrug is set, and the order type replaces the content with the
        // order code.
        currentMsg.clearMsgType();
        if (chatBean.isProduct() || isDrugMsg) {
            currentMsg.setTypeProduct();
        } else if (chatBean.isOrder()) {
            if (chatBean.mOrder != null) {
                currentMsg.setTypeOrder();
                currentMsg.realContent = chatBean.mOrder.orderCode;
            }
        }
        String populatedJson;
        if (sendAsLink) {
            populatedJson = JkChatMsg.sendLinkMsg(currentMsg, originalMsg);
        } else {
            populatedJson = JkChatMsg.sendTxtMsg(currentMsg, originalMsg);
        }
        // If no JSON could be built, the bean is not tracked and its row is left as it is.
        if (StringUtils.isNotEmpty(populatedJson)) {
            // The entry is recorded before sending, so a receipt that comes back at once can find
            // it.
            pendingSends.put(chatBean, position);
            sendRaw(populatedJson, new ChatConnection.ChatCallback() {
                @Override
                public void onMessage(String msg) {
                    if (view != null) {
                        view.updateStatus(position, chatBean, 82);
                        if (isDrugMsg) {
                            view.refreshList();
                        }
                    }
                    pendingSends.remove(chatBean);
                }

                @Override
                public void onConnected() {
                }
            });
        }
    }

    private void retryTimedOut() {
        // Nothing is resent. Rows whose MId is more than 5000 ms old get status 82, and drug rows
        // also trigger a list refresh. Example: MId "1000000" checked at 1006001 is 6001 ms old
        // and is marked, while at 1004000 it waits for the next tick. Because ticks come every 10
        // s, a row can stay pending for about 15 s. Entries are removed only while a view is
        // attached, and an empty MId never expires.
        if (pendingSends == null || pendingSends.size() == 0) return;
        Iterator<JkChatBean> it = pendingSends.keySet().iterator();
        while (it.hasNext()) {
            JkChatBean chatBean = it.next();
            String currentMilli = CommonUtils2.getCurrentMillis();
            if (!StringUtils.isEmpty(chatBean.MId) && Long.parseLong(currentMilli) - Long.parseLong(chatBean.MId) > 5000L) {
                if (view != null) {
                    view.updateStatus(pendingSends.get(chatBean), chatBean, 82);
                    if (chatBean.isDrug) {
                        view.refreshList();
                    }
                    it.remove();
                }
            }
        }
    }

    private void startWatchdog() {
        // Any running watchdog is stopped first so that only one posts ticks. The new loop holds a
        // pool thread until it is stopped.
        if (watchdog != null) {
            watchdog.stop();
            watchdog = null;
        }
        watchdog = new ResponseWatchdog();
        ThreadPoolManager.getInstance().getExecutor().execute(watchdog);
    }

    private void stopWatchdog() {
        if (watchdog != null) {
            watchdog.stop();
            watchdog = null;
        }
        // Ticks already queued are dropped, so none reach retryTimedOut after stopping.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs retryTimedOut on the main looper when the watchdog sends what 1. Field initializers run
     * before the constructor body, so this handler exists when startWatchdog begins ticking, even
     * though it is declared further down.
     */
    Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                retryTimedOut();
            }
            super.handleMessage(msg);
        }
    };

    public void onMsgAck(String msgId) {
        // Called for each "发送回执" receipt. Rows whose MId equals msgId get 81 and leave tracking. A
        // duplicate or unknown receipt finds no entry and changes nothing; without a view, nothing
        // is removed.
        if (pendingSends == null || pendingSends.size() == 0) return;
        Iterator<JkChatBean> it = pendingSends.keySet().iterator();
        while (it.hasNext()) {
            JkChatBean chatBean = it.next();
            if (StringUtils.isNotEmpty(chatBean.MId) && chatBean.MId.equals(msgId)) {
                if (view != null) {
                    view.updateStatus(pendingSends.get(chatBean), chatBean, 81);
                    it.remove();
                }
            }
        }
    }

    public void sendStatus(String status) {
        // sendStatus and sendTyping both build JSON from currentMsg and send it without a
        // callback.
        sendRaw(JkChatMsg.sendStatusMsg(currentMsg, status), null);
    }

    public void sendTyping(String remark) {
        sendRaw(JkChatMsg.sendTypeMsg(currentMsg, remark), null);
    }

    /**
     * Sleeps 10 s per round and then sends what 1 to timeoutHandler. A stop takes effect only
     * after the current sleep ends, and any exception, including an interrupt, is swallowed while
     * the loop continues.
     */
    public class ResponseWatchdog implements Runnable {
        private boolean stopped = false;

        public void stop() {
            this.stopped = true;
        }

        @Override
        public void run() {
            while (!stopped) {
                try {
                    Thread.sleep(10000L);
                    if (!stopped) {
                        LogUtils2.log("norMsgCallBackRunnable", Thread.currentThread().getName());
                        // A fresh Message is built for every tick, since a message that has been
                        // sent cannot be sent again.
                        Message message = new Message();
                        message.what = 1;
                        timeoutHandler.sendMessage(message);
                    } else {
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The flag picks msgType 18 over 16. The row is pushed to the view before it is returned, so
     * the caller can later pass the same bean to sendMsg or a resend.
     */
    public JkChatBean buildTxtBean(final String content, final int status, boolean isProductOrProcessing) {
        JkChatBean chatBean = new JkChatBean();
        if (isProductOrProcessing) {
            chatBean.msgType = 18;
        } else {
            chatBean.msgType = 16;
        }
        chatBean.msgDirection = 54;
        chatBean.msgStatus = status;
        JkChatBean.SendTxtMsg sendTxtMsg = new JkChatBean.SendTxtMsg();
        sendTxtMsg.headPortraitUrl = AppPreferences.getHeadPic(ShareApplication.getInstance());
        sendTxtMsg.msgTxt = content;
        sendTxtMsg.timeStr = JkChatMsg.getCurrentDate();
        chatBean.mSendTxtMsg = sendTxtMsg;
        if (view != null) {
            view.onSuccess2(chatBean);
        }
        return chatBean;
    }

    public void showEvaluatePrompt() {
        // Delivered through onDataLoaded with isLoadMore false rather than onSuccess2, and not
        // handed to ChatManager.
        JkChatBean evaluatePromptChatBean = new JkChatBean();
        evaluatePromptChatBean.msgType = 25;
        evaluatePromptChatBean.msgDirection = 54;
        if (view != null) {
            view.onDataLoaded(evaluatePromptChatBean, false);
        }
    }

    /**
     * The local imgUrl stays on the bean; persistMsgPending later reads it back as the file to
     * compress.
     */
    public JkChatBean buildImgBean(String imgUrl, int width, int height, int status) {
        JkChatBean imgSendChatBean = new JkChatBean();
        imgSendChatBean.msgType = 17;
        imgSendChatBean.msgDirection = 54;
        imgSendChatBean.msgStatus = status;
        JkChatBean.SendImgMsg sendImgMsg = new JkChatBean.SendImgMsg();
        sendImgMsg.headPortraitUrl = AppPreferences.getHeadPic(ShareApplication.getInstance());
        sendImgMsg.msgImgUrl = imgUrl;
        sendImgMsg.width = width;
        sendImgMsg.height = height;
        sendImgMsg.timeStr = JkChatMsg.getCurrentDate();
        imgSendChatBean.mSendImgMsg = sendImgMsg;
        if (view != null) {
            view.onSuccess2(imgSendChatBean);
        }
        return imgSendChatBean;
    }

    public void sendAttachment(Context activity, String imagePath) {
        // Picking and sending the attachment is left to the model; nothing happens once the model
        // is gone.
        if (model != null) {
            model.sendAttachment(activity, imagePath);
        }
    }

    public void attachContext(Context context) {
        if (model != null) {
            model.attachContext(context);
        }
    }

    /**
     * Asks for questions like the typed text; they arrive in the view's onErrorMessages.
     */
    public void querySimilarQuestions(Context context, String input) {
        if (model != null) {
            model.querySimilarQuestions(context, input);
        }
    }

    /**
     * Uploads a picture bean that buildImgBean already put in the list at position.
     */
    public void uploadImage(int position, JkChatBean chatBean) {
        // Unlike markSending, this does not set the row's status to 80 before uploading.
        persistMsgPending(position, chatBean);
    }

    /**
     * Shows a notice that a card in the list sent back (e.g. a coupon taken) as a tip row.
     */
    public void shareLink(String link) {
        // An empty link shows nothing, since showTip returns early.
        showTip(link);
    }

    /**
     * Lets fetchImageSize hand back the bean it built once the dimensions are known.
     */
    public interface PresenterCallback {
        void deliver(Object o);
    }

    /**
     * Rows reach the screen through onSuccess2, onDataLoaded and the other inherited
     * ChatDataCallback methods; this interface adds connection, status and session events.
     */
    public interface ChatView extends ChatDataCallback {
        void onConnecting();

        void hideLoading();

        /**
         * Called in this class with 80, 81 or 82, and from persistMsgPending once with a null
         * bean.
         */
        void updateStatus(int position, JkChatBean chatBean, int status);

        void addMessage(JkChatBean object);

        void showError();

        void showToast(String tip);

        void onReconnectNeeded();

        void showSessionEnd();

        void refreshList();

        void showQueueWaiting();

        void onTransferStart();

        void onConnectionClosed();

        void onUserOnline();

        void refreshOrders();
    }
}
