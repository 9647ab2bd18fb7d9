/*
 * A test screen that connects to a Matrix chat room and logs each step as a line in a
 * RecyclerView. Tapping connect posts to the start endpoint under IM_BASE_URL. A successful reply
 * is parsed into MxTokenInfo, and roomLogin then builds credentials, an in-memory store, a data
 * handler with a room listener and an MXSession, and starts the event stream. Tapping send posts a
 * fixed text message to that room. Each incoming live event appends its type and content and
 * requests recent history. sendMsg does nothing until roomLogin has set mRoom.
 */
package com.garrevik.jiankemall.newmodule.matrix;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkchat.matrix.MxTokenInfo;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.matrix.androidsdk.HomeServerConnectionConfig;
import org.matrix.androidsdk.MXDataHandler;
import org.matrix.androidsdk.MXSession;
import org.matrix.androidsdk.core.callback.ApiCallback;
import org.matrix.androidsdk.core.model.MatrixError;
import org.matrix.androidsdk.data.Room;
import org.matrix.androidsdk.data.RoomState;
import org.matrix.androidsdk.data.store.IMXStore;
import org.matrix.androidsdk.data.store.MXMemoryStore;
import org.matrix.androidsdk.listeners.MXEventListener;
import org.matrix.androidsdk.listeners.MXRoomEventListener;
import org.matrix.androidsdk.rest.client.RoomsRestClient;
import org.matrix.androidsdk.rest.model.CreatedEvent;
import org.matrix.androidsdk.rest.model.Event;
import org.matrix.androidsdk.rest.model.TokensChunkEvents;
import org.matrix.androidsdk.rest.model.login.Credentials;
import org.matrix.androidsdk.rest.model.message.Message;

/**
 * Matrix聊天Demo
 */
public class MatrixDemoActivity extends JKTitleBarBaseActivity {

    private CommonAdapter2<String> mAdapter;

    private static final String IM_BASE_URL = "https://im-gateway.test.example";

    private MXSession mSession;
    private IMXStore mStore;
    private MXDataHandler mDataHandler;
    private RoomsRestClient mRoomClient;
    private Room mRoom;

    private String roomId;
    private String userId;

    /**
     * List the adapter is built on. updateMsg adds each log line through the adapter.
     */
    private List<String> msgData = new ArrayList<>();

    // 消息监听
    MXEventListener mxEventListener = new MXEventListener() {

        // Called for live room events once roomLogin has registered the wrapping
        // MXRoomEventListener. A null event is dropped; otherwise its type and content are logged
        // and getHistory(null) asks for recent history.
        @Override
        public void onLiveEvent(Event event, RoomState roomState) {
            super.onLiveEvent(event, roomState);
            if (event == null) {
                return;
            }
            updateMsg("收到消息 == >>" + "\ntype：" + event.getType() + "\ncontent：" + event.getContentString());
            // 重新获取 history
            getHistory(null);
        }

    };

    @BindView(R.id.rv_msg)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_connect)
    Button mConnectBtn;
    @BindView(R.id.btn_send)
    Button mSendBtn;

    @Override
    public int getChildrenViewId() {
        return R.layout.activity_matrix_demo;
    }

    @Override
    protected void initView() {
        super.initView();

        setJKTitleText("Matrix Chat");

        // Each row is a plain string shown in the amount text view, and an empty string is shown
        // as blank text.
        mAdapter = new CommonAdapter2<String>(mContext, R.layout.collapsible_textview_gift_amount, msgData) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                if (StringUtils.isEmpty(item)) {
                    viewHolder.setText(R.id.amount, "");
                } else {
                    viewHolder.setText(R.id.amount, item);
                }
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * userId is read from AppPreferences.getAccessToken here. It is later sent as user_id to the
     * start endpoint and used as the Matrix user id in roomLogin.
     */
    @Override
    protected void initData() {
        super.initData();
        updateMsg("用户进入，等待连接...");
        // 获取用户信息
        userId = AppPreferences.getAccessToken(mContext);
    }


    @OnClick({R.id.btn_connect, R.id.btn_send})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btn_connect:
                start();
                break;
            case R.id.btn_send:
                sendMsg();
                break;
            default:
                break;
        }
    }

    /**
     * First step of connecting. It sends the user id, a fixed client type, the app version and the
     * member token as the request body. On success the reply text is logged and, if it parses into
     * MxTokenInfo, passed to roomLogin. A reply that does not parse ends the flow after the log
     * line.
     */
    private void start() {
        // 1. 调用 start 接口获取 token
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("client_type", "4");
        params.put("client_version", CommonUtils2.getVersionName(mContext));
        params.put("member_token", AppPreferences.getHeaderAccessToken(mContext));
        HttpRequest.post(((Activity) mContext), IM_BASE_URL + "/reception/v1/legacy/direct/start", null, null,
                RequestBodies.mapToBody(params)).execute(new StringHttpCallback(null, 0) {

            @Override
            public void onStart() {
                super.onStart();

                updateMsg("请求start接口获取token...");
            }

            @Override
            public void onSuccess(String s) {

                updateMsg( "请求成功：==> " + s);

                // 2. 获取token，调用 login 接口
                MxTokenInfo tokenInfo = (MxTokenInfo) JsonUtils.fromJson(s, (Type) MxTokenInfo.class);
                if (tokenInfo == null) {
                    return;
                }

                roomLogin(tokenInfo);

            }

            @Override
            protected void errorBack(String respStr) {
                super.errorBack(respStr);

                updateMsg( "请求失败：==> " + respStr);
            }
        });
    }

    /**
     * The room is taken from the data handler before the listener that wraps it is added, and the
     * session is built on that same handler. This is how events from startEventStream reach
     * mxEventListener. roomId and mRoomClient are kept for sendMsg.
     */
    private void roomLogin(MxTokenInfo tokenInfo) {
        Credentials credentials = new Credentials();
        credentials.accessToken = tokenInfo.access_token;
        credentials.userId = userId;

        // 初始化 session
        Uri uri = Uri.parse(IM_BASE_URL);
        HomeServerConnectionConfig config = new HomeServerConnectionConfig
                .Builder()
                .withHomeServerUri(uri)
                .withCredentials(credentials)
                .build();

        // An in-memory store bound to these credentials backs the data handler.
        mStore = new MXMemoryStore(credentials, mContext);
        mDataHandler = new MXDataHandler(mStore, credentials);
        mRoom = mDataHandler.getRoom(tokenInfo.room_id);
        mDataHandler.addListener(new MXRoomEventListener(mRoom, mxEventListener));

        mSession = new MXSession.Builder(config, mDataHandler, mContext)
                .build();
        mRoomClient = mSession.getRoomsApiClient();

        roomId = tokenInfo.room_id;

        mSession.startEventStream(null);

        mRoom.getTimeline();
    }

    /**
     * Asks the server for up to 8 room history events from the given token and logs how many
     * arrived. The three error callbacks do nothing.
     */
    private void getHistory(String token) {
        mRoom.requestServerRoomHistory(token, 8, new ApiCallback<TokensChunkEvents>() {
            @Override
            public void onSuccess(TokensChunkEvents info) {
                updateMsg( "收到历史消息 == >>\n条数is：  "  + info.chunk.size() );
            }

            @Override
            public void onNetworkError(Exception e) {
            }

            @Override
            public void onMatrixError(MatrixError matrixError) {
            }

            @Override
            public void onUnexpectedError(Exception e) {
            }
        });
    }

    // 发送消息
    private void sendMsg() {
        // mRoom is set only in roomLogin, so sending before a successful connect returns without
        // doing anything.
        if (mRoom == null) {
            return;
        }
        Message msg = new Message();
        msg.body = "发票";
        msg.msgtype = "m.text";
        updateMsg( "开始发送消息：==> " + msg.body);

        // The transaction id is the current time in milliseconds as a string. Success and each of
        // the three error kinds append their own log line.
        mRoomClient.sendMessage("" + System.currentTimeMillis(), roomId, msg, new ApiCallback<CreatedEvent>() {
            @Override
            public void onSuccess(CreatedEvent info) {
                updateMsg( "消息发送成功！ ");
            }

            @Override
            public void onNetworkError(Exception e) {
                updateMsg("onNewworkError == >>" + e.getMessage());
            }

            @Override
            public void onMatrixError(MatrixError matrixError) {

                updateMsg("onMatrixError == >>" + matrixError.getMessage());
            }

            @Override
            public void onUnexpectedError(Exception e) {

                updateMsg("onUnexpectedError == >>" + e.getMessage());
            }
        });
    }

    /**
     * Skips logging until initView has created the adapter and the list is bound. Each call
     * appends a line and scrolls to it: with 5 lines shown, the new line makes 6 and the list
     * scrolls to position 5.
     */
    private void updateMsg(String msg) {
        if (mAdapter == null || mRecyclerView == null) {
            return;
        }
        mAdapter.addData(msg);
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    protected void onDestroy() {
        // Only a session created by roomLogin is cleared; if connect never succeeded, mSession is
        // still null.
        if (mSession != null) {
            mSession.clear(mContext);
        }
        super.onDestroy();
    }
}
