/*
 * Runs the customer-service chat screen in one of two modes, chosen once in onCreate. When the
 * stored web-chat flag is "1" it hosts a web page in a WebView, and its native side mostly opens
 * the camera or gallery for that page and uploads the picked image. In any other case it drives a
 * native message list through a ChatPresenter. Drug or order extras from the intent are queued in
 * pendingDrugSend and pendingOrderSend and posted once the presenter delivers the history list in
 * onListLoaded, or at once in onNewIntent. The presenter reports back through chatViewCallback,
 * which sets connectionState, copies it into ChatManager and switches the input area and layout;
 * canSend checks that state before most user actions. The messages list is shared by the adapter,
 * the row click handlers and the callbacks, and callbacks that touch views post their work to
 * mainHandler.
 */
package com.garrevik.jiankemall.jkchat.mvvm;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.bean.JKChatDrugInfo;
import com.garrevik.jiankemall.basemodule.bean.JKChatOrderInfo;
import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.msg.MyMsgManager;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.JKFootTrackUtils;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.LoganLogger;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.PermissionUtils;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.view.SoftKeyboardListener;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.JkChatUploadPicResponse;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderDetailsResponse;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderResponse;
import com.garrevik.jiankemall.httprequest.okhttp.JkOkHttpUpDownFileUtils;
import com.garrevik.jiankemall.httprequest.okhttp.RequestUrlManager;
import com.garrevik.jiankemall.httprequest.okhttp.UpLoadFileCallBack;
import com.garrevik.jiankemall.httprequest.okhttp.websocket.bean.JkChatMsg;
import com.garrevik.jiankemall.jkchat.adapter.ChatAdapter;
import com.garrevik.jiankemall.jkchat.consulting.ConsultingMessageActivity;
import com.garrevik.jiankemall.jkchat.support.ChatTexts;
import com.garrevik.jiankemall.jkchat.support.ConsultEventTracker;
import com.garrevik.jiankemall.jkchat.d.ImageUploadLogger;
import com.garrevik.jiankemall.jkchat.connection.ChatManager;
import com.garrevik.jiankemall.jkchat.model.ChatHotQuestion;
import com.garrevik.jiankemall.jkchat.model.JkChatBean;
import com.garrevik.jiankemall.jkchat.product.JKChatProductDialog;
import com.garrevik.jiankemall.jkchat.view.BaseDialog;
import com.garrevik.jiankemall.jkchat.view.HotQuestionView;
import com.garrevik.jiankemall.jkchat.view.OrderListDialog;
import com.garrevik.jiankemall.newmodule.modulemanager.OrderComponentHelper;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.newmodule.shoppingcart.widget.CommonDialogs;
import com.garrevik.jiankemall.utils.FileUtils;
import com.garrevik.jiankemall.utils.ThreadPoolManager;
import com.garrevik.jiankemall.view.JKWebview;
import com.garrevik.jiankemall.view.PictureDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnLayoutChangeListener so the root view can report its own size changes;
 * onLayoutChange treats a large shrink of the root view's bottom edge as the soft keyboard
 * opening.
 */
public class JkChatActivity extends BaseActivity implements View.OnLayoutChangeListener{

    /**
     * Holds this same activity; initRecommendList uses it to build the suggestion list's layout
     * manager and adapter.
     */
    private Context context;

    @BindView(R.id.btnMenu)
    ImageView menuBtn;
    @BindView(R.id.tvMenu)
    TextView menuTv;
    @BindView(R.id.tvTitle)
    TextView titleTv;
    @BindView(R.id.lv_jk_chat)
    ListView jkChatLv;
    @BindView(R.id.ly_send_msg)
    LinearLayout sendMsgRly;
    @BindView(R.id.ly_consulting_again)
    LinearLayout consultingAgainLy;
    @BindView(R.id.sv_jk_chat)
    ScrollView jkChatSv;
    @BindView(R.id.ly_jk_chat_tip)
    LinearLayout jkChatTipLy;
    @BindView(R.id.ly_jk_chat_tip_two)
    LinearLayout jkChatTipTwoLy;
    @BindView(R.id.tv_jk_chat_tip_two)
    TextView jkChatTipTwoTv;
    @BindView(R.id.btn_send_msg)
    Button sendMsgBtn;
    @BindView(R.id.edt_send_msg)
    EditText sendMsgEdt;
    @BindView(R.id.iv_open_other_function)
    ImageView otherFunctionIv;
    @BindView(R.id.ly_other_function)
    LinearLayout otherFunctionLy;
    @BindView(R.id.tv_service_1)
    TextView mTvService1;
    @BindView(R.id.ly_bottom)
    LinearLayout mBottomLy;
    @BindView(R.id.fly_jk_chat_root_view)
    FrameLayout activityRootView;
    /**
     * Shown only in layout state 99, where it replaces the message list and the input bar with the
     * hotline text and greeting.
     */
    @BindView(R.id.fly_service_offline)
    FrameLayout serviceOfflineLine;
    @BindView(R.id.tv_customer_phone)
    TextView servicePhoneTv;
    @BindView(R.id.ly_container_h5)
    LinearLayout mH5ContainerLy;
    @BindView(R.id.lyt_recommend_question)
    LinearLayout mRecommendQuestionLy;
    @BindView(R.id.recycler_view_recommend_question)
    RecyclerView mRecommendQuestionRecyclerView;
    /**
     * Adapter for the similar-question suggestions under the input box; onErrorMessages gives it
     * new data and renderItem draws each row.
     */
    private CommonAdapter2<String> recommendAdapter;
    /**
     * List handed to recommendAdapter when it is created; renderItem compares a row position with
     * this list's last index to decide where a divider shows.
     */
    private List<String> recommendQuestions;
    private ChatAdapter adapter;
    /**
     * Messages shown by the list view, shared by reference with the adapter. Click handlers and
     * presenter calls address items by their index here, and onListLoaded replaces this object
     * with the loaded list when it is still empty.
     */
    private ArrayList<JkChatBean> messages;
    private JKChatDrugInfo drugInfo;
    private ChatPresenter presenter;
    private PopupWindow popupWindow;

    private int lastStatus = -1;
    private int pendingTag = -1;
    private boolean endedByUser = false;

    /**
     * Bound to the main looper, so any Runnable posted here runs on the UI thread; showStatus,
     * setLayoutState, updateStatus, onDataLoaded and onError post their view work through it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    HotQuestionView hotQuestionView;
    /**
     * Connection state code, starting at 32. The presenter callbacks change it and the web page's
     * loading callback sets it to 33; each change by a presenter callback is also copied into
     * ChatManager. canSend passes only while it is 33.
     */
    private int connectionState = 32;
    /**
     * Set by scrollToBottom's posted runnable; the list's scroll listener reads it on the next
     * scroll-state change, clears it and hides the keyboard.
     */
    public boolean mNeedHideKeyBoard;
    /**
     * Set by a long press so the item click that may follow it is swallowed once; the item click
     * listener clears it again.
     */
    private boolean suppressItemClick = false;

    /**
     * Set by showSessionEnd; the next onNetworkError or onReconnectNeeded clears it and returns
     * early, so layout 99 is not replaced by the error layout 98.
     */
    private boolean skipNextError = false;

    /**
     * Both flags are set by parseIntentExtras when the intent carries a drug or an order.
     * onListLoaded and onNewIntent reset each flag before acting on it, so each queued card is
     * shown once.
     */
    private boolean pendingDrugSend = false;
    private boolean pendingOrderSend = false;
    /**
     * Order attached to the chat. It comes from one of three intent extras, where the last
     * non-null one wins, or from the order picker, and it is read when building, resending and
     * routing order cards.
     */
    public JkChatBean.Order mOrder;
    /**
     * "1" selects the web-page chat. onCreate reads it once from preferences, and onActivityResult
     * checks it again to choose between uploading for the page and sending a native image message.
     */
    private String openWebChat = "0";
    private JKWebview webView;
    /**
     * Starts empty, so the URL built in initH5Chat ends with an empty picUrl parameter.
     * imageHandler stores the uploaded image URL here before passing it to the page.
     */
    private String picUrl = "";
    private String productCode = "";
    private boolean nativeChatEnabled = true;
    private boolean isRx = false;
    /**
     * Read from the jk_order_global_refund extra. When true, scheduleRefund follows the intent's
     * order card with an automatic refund text one second later.
     */
    private boolean globalRefund = false;

    /**
     * setContentView must come before ButterKnife.bind so the annotated views exist. The stored
     * end-chat flag is cleared before either mode starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jk_chat);

        this.context = this;
        if (isChatConnected()) {
            nativeChatEnabled = false;
        }
        AppPreferences.setEndChat(false, this);
        ButterKnife.bind(this);
        openWebChat = AppPreferences.getOpenWebChat(this);
        // In web mode no presenter is created, so every presenter-guarded call elsewhere
        // (onResume, onPause, sends, resends) does nothing, and the native list and input are
        // never wired.
        if ("1".equals(openWebChat)) {
            initH5Chat();
        } else {
            initNativeChat();
        }
        ConsultEventTracker.trackBrowse();
    }

    private boolean isChatConnected() {
        return ChatManager.getInstance().isConnected();
    }

    /**
     * Called right after each presenter-driven change to connectionState, so ChatManager always
     * holds the same code as this screen.
     */
    private void setChatMode(int mode) {
        ChatManager.getInstance().setMode(mode);
    }

    /**
     * Called from showError, onNetworkError, onConnectionClosed and showSessionEnd and from the
     * end-chat confirmation, each time just before the presenter is cleaned up.
     */
    private void connectChat() {
        ChatManager.getInstance().connect();
    }

    private void initH5Chat() {
        mH5ContainerLy.setVisibility(View.VISIBLE);
        menuBtn.setVisibility(View.GONE);
        productCode = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unlike parseIntentExtras, this path does not set pendingDrugSend; the drug only
            // reaches the page as the productCode query parameter.
            drugInfo = (JKChatDrugInfo) bundle.getSerializable("intent_drug_info");
            if (drugInfo != null) {
                productCode = drugInfo.drugId;
            }
            isRx = bundle.getBoolean("isRx");
        }
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView = new JKWebview(getApplicationContext());
        webView.setLayoutParams(param);
        webView.setBackground(null);
        mH5ContainerLy.addView(webView);
        webView.setDefaultConfig(this);
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only a non-empty page title replaces the toolbar title, so a page without a
                // title keeps the previous one.
                if (StringUtils.isNotEmpty(title)) {
                    titleTv.setText(title);
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new JKWebview.LoadingWebViewClient(new JKWebview.LoadingStatusListener() {
            @Override
            public void callBackLoadingStatus(int position) {
                // Only status 1 is handled. It sets connectionState to 33, which openCamera and
                // openGallery check through canSend before they act, so the page cannot open them
                // before it reports that status.
                switch (position) {
                    case 1:
                        connectionState = 33;
                        break;
                }
            }
        }) {
            @Override
            public void onUrlLoading(String url) {
                LogUtils2.log("JkLog", url);
                // Exact string comparison: any other URL, including these with a query string
                // added, is only logged here and triggers no native action.
                switch (url) {
                    case "jkmall://camera":
                        openCamera();
                        break;
                    case "jkmall://photo":
                        openGallery();
                        break;
                }

            }
        });
        // picUrl is still empty at this point, so the first load always sends an empty picUrl
        // parameter.
        String h5Url = buildH5Url();
        webView.loadUrl(h5Url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, h5Url);
    }

    /**
     * The order of steps matters. initView sets screenWidth before initMessageList passes it to
     * the adapter, parseIntentExtras sets the pending flags that onListLoaded acts on later, and
     * initPresenter must run before initHotQuestions, which attaches the activity to the presenter
     * only if one exists.
     */
    private void initNativeChat() {
        initView();
        initMessageList();
        parseIntentExtras();
        initPresenter();
        initHotQuestions();
    }

    /**
     * setIntent must run first because parseIntentExtras reads getIntent(). A drug or order in the
     * new intent replaces earlier cards of the same type: the remove methods drop those whose
     * msgStatus is not 81, and then the new card is shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        parseIntentExtras();

        if (pendingDrugSend) {
            pendingDrugSend = false;
            removeDrugMessages();
            sendDrugMessage();
        }

        if (pendingOrderSend) {
            pendingOrderSend = false;
            removeOrderMessages();
            // scheduleRefund does nothing unless the new intent set globalRefund and
            // buildOrderMessage returned a card.
            scheduleRefund(buildOrderMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.sendStatus("0");
        }
        AppPreferences.setJkChatCount(this, 0);
        MyMsgManager.notifyListeners();
        JKFootTrackUtils.getInstance().uploadTracks(this, RequestUrlUtils.JK_CHAT_HOST_URL);

    }

    /**
     * Posted to the list so the selection is applied after the adapter's pending layout. The same
     * runnable then sets mNeedHideKeyBoard, so the scroll that follows hides the keyboard once.
     */
    private void scrollToBottom() {
        if (jkChatLv != null) {
            jkChatLv.post(new Runnable() {
                @Override
                public void run() {
                    jkChatLv.setSelection(jkChatLv.getBottom());
                    mNeedHideKeyBoard = true;
                }
            });
        }
    }

    /**
     * Copies intent extras into fields. An order can arrive in three extras, checked in this
     * order: intent_orderlist_order_info, then intent_order_info, then key_jkorder_info, each
     * non-null one overwriting mOrder. id ends as the order code if there is an order, otherwise
     * the drug id. With jkchat_page_ref "detail" and id "123", the socket URL becomes the replaced
     * domain followed by "detail/123".
     */
    private void parseIntentExtras() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            String id = "";
            globalRefund = b.getBoolean("jk_order_global_refund");
            isRx = b.getBoolean("isRx");
            drugInfo = (JKChatDrugInfo) b.getSerializable("intent_drug_info");
            if (drugInfo != null) {
                pendingDrugSend = true;
                id = drugInfo.drugId;
            }
            mOrder = (JkChatBean.Order) b.getSerializable("intent_orderlist_order_info");
            OrderDetailsResponse info = (OrderDetailsResponse) b.getSerializable("intent_order_info");
            if (info != null) {
                // Builds a JSON summary {orderCode, orderType, products:[{productName}]} and
                // stores it as the order's orderInfo before conversion, so toOrderBean copies it
                // into the chat order. orderType takes the order status here. putOpt leaves out
                // keys whose value is null, null products are skipped, and an exception leaves
                // orderInfo unchanged while the order is still converted.
                JSONObject object = new JSONObject();
                try {
                    object.putOpt("orderCode", info.orderinfo.orderCode);
                    object.putOpt("orderType", info.orderinfo.orderStatus);
                    JSONArray array = new JSONArray();
                    if (info.productList != null) {
                        for (OrderResponse.OrderLists.OrderProducts product : info.productList) {
                            if (product != null) {
                                JSONObject productObj = new JSONObject();
                                productObj.putOpt("productName", product.pName);
                                array.put(productObj);
                            }
                        }
                    }
                    object.putOpt("products", array);
                    info.orderinfo.orderInfo = object.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mOrder = toOrderBean(info);
            }
            JKChatOrderInfo chatOrderInfo = (JKChatOrderInfo) b.getSerializable("key_jkorder_info");
            if (chatOrderInfo != null) {
                mOrder = toOrderBean(chatOrderInfo);
            }
            if (mOrder != null) {
                pendingOrderSend = true;
                id = mOrder.orderCode;
            }
            String title = b.getString("jk_chat_title");
            if (StringUtils.isNotEmpty(title) && titleTv != null) {
                titleTv.setText(title);
            }
            String urlSuffix = b.getString("jkchat_page_ref");
            if (StringUtils.isNotEmpty(urlSuffix)) {
                StringBuilder sb = new StringBuilder();
                sb.append(DomainHelper.replaceDomain("app.mall.example/"));
                sb.append(urlSuffix);
                if (StringUtils.isNotEmpty(id)) {
                    sb.append("/" + id);
                }
                // With a drug, the id is also passed to RequestUrlUtils as a separate argument.
                // Without one, only the built URL is passed, even if an order code was appended to
                // it.
                if (drugInfo != null) {
                    RequestUrlUtils.setJkChatWsUrl(sb.toString(), id);

                } else {
                    RequestUrlUtils.setJkChatWsUrl(sb.toString());
                }
            }
        }
    }

    /**
     * Asks the presenter to show the drug card. Does nothing in web mode or before initPresenter,
     * because presenter is then null.
     */
    private void sendDrugMessage() {
        if (drugInfo != null && presenter != null) {
            presenter.showDrug(drugInfo);
        }
    }

    /**
     * Removes each drug card (msgType 19) whose msgStatus is not 81, then redraws. The index steps
     * back after each removal so the item that moves into slot i is checked too; for example, with
     * drug cards at 2 and 3, removing 2 shifts the other into 2, and it is examined next.
     */
    private void removeDrugMessages() {
        if (messages != null && messages.size() != 0) {
            for (int i = 0; i < messages.size(); i++) {
                JkChatBean item = messages.get(i);
                if (item != null && 19 == item.msgType) {
                    if (item.msgStatus == 81) {
                        continue;
                    }
                    messages.remove(item);
                    i--;
                }
            }
            if (adapter != null) {
                adapter.updateMessages(messages);
            }
        }
    }

    /**
     * Returns what presenter.showOrder gives for the current order, or null when there is no order
     * or no presenter. onNewIntent and onListLoaded pass the result to scheduleRefund;
     * showOrderSelector ignores it.
     */
    private JkChatBean buildOrderMessage() {
        if (mOrder != null && presenter != null) {
            return presenter.showOrder(mOrder);
        }
        return null;
    }

    /**
     * Same sweep as removeDrugMessages, for order cards (msgType 22): rows with msgStatus 81 stay
     * and all other order rows are removed before one redraw.
     */
    private void removeOrderMessages() {
        if (messages != null && messages.size() != 0) {
            for (int i = 0; i < messages.size(); i++) {
                JkChatBean item = messages.get(i);
                if (item != null && 22 == item.msgType) {
                    if (item.msgStatus == 81) {
                        continue;
                    }
                    messages.remove(item);
                    i--;
                }
            }
            if (adapter != null) {
                adapter.updateMessages(messages);
            }
        }
    }

    /**
     * Two checks. connectionState must be 33, otherwise a toast asks the user to connect and false
     * is returned. Then, only when enforceOnline is true, ChatManager must also report connected.
     * Example: with state 33 but no live connection, a row text send (true) is refused, while
     * picking a photo (false) goes ahead.
     */
    private boolean canSend(boolean enforceOnline) {
        if (connectionState != 33) {
            ToastUtils.show(this, "请连接后再操作");
            return false;
        }
        return isChatConnected() || !enforceOnline;
    }

    /**
     * Creates the message list and its adapter and wires row interactions. The adapter gets the
     * same messages object, so later changes here reach it through updateMessages.
     */
    private void initMessageList() {
        messages = new ArrayList<>();
        adapter = new ChatAdapter(this, messages);
        adapter.setScreenWidth(screenWidth);

        // Callbacks raised by row views inside the adapter; the positions they pass are indexes
        // into messages.
        adapter.setListener(new ChatAdapter.ChatListener() {
            @Override
            public void onDataChanged() {
                scrollToBottom();
            }

            @Override
            public void onImageClick(String url) {
                ConsultEventTracker.trackEvent("click_onlineconsult_picture", null);
                PictureDialog dialog = new PictureDialog(JkChatActivity.this, url);
                dialog.show();
            }

            // Needs both state 33 and a live connection. content builds the displayed bean,
            // longText is passed to sendMsg as the message, and the current row count becomes the
            // new message's position.
            @Override
            public void onMessageSend(String content, String longText) {
                if (!canSend(true)) {
                    return;
                }
                if (presenter != null) {
                    JkChatBean bean = presenter.buildTxtBean(content, 80, false);
                    presenter.sendMsg(longText, adapter.getCount(), bean, false, false);
                }
            }

            // A resend needs ChatManager to report connected but skips the connectionState check.
            // Mode 16 and mode 18 resend the text, with the third argument false or true; 17 marks
            // an image as sending again; 19 resends a drug card; any other mode is ignored.
            @Override
            public void onResend(int position, int mode) {
                if (!isChatConnected()) {
                    return;
                }
                switch (mode) {
                    case 16:
                        if (presenter != null) {
                            presenter.resendText(position, messages.get(position), false, false);
                        }
                        break;
                    case 17:
                        if (presenter != null) {
                            presenter.markSending(position, messages.get(position));
                        }
                        break;
                    case 18:
                        if (presenter != null) {
                            presenter.resendText(position, messages.get(position), true, false);
                        }
                        break;
                    case 19:
                        if (presenter != null) {
                            presenter.resendDrug(position, messages.get(position));
                        }
                        break;
                }
            }

            @Override
            public void onPraiseSubmit() {
                if (presenter != null) {
                    presenter.showTip("您已评价过本次服务了！");
                }
            }

            @Override
            public void onPraise(int position, int rating) {
                if (presenter != null) {
                    presenter.handleRate(rating, position, "");
                }
            }

            // Needs only state 33. For an order row, the activity's mOrder must also be set,
            // though the resent bean is built from the row's own order. For a drug row, the
            // activity's drugInfo is used rather than the row's drug, and its link is the text
            // sent.
            @Override
            public void onSendOrder(int position, JkChatBean bean) {
                if (!canSend(false)) {
                    return;
                }
                if (bean.mOrder != null) {
                    if (mOrder != null && presenter != null) {
                        ConsultEventTracker.trackSendOrder(mOrder.orderCode);
                        JkChatBean order = presenter.buildOrderBean(bean.mOrder, 80);
                        presenter.resendTxt(bean.mOrder.orderInfo, position, order);
                    }
                } else if (bean.mDrug != null && drugInfo != null && presenter != null) {
                    ConsultEventTracker.trackSendProduct(drugInfo);
                    JkChatBean drug = presenter.buildDrugBean(drugInfo, 80);
                    presenter.resendMsg(drugInfo.drugLink, position, drug);
                }
            }

            @Override
            public void onLikeChanged(String message, String source) {
                if (StringUtils.isNotEmpty(message) && StringUtils.isNotEmpty(source)) {
                    presenter.sendText(JkChatActivity.this, message, source);
                }
            }

            @Override
            public void onShareLink(String link) {
                if (presenter != null) {
                    presenter.shareLink(link);
                }
            }
        });

        // A short tap hides the keyboard, then opens a product page for drug cards (19), order
        // detail for order cards (22), and for text of type 18 either a product page or the URL
        // itself. The analytics hook runs on every exit path, including the two early returns.
        jkChatLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                hideKeyboard();
                // A long press sets this flag. The click delivered after it is consumed here
                // without navigating, so choosing from the popup does not also open the row.
                if (suppressItemClick) {
                    suppressItemClick = false;
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                    return;
                }
                // Skips an empty list or a null row; the position is used directly as an index
                // into messages.
                if (messages == null || messages.size() == 0 || messages.get(i) == null) {
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                    return;
                }
                if (messages.get(i).msgType == 19) {
                    if (messages.get(i).mDrug != null) {
                        ConsultEventTracker.trackProductClick(messages.get(i).mDrug);
                        openProductDetail(messages.get(i).mDrug.drugId);
                    }
                } else if (messages.get(i).msgType == 22) {
                    showOrderDetail(messages.get(i));
                } else if (messages.get(i).msgType == 18) {
                    if (messages.get(i).mSendTxtMsg != null) {
                        // For link-type text that contains "product", the product id is the text
                        // between the last "/" and the last ".". For example,
                        // ".../product/12345.html" gives "12345". If the text has no "." after the
                        // last "/", the id runs to the end of the text.
                        if (StringUtils.isNotEmpty(messages.get(i).mSendTxtMsg.msgTxt) && messages.get(i).mSendTxtMsg.msgTxt.contains("product")) {
                            int start = messages.get(i).mSendTxtMsg.msgTxt.lastIndexOf("/") + 1;
                            int end = messages.get(i).mSendTxtMsg.msgTxt.lastIndexOf(".");
                            String productId = messages.get(i).mSendTxtMsg.msgTxt.substring(start, end >= start ? end : messages.get(i).mSendTxtMsg.msgTxt.length());
                            openProductDetail(productId);
                        } else if (presenter != null) {
                            presenter.openUrl(messages.get(i).mSendTxtMsg.msgTxt);
                        }
                    } else if (messages.get(i).mReceiveTxtMsg != null) {
                        // Same id extraction for received text, reading mReceiveTxtMsg instead of
                        // the sent text.
                        if (StringUtils.isNotEmpty(messages.get(i).mReceiveTxtMsg.msgTxt) && messages.get(i).mReceiveTxtMsg.msgTxt.contains("product")) {
                            int start = messages.get(i).mReceiveTxtMsg.msgTxt.lastIndexOf("/") + 1;
                            int end = messages.get(i).mReceiveTxtMsg.msgTxt.lastIndexOf(".");
                            String productId = messages.get(i).mReceiveTxtMsg.msgTxt.substring(start, end >= start ? end : messages.get(i).mReceiveTxtMsg.msgTxt.length());
                            openProductDetail(productId);
                        } else if (presenter != null) {
                            presenter.openUrl(messages.get(i).mReceiveTxtMsg.msgTxt);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });

        // A long press opens a small popup anchored on the bubble. Direction 54 uses the
        // sent-message views and 55 the received ones. Text (16, 18) gets copy and delete, a
        // received image (17) gets delete, a sent image gets delete or resend by status, and a
        // received rating card (21) gets delete. Other directions or types show nothing.
        jkChatLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Set before the guard, so even a long press on an empty or null row swallows the
                // next click.
                suppressItemClick = true;
                if (messages == null || messages.size() == 0 || messages.get(position) == null) {
                    return false;
                }
                switch (messages.get(position).msgDirection) {
                    case 54:
                        switch (messages.get(position).msgType) {
                            case 16:
                            case 18: {
                                TextView tv = view.findViewById(R.id.tv_send_txt_msg_content);
                                showCopyPopup(tv, new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.tv_pop_jk_copy:
                                                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                // position is captured when the long press happens
                                                // and read when the popup item is tapped; the sent
                                                // text's raw msgTxt is copied.
                                                clipboardManager.setText(messages.get(position).mSendTxtMsg.msgTxt);
                                                break;
                                            case R.id.tv_pop_jk_del:
                                                removeMessage(position);
                                                break;
                                        }
                                        dismissPopup();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                });
                                break;
                            }
                            case 17: {
                                ImageView iv = view.findViewById(R.id.iv_send_img_msg_content);
                                // For sent images, status 81 offers delete and status 82 offers
                                // resend through markSending; any other status shows no popup.
                                switch (messages.get(position).msgStatus) {
                                    case 81:
                                        showDeletePopup(iv, new View.OnClickListener() {
                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(View view) {
                                                removeMessage(position);
                                                dismissPopup();
                                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                            }
                                        });
                                        break;
                                    case 82:
                                        showResendPopup(iv, new View.OnClickListener() {
                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(View view) {
                                                if (presenter != null) {
                                                    presenter.markSending(position, messages.get(position));
                                                }
                                                dismissPopup();
                                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                            }
                                        });
                                        break;
                                }
                                break;
                            }
                        }
                        break;
                    case 55:
                        switch (messages.get(position).msgType) {
                            case 16:
                            case 18: {
                                TextView tv = view.findViewById(R.id.tv_receive_txt_msg_content);
                                showCopyPopup(tv, new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.tv_pop_jk_copy:
                                                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                clipboardManager.setText(messages.get(position).mReceiveTxtMsg.msgTxt);
                                                break;
                                            case R.id.tv_pop_jk_del:
                                                removeMessage(position);
                                                break;
                                        }
                                        dismissPopup();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                });
                                break;
                            }
                            case 17: {
                                ImageView iv = view.findViewById(R.id.iv_receive_img_msg_content);
                                showDeletePopup(iv, new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View view) {
                                        removeMessage(position);
                                        dismissPopup();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                });
                                break;
                            }
                            case 21: {
                                LinearLayout ly = view.findViewById(R.id.ly_receive_praise_msg_content);
                                showDeletePopup(ly, new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View view) {
                                        removeMessage(position);
                                        dismissPopup();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                });
                                break;
                            }
                        }
                        break;
                }
                // Always returns false; suppressItemClick makes the click that may follow a no-op.
                return false;
            }
        });

        jkChatLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Only a scroll-state change that follows scrollToBottom hides the keyboard, and
                // only once, because the flag is cleared here.
                if (mNeedHideKeyBoard) {
                    mNeedHideKeyBoard = false;
                    hideKeyboard();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        jkChatLv.setAdapter(adapter);
    }

    /**
     * Empty ids are ignored. what_from names this screen as the source for the product detail
     * page.
     */
    private void openProductDetail(String productId) {
        if (StringUtils.isEmpty(productId)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("what_from", "JkChatActivity");
        ProductDetailComponentHelper.goProductDetailActivity(this, bundle);
    }

    /**
     * Removes by index and redraws. Unlike updateListUi and updateItem, it does not call
     * adapter.saveMessages.
     */
    private void removeMessage(int position) {
        if (messages != null && messages.size() != 0) {
            messages.remove(position);
            if (adapter != null) {
                adapter.updateMessages(messages);
            }
        }
    }

    /**
     * Appends and saves by default; the two-argument form lets callbacks skip the save.
     */
    public void updateListUi(JkChatBean data) {
        updateListUi(data, true);
    }

    /**
     * Appends one message and redraws. With saveMsgs false, adapter.saveMessages is not called, so
     * the message is shown but not passed to the adapter's save.
     */
    public void updateListUi(JkChatBean data, boolean saveMsgs) {
        if (messages != null) {
            messages.add(data);
            if (adapter != null) {
                if (saveMsgs) {
                    adapter.saveMessages(messages);
                }
                adapter.updateMessages(messages);
            }
        }
    }

    /**
     * Replaces the message at position (after markDrugLink may retag it) and saves the list, then
     * redraws only that row if it is on screen instead of refreshing the whole adapter. Example:
     * first visible row 10 and position 12 give child index 2. The row view is looked up even when
     * no replacement happened, so data is still drawn into it.
     */
    public void updateItem(int position, JkChatBean data) {
        if (jkChatLv == null || adapter == null) {
            return;
        }
        if (messages != null && messages.size() != 0 && position < messages.size() && messages.get(position) != null) {
            messages.remove(position);
            markDrugLink(data);
            messages.add(position, data);
            if (adapter != null) {
                adapter.saveMessages(messages);
            }
        }
        // A negative offset means the row is above the visible area and is not redrawn now; the
        // adapter draws it from messages when it scrolls back into view.
        int visiblePosition = position - jkChatLv.getFirstVisiblePosition();
        if (visiblePosition >= 0) {
            View item = jkChatLv.getChildAt(visiblePosition);
            adapter.updateItem(item, data);
        }
    }

    /**
     * Retags a message as type 32 when its text is a URL that ConsultEventTracker.parseProductId
     * turns into an id other than -1, and stores that id in code. Because && binds tighter than
     * ||, text types 16 and 18 always qualify, while drug cards (19) qualify only with a drug and
     * status 81 and use the drug link. Sent text is read for direction 54, received text
     * otherwise.
     */
    private void markDrugLink(JkChatBean data) {
        String msg = "";
        if (data.msgType == 16 || data.msgType == 18
                || data.msgType == 19 && data.mDrug != null && data.msgStatus == 81) {
            if (data.msgType == 19) {
                msg = data.mDrug.drugLink;
            } else if (data.msgDirection == 54) {
                msg = data.mSendTxtMsg.msgTxt;
            } else {
                msg = data.mReceiveTxtMsg.msgTxt;
            }
            if (StringUtils.isNotEmpty(msg) && CommonUtils2.isUrl(msg)) {
                data.code = ConsultEventTracker.parseProductId(msg);
                if (data.code != -1) {
                    data.msgType = 32;
                }
            }
        }
    }


    /**
     * Created once by initKeyboardListener and unregistered in onDestroy.
     */
    private SoftKeyboardListener keyboardListener;

    /**
     * Sets up the native screen. It hides the web container, records the screen size, shows status
     * 32 (input disabled until the presenter reports 33), lets the layout listener watch for the
     * keyboard, and wires the input box and suggestions.
     */
    private void initView() {
        mH5ContainerLy.setVisibility(View.GONE);
        menuBtn.setVisibility(View.GONE);
        if (titleTv != null) {
            titleTv.setText("在线咨询");
        }

        WindowManager wm = getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // A root view that shrinks by more than a third of the screen height counts as the
        // keyboard opening; for example, a 2400 px tall screen gives 800 px.
        keyboardThreshold = screenHeight / 3;


        showStatus(32, "");

        activityRootView.addOnLayoutChangeListener(this);

        // Touching the input area runs canSend only for its toast; the result is ignored, and
        // returning false lets the touch reach the child views.
        sendMsgRly.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                canSend(true);
                return false;
            }
        });

        // The hint is set through a span so it shows at 15 dp whatever the input's own text size
        // is.
        SpannableString span = new SpannableString("请在这儿输入您的问题");
        span.setSpan(new AbsoluteSizeSpan(15, true), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendMsgEdt.setHint(new SpannedString(span));

        sendMsgEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null && charSequence.length() > 0) {
                    sendMsgBtn.setVisibility(View.VISIBLE);
                    otherFunctionIv.setVisibility(View.GONE);
                    otherFunctionLy.setVisibility(View.GONE);
                } else {
                    sendMsgBtn.setVisibility(View.GONE);
                    otherFunctionIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (sendMsgEdt.getText().toString().trim().length() == 0) {
                    mRecommendQuestionLy.setVisibility(View.GONE);
                } else {
                    setupRecommend(sendMsgEdt.getText().toString().trim());
                }
            }
        });
        initKeyboardListener();
        initRecommendList();
    }

    /**
     * When the keyboard opens while the extras panel is shown, the panel closes and its icon
     * resets. The list then scrolls down after the panel's change has been laid out, so both are
     * never open together.
     */
    private void initKeyboardListener() {
        if (keyboardListener == null) {
            keyboardListener = new SoftKeyboardListener(this);
            keyboardListener.setListener(new SoftKeyboardListener.OnKeyboardChangeListener() {
                @Override
                public void onKeyboardChanged(boolean isShowing, int keyboardHeight) {
                    if (isShowing && otherFunctionShown) {
                        otherFunctionShown = false;
                        otherFunctionLy.setVisibility(View.GONE);
                        otherFunctionIv.setImageResource(R.drawable.add_to);

                        otherFunctionLy.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollToBottom();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Quick-question chips dispatch on question.type. url opens replyContent as a link, order
     * opens the order picker, product opens the product dialog (mCallback dismisses it),
     * authenticity and custom show content and send replyContent, and coupon asks for the
     * evaluation prompt. Unknown types do nothing, and each tap needs a presenter and state 33.
     */
    private void initHotQuestions() {
        hotQuestionView = new HotQuestionView(this);
        hotQuestionView.setCallback(new Callback2() {
            @Override
            public void call(Object object) {
                if (object == null || presenter == null) {
                    return;
                }
                if (!canSend(false)) {
                    return;
                }
                ChatHotQuestion question = (ChatHotQuestion) object;
                ConsultEventTracker.trackShortcutLabel(question);
                switch (question.type) {
                    case "url":
                        RouteNavigator.dispatchLoadUrl(JkChatActivity.this, question.replyContent, "", null);
                        break;
                    case "order":
                        showOrderSelector();
                        break;
                    case "product":
                        productDialog = new JKChatProductDialog();
                        productDialog.show(getFragmentManager(), "jkchat");
                        break;
                    case "authenticity":
                    case "custom":
                        JkChatBean bean = presenter.buildTxtBean(question.content, 80, false);
                        presenter.sendMsg(question.replyContent, adapter.getCount(), bean, false, false);
                        break;
                    case "coupon":
                        presenter.showEvaluatePrompt();
                        break;
                }
            }
        });
        // initNativeChat creates the presenter before this runs, so the presenter is attached to
        // this activity here.
        if (presenter != null) {
            presenter.attachContext(this);
        }
    }

    /**
     * Posts a view update for a status code; each case first hides the first tip bar. 32 and 38
     * show a transferring title and disable input, 33 enables input and uses text as the title if
     * non-empty, and 34 and 37 show the second tip bar with a message and disable input. 35 only
     * sets the ended title, and any other code only hides the tip bar.
     */
    private void showStatus(final int status, final String text) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    jkChatTipLy.setVisibility(View.GONE);
                    switch (status) {
                        case 32:
                            setTipVisibility(49);
                            // Code 32 always uses the non-Rx transferring text, while 38 picks it
                            // with isRxOrder().
                            titleTv.setText(ChatTexts.getTransferringText(false));
                            sendMsgBtn.setClickable(false);
                            sendMsgEdt.setEnabled(false);
                            otherFunctionIv.setClickable(false);
                            break;
                        case 33:
                            setTipVisibility(49);
                            if (StringUtils.isNotEmpty(text)) {
                                titleTv.setText(text);
                            }
                            sendMsgBtn.setClickable(true);
                            sendMsgEdt.setEnabled(true);
                            otherFunctionIv.setClickable(true);
                            break;
                        case 34:
                            jkChatTipTwoTv.setText("网络状况不好，请重新尝试！");
                            setTipVisibility(50);
                            sendMsgBtn.setClickable(false);
                            sendMsgEdt.setEnabled(false);
                            otherFunctionIv.setClickable(false);
                            break;
                        case 35:
                            setTipVisibility(49);
                            titleTv.setText("对话已结束");
                            break;
                        case 37:
                            jkChatTipTwoTv.setText(ChatTexts.getOfflineText(isRxOrder()));
                            setTipVisibility(50);
                            sendMsgBtn.setClickable(false);
                            sendMsgEdt.setEnabled(false);
                            otherFunctionIv.setClickable(false);
                            break;
                        case 38:
                            titleTv.setText(ChatTexts.getTransferringText(isRxOrder()));
                            setTipVisibility(38);
                            sendMsgBtn.setClickable(false);
                            sendMsgEdt.setEnabled(false);
                            otherFunctionIv.setClickable(false);
                            break;
                    }
                }
            });
        }
    }

    /**
     * 49 hides the second tip bar, 50 shows both tip bars, and any other value, such as the 38
     * passed by showStatus, changes nothing.
     */
    private void setTipVisibility(int type) {
        switch (type) {
            case 49:
                if (jkChatTipTwoLy != null) {
                    jkChatTipTwoLy.setVisibility(View.GONE);
                }
                break;
            case 50:
                jkChatTipLy.setVisibility(View.VISIBLE);
                if (jkChatTipTwoLy != null) {
                    jkChatTipTwoLy.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Tracks the extras panel. toggleOtherFunction flips it, and the keyboard listener and
     * updateStatus clear it; the icon resource follows it in each of those places.
     */
    private boolean otherFunctionShown = false;

    /**
     * The keyboard is hidden first so it and the panel are not both open. The scroll is posted so
     * it runs after the panel's visibility change has been laid out.
     */
    private void toggleOtherFunction() {
        hideKeyboard();
        if (!otherFunctionShown) {
            otherFunctionShown = true;
            otherFunctionLy.setVisibility(View.VISIBLE);
            otherFunctionIv.setImageResource(R.drawable.jk_chat_bottom_close);
        } else {
            otherFunctionShown = false;
            otherFunctionLy.setVisibility(View.GONE);
            otherFunctionIv.setImageResource(R.drawable.add_to);
        }
        otherFunctionLy.post(new Runnable() {
            @Override
            public void run() {
                scrollToBottom();
            }
        });
    }

    /**
     * Switches the screen layout, always hiding the extras panel first. 96 shows the input and the
     * list, 98 replaces the input with the consult-again bar and hides the soft keyboard, and 99
     * hides list and input and shows the offline panel with the hotline number and greeting. Other
     * codes only hide the panel.
     */
    private void setLayoutState(final int state) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    otherFunctionLy.setVisibility(View.GONE);

                    switch (state) {
                        case 96:
                            sendMsgRly.setVisibility(View.VISIBLE);
                            consultingAgainLy.setVisibility(View.GONE);
                            jkChatLv.setVisibility(View.VISIBLE);
                            serviceOfflineLine.setVisibility(View.GONE);
                            jkChatSv.setVisibility(View.VISIBLE);
                            break;
                        case 98:
                            sendMsgRly.setVisibility(View.GONE);
                            consultingAgainLy.setVisibility(View.VISIBLE);
                            jkChatLv.setVisibility(View.VISIBLE);
                            serviceOfflineLine.setVisibility(View.GONE);
                            jkChatSv.setVisibility(View.VISIBLE);
                            CommonUtils2.hideSoftInput(consultingAgainLy);
                            break;
                        case 99:
                            sendMsgRly.setVisibility(View.GONE);
                            consultingAgainLy.setVisibility(View.GONE);
                            jkChatLv.setVisibility(View.GONE);
                            jkChatSv.setVisibility(View.GONE);
                            serviceOfflineLine.setVisibility(View.VISIBLE);
                            servicePhoneTv.setText("您也可以拨打我们的服务热线" + RemoteConfig.getProductPhone());
                            updateServiceTip();
                            break;
                    }
                }
            });
        }
    }

    private void showResendPopup(View resendView, View.OnClickListener listener) {
        showPopup(resendView, "重发", listener);
    }

    private void showDeletePopup(View deleteView, View.OnClickListener listener) {
        showPopup(deleteView, "删除", listener);
    }

    /**
     * Builds a one-item popup in code, 120x100 px, above the anchor. x is the anchor's left edge
     * plus a third of its measured width, and y is its top minus the popup height. Example: an
     * anchor at (300, 900) that is 240 wide gives (380, 800).
     */
    private void showPopup(View parentView, String text, View.OnClickListener listener) {
        LinearLayout ll = new LinearLayout(this);
        ll.setBackground(getResources().getDrawable(R.drawable.jk_chat_long_press_the_trigger));
        ll.setGravity(Gravity.CENTER);

        TextView tv = new TextView(JkChatActivity.this);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setText(text);
        tv.setPadding(0, 0, 0, 16);
        tv.setTextColor(Color.WHITE);
        tv.setOnClickListener(listener);
        ll.addView(tv);

        // Assigned to the shared popupWindow field, so dismissPopup closes the latest popup only.
        popupWindow = new PopupWindow(ll, 120, 100);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        popupWindow.showAtLocation(parentView,
                Gravity.NO_GRAVITY,
                location[0] + parentView.getMeasuredWidth() / 3,
                location[1] - popupWindow.getHeight());
    }

    /**
     * Same placement as showPopup but with an inflated 240x100 copy and delete layout. One
     * listener serves both items and switches on the tapped view's id.
     */
    private void showCopyPopup(View copyView, View.OnClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.pop_jk_chat, null);
        TextView copyTv = view.findViewById(R.id.tv_pop_jk_copy);
        TextView delTv = view.findViewById(R.id.tv_pop_jk_del);
        copyTv.setOnClickListener(listener);
        delTv.setOnClickListener(listener);

        popupWindow = new PopupWindow(view, 240, 100);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        copyView.getLocationOnScreen(location);
        popupWindow.showAtLocation(copyView,
                Gravity.NO_GRAVITY,
                location[0] + copyView.getMeasuredWidth() / 3,
                location[1] - popupWindow.getHeight());
    }

    /**
     * Only the most recently created popup is tracked; a popup that is not showing is left alone.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Creates a presenter bound to chatViewCallback. The consult-again button also calls this and
     * replaces the field with a new instance.
     */
    private void initPresenter() {
        presenter = new ChatPresenter(chatViewCallback);
    }

    @OnClick({R.id.btnBack, R.id.tvMenu, R.id.btn_consulting_again,
            R.id.btn_offline_consult, R.id.ly_select_photo,
            R.id.ly_take_photos, R.id.btn_send_msg, R.id.iv_open_other_function,
            R.id.ly_select_order})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                exitChat();
                break;
            // Consult-again restores layout 96 and clears the stored end flag, then builds a fresh
            // presenter; the connection callbacks then set the state again.
            case R.id.btn_consulting_again:
                CommonUtils2.onEvent(this, "online_consulting_continue");
                setLayoutState(96);
                AppPreferences.setEndChat(false, this);
                initPresenter();
                break;
            case R.id.btn_offline_consult:
                startTargetActivity(ConsultingMessageActivity.class, new Bundle());
                break;
            case R.id.ly_select_photo:
                openGallery();
                break;
            case R.id.ly_take_photos:
                openCamera();
                break;
            case R.id.ly_select_order:
                showOrderSelector();
                break;
            // No canSend check here; showStatus makes this button unclickable in the states that
            // disable input.
            case R.id.btn_send_msg:
                ConsultEventTracker.trackSendMessage("文字消息");
                sendTextMessage();
                break;
            case R.id.iv_open_other_function:
                toggleOtherFunction();
                break;
            case R.id.tvMenu:
                CommonUtils2.onEvent(this, "online_consulting_comment");
                hideKeyboard();
                // The left button confirms the end. It calls connectChat, cleans up the presenter
                // and drops it, then runs the normal exit path; the right button only closes the
                // dialog.
                CommonDialogs.getInstance().createDialogOne(this, ChatTexts.getEndChatPrompt(isRxOrder()), "确定结束", "继续咨询", new CommonDialogs.DialogCallBack() {
                    @Override
                    public void leftBtnListener() {
                        CommonUtils2.onEvent(JkChatActivity.this, "online_consulting_confirm_end");
                        endedByUser = true;
                        connectChat();
                        cleanUpPresenter();
                        // Cleared after cleanUp so onPause, onDestroy and the later send paths all
                        // skip the presenter.
                        presenter = null;
                        exitChat();
                    }

                    @Override
                    public void rightBtnListener(String input) {

                    }

                    @Override
                    public void selectedListener(String input) {

                    }
                }).show();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * When showNotificationDialog(1, null) returns true, the exit stops there and only an
     * analytics event is sent. Otherwise ChatManager is released, drug and order cards whose
     * msgStatus is not 81 are removed, and the activity finishes.
     */
    private void exitChat() {
        if (!showNotificationDialog(1, null)) {
            ChatManager.getInstance().release();
            removeDrugMessages();
            removeOrderMessages();
            finish();
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "咨询返回");
            AnalyticsHelper.trackEventAll("brow_notification_funtionpop", map);
        }
    }

    /**
     * After camera and storage permission, and only in state 33, creates an empty MediaStore image
     * entry and asks the camera to write into it. imageUri keeps that entry so request 17 in
     * onActivityResult can read the file path back.
     */
    private void openCamera() {
        PermissionUtils.requestPermissionsStrict(this, new PermissionUtils.DefaultPermissionCallback() {
            @Override
            public void onGranted() {
                if (!canSend(false)) {
                    return;
                }
                // Needs mounted external storage because the capture target is an external media
                // entry.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    ContentValues values = new ContentValues();
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, 17);
                } else {
                    ToastUtils.showShort("内存卡不存在");
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Only in state 33; opens an image picker over external media, and the chosen image returns as
     * request 16.
     */
    private void openGallery() {
        if (!canSend(false)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 16);
    }

    private void sendTextMessage() {
        if (sendMsgEdt == null) {
            return;
        }
        String content = sendMsgEdt.getText().toString();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show(this, "请输入文字");
            return;
        }

        boolean isLink = content.contains("http://") || content.contains("https://");
        if (presenter != null) {
            JkChatBean bean = presenter.buildTxtBean(content, 80, isLink);
            presenter.sendMsg(content, adapter.getCount(), bean, isLink, false);
        }

        sendMsgEdt.setText("");
        if (mRecommendQuestionLy.getVisibility() == View.VISIBLE) {
            mRecommendQuestionLy.setVisibility(View.GONE);
        }
    }

    /**
     * Two steps: fetchImageSize builds an image bean from the local path, then uploadImage sends
     * it at the row count at the moment the size arrives. Nothing happens for an empty path or
     * without a presenter.
     */
    private void sendImageMessage(String url) {
        ConsultEventTracker.trackSendMessage("图片消息");
        if (presenter != null && StringUtils.isNotEmpty(url)) {
            presenter.fetchImageSize(url, new ChatPresenter.PresenterCallback() {
                @Override
                public void deliver(Object object) {
                    JkChatBean bean = (JkChatBean) object;
                    presenter.uploadImage(adapter.getCount(), bean);
                }
            });
        }
    }

    /**
     * Handles the gallery (16), the camera (17) and request 137; a result that is not OK is
     * ignored. Both image paths end in the same branch: web mode shows the loading dialog and
     * uploads through h5UpLoadPic, and native mode sends an image message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            switch (requestCode) {
                case 16:
                    if (data == null || data.getData() == null) {
                        ToastUtils.showShort("图片选择失败");
                        return;
                    }
                    imageUri = data.getData();
                    imagePath = null;
                    try {
                        // If the path cannot be resolved, imagePath stays null and the failure
                        // toast below is shown.
                        imagePath = FileUtils.getFilePathFromUri(imageUri, this);
                    }catch(Exception e){}
                    if (StringUtils.isEmpty(imagePath)) {
                        ToastUtils.showShort("图片选择失败");
                        return;
                    }
                    if ("1".equals(openWebChat)) {
                        loadingDialogShow();
                        h5UpLoadPic(imagePath);
                    } else {
                        sendImageMessage(imagePath);
                    }
                    break;
                case 17:
                    // Reads the file path from the DATA column of the entry openCamera created.
                    // The saved imageUri is used because the capture intent was told to write
                    // there through EXTRA_OUTPUT.
                    String[] columns = {MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(imageUri, columns, null, null, null);
                    if (cursor != null) {
                        int index = cursor.getColumnIndexOrThrow(columns[0]);
                        cursor.moveToFirst();
                        imagePath = cursor.getString(index);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            cursor.close();
                        }
                    } else {
                        imagePath = null;
                    }
                    if (StringUtils.isNotEmpty(imagePath)) {
                        if ("1".equals(openWebChat)) {
                            loadingDialogShow();
                            h5UpLoadPic(imagePath);

                        } else {
                            sendImageMessage(imagePath);
                        }
                    } else {
                        ToastUtils.showShort("图片选择失败");
                    }
                    break;
                // Request 137 only clears pendingDrugSend, and only when a presenter exists.
                case 137:
                    if (presenter != null) {
                        pendingDrugSend = false;
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Mirrors onResume by reporting status "1", asks the adapter to save its current messages, and
     * hides the keyboard.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.sendStatus("1");
        }
        if (adapter != null) {
            adapter.saveCurrentMessages();
        }
        hideKeyboard();
    }

    /**
     * Disposes the presenter and unregisters the keyboard listener before the base class teardown,
     * then drops the presenter reference.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.dispose();
        }
        if (keyboardListener != null) {
            keyboardListener.unregisterListener();
        }
        presenter = null;
        super.onDestroy();
    }

    private void cleanUpPresenter() {
        if (presenter != null) {
            presenter.cleanUp();
        }
    }

    /**
     * peekDecorView returns null instead of creating a decor view, so nothing happens before the
     * window has one; otherwise the keyboard is hidden for the whole window.
     */
    private void hideKeyboard() {
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        exitChat();
    }

    private int screenWidth = 0;
    private int screenHeight = 0;
    private int keyboardThreshold = 0;

    /**
     * Compares the root view's old and new bottom edge; a zero on either side is skipped. A shrink
     * larger than keyboardThreshold counts as the keyboard opening and scrolls to the newest
     * message. Example: a threshold of 640 and a bottom moving from 1900 to 1100 (800 px) triggers
     * the scroll.
     */
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold){
            mNeedHideKeyBoard = false;
            scrollToBottom();
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold){
            // keyboard closed: nothing to do
        }
    }

    /**
     * Presenter-to-screen callbacks. Most state callbacks show a status, store it in
     * connectionState and copy it to ChatManager. showError, onNetworkError, onConnectionClosed
     * and showSessionEnd also switch the layout, call connectChat and clean up the presenter.
     */
    private ChatPresenter.ChatView chatViewCallback = new ChatPresenter.ChatView() {
        @Override
        public void onConnecting() {
            showStatus(32, "");
            connectionState = 32;
            setChatMode(connectionState);
        }

        // The socket is open: the connecting dialog, if one shows, goes away.
        @Override
        public void hideLoading() {
            loadingDialogDismiss();
        }

        @Override
        public void showToast(String nickname) {
            showStatus(33, nickname);
            connectionState = 33;
            setChatMode(connectionState);
        }

        @Override
        public void showError() {
            showStatus(35, "");
            connectionState = 35;
            setChatMode(connectionState);
            setLayoutState(98);
            connectChat();
            cleanUpPresenter();
        }

        // Also reached from onReconnectNeeded. Shows the network tip and layout 98 unless
        // skipNextError is set, in which case only the flag is cleared.
        public void onNetworkError() {
            if (skipNextError) {
                skipNextError = false;
                return;
            }
            showStatus(34, "");
            connectionState = 34;
            setChatMode(connectionState);
            setLayoutState(98);
            connectChat();
            cleanUpPresenter();
        }

        @Override
        public void onReconnectNeeded() {
            if (skipNextError) {
                skipNextError = false;
                return;
            }
            onNetworkError();
            ToastUtils.show(JkChatActivity.this, "请检查网络后重试~");
        }

        @Override
        public void showSessionEnd() {
            skipNextError = true;
            showStatus(37, "");
            connectionState = 37;
            setChatMode(connectionState);
            setLayoutState(99);
            connectChat();
            cleanUpPresenter();
        }

        @Override
        public void updateStatus(final int position, final JkChatBean bean, final int status) {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        bean.msgStatus = status;
                        updateItem(position, bean);
                        otherFunctionShown = false;
                        otherFunctionLy.setVisibility(View.GONE);
                        otherFunctionIv.setImageResource(R.drawable.add_to);
                    }
                });
            }
        }

        @Override
        public void refreshList() {
            removeDrugMessages();
        }

        @Override
        public void showQueueWaiting() {
            showStatus(38, "");
            connectionState = 38;
            setChatMode(connectionState);
        }

        @Override
        public void onTransferStart() {
            showStatus(32, "");
            connectionState = 32;
            setChatMode(connectionState);
        }

        @Override
        public void onConnectionClosed() {
            showStatus(35, "");
            connectionState = 35;
            setChatMode(connectionState);
            setLayoutState(98);
            connectChat();
            cleanUpPresenter();
        }

        @Override
        public void onUserOnline() {
            AppPreferences.setConnectStatus(true, JkChatActivity.this);
            LogUtils2.log("JkLog", "修改标志位true");
        }

        @Override
        public void refreshOrders() {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showOrderSelector();
                    }
                });
            }
        }

        @Override
        public void onSuccess2(Object data) {
            onDataLoaded(data, true);
        }

        @Override
        public void addMessage(JkChatBean msg) {
            if (msg==null) {
                return;
            }
            if (!(msg.msgDirection == 55)) {
                return;
            }
            if (msg.mReceiveTxtMsg == null || StringUtils.isEmpty(msg.mReceiveTxtMsg.msgTxt)) {
                return;
            }
            for (JkChatBean bean : messages) {
                if (bean != null && StringUtils.isNotEmpty(bean.msgId) && bean.msgId.equalsIgnoreCase(msg.mReceiveTxtMsg.msgTxt)) {
                    bean.msgType = msg.msgType;
                    updateItem(messages.indexOf(bean), bean);
                    break;
                }
            }
        }

        @Override
        public void onDataLoaded(final Object data, final boolean saveMsgs) {
            if (data == null) {
                return;
            }
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateListUi((JkChatBean) data, saveMsgs);
                    }
                });
            }
        }

        @Override
        public void onListLoaded(final ArrayList list) {
            if (adapter != null && list != null) {
                if (messages != null && messages.size() > 0) {
                    for (int i = messages.size(); i < list.size(); i++) {
                        messages.add((JkChatBean) list.get(i));
                    }
                } else if (messages != null && messages.size() == 0) {
                    messages = list;
                }
                adapter.updateMessages(messages);
            }

            if (pendingDrugSend) {
                pendingDrugSend = false;
                removeDrugMessages();
                sendDrugMessage();
            }

            if (pendingOrderSend) {
                pendingOrderSend = false;
                removeOrderMessages();
                JkChatBean item = buildOrderMessage();
                scheduleRefund(item);
            }
        }

        @Override
        public void onPageLoaded(int adapterPo, int onStar, boolean success, String error) {
            String strErr = "";
            strErr = ImageUploadLogger.logTag() + "  " + "评价医生";
            if (success) {
                strErr = strErr + "  info=" + "成功";
            } else {
                strErr = strErr + "  info=" + "失败";
                strErr = strErr + "  error=" + error;
            }
            LoganLogger.logError(strErr);

            if (!success) {
                ToastUtils.show(JkChatActivity.this, "评价失败");
                CommonUtils2.trackEvent(JkChatActivity.this, "online_consulting_submit_comment", "商务通_提交评论", "提交失败");
            } else {
                if (presenter != null) {
                    presenter.sendTyping("评价成功消息");
                }
                if (messages != null && messages.size() != 0) {
                    // Any index beyond the list, a null row, or a row without a rating card ends
                    // here, after the success message was already sent and before the success
                    // event.
                    if (adapterPo >= messages.size() || (messages.get(adapterPo) == null) ||
                            (messages.get(adapterPo).mReceivePraiseMsg == null)) {
                        return;
                    }
                    CommonUtils2.trackEvent(JkChatActivity.this, "online_consulting_submit_comment", "商务通_提交评论", "提交成功");
                    messages.get(adapterPo).mReceivePraiseMsg.praiseLevel = onStar;
                    messages.get(adapterPo).mReceivePraiseMsg.isCouldPraise = false;
                    updateItem(adapterPo, messages.get(adapterPo));

                    if (presenter != null) {
                        presenter.showTip("评价已提交成功，非常感谢您对我们的支持，谢谢！");
                    }
                }
            }
        }

        @Override
        public void onError(final String msg) {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(JkChatActivity.this, msg);
                    }
                });
            }
        }

        @Override
        public void onHotQuestionsLoaded(List<ChatHotQuestion> questions) {
            if (hotQuestionView == null) {
                return;
            }
            hotQuestionView.showHotQuestions(questions);
        }

        @Override
        public void onErrorMessages(String error, String[] errorMessages) {
            if (errorMessages != null && errorMessages.length > 0 && sendMsgEdt.getText().toString().trim().length() > 0) {
                mRecommendQuestionLy.setVisibility(View.VISIBLE);
                recommendAdapter.setData(Arrays.asList(errorMessages));
                recommendAdapter.notifyDataSetChanged();
            } else {
                mRecommendQuestionLy.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Suggestion list adapter. It colors the first occurrence of the current input inside each
     * suggestion blue and sends the suggestion as a message when tapped. getItemCount caps the
     * list at three rows.
     */
    private CommonAdapter2<String> getCommonAdapter(Context context, int layoutResId, List<String> datas) {
        return new CommonAdapter2<String>(context, layoutResId, datas) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String item, int pos) {
                renderItem(holder, item, pos);
            }

            protected void renderItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, final String orderModel, int pos) {
                SpannableStringBuilder str = new SpannableStringBuilder(orderModel);
                final int color = mContext.getResources().getColor(R.color.baselib_color_blue_1095fa);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                // Also hides the suggestion panel if the input became empty while rows were being
                // drawn.
                if (sendMsgEdt.getText().toString().length() == 0) {
                    mRecommendQuestionLy.setVisibility(View.GONE);
                }
                // Uses the untrimmed input. Example: input "cold" in "cold medicine" colors
                // characters 0 to 4; an input not found leaves the row uncolored.
                int start = orderModel.indexOf(sendMsgEdt.getText().toString());
                if (start >= 0) {
                    str.setSpan(colorSpan, start, start + sendMsgEdt.getText().toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                TextView textView = (TextView) holder.getView(R.id.tv_text);
                textView.setText(str);
                // Row 2, the last of at most three rows, or the row at the last index of
                // recommendQuestions shows the divider.
                if (pos == 2 || pos == recommendQuestions.size() - 1) {
                    holder.setVisible(R.id.item_line, true);
                }
                // Tapping fills the input with the suggestion and reuses sendTextMessage, which
                // sends it, clears the box and hides the panel.
                textView.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        ConsultEventTracker.trackSimilarQuestion(orderModel);
                        sendMsgEdt.setText(orderModel);
                        sendTextMessage();
                    }
                });

            }

            @Override
            public int getItemCount() {
                return Math.min(super.getItemCount(), 3);
            }

        };
    }

    private void initRecommendList() {
        mRecommendQuestionLy.setVisibility(View.GONE);
        recommendQuestions = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecommendQuestionRecyclerView.setLayoutManager(layoutManager);
        recommendAdapter = getCommonAdapter(context, R.layout.item_jkchat_recommend_question, recommendQuestions);
        mRecommendQuestionRecyclerView.setAdapter(recommendAdapter);

    }

    private void setupRecommend(String inputStr) {
        if (presenter != null) {
            presenter.querySimilarQuestions(this, inputStr);
        }
    }

    /**
     * Joins the stored web chat address with accountId (the stored access token), userName,
     * productCode and picUrl query parameters by plain concatenation. Example: productCode "123"
     * and an empty picUrl end the URL with "&productCode=123&picUrl=".
     */
    private String buildH5Url() {
        return AppPreferences.getWebChatAddress(this) + "?accountId=" + AppPreferences.getAccessToken(this) + "&userName=" + AppPreferences.getPhoneNumber(this) + "&productCode=" + productCode + "&picUrl=" + picUrl;
    }

    /**
     * Dismisses the product dialog, then sends the chosen name as link-flagged text at the current
     * row count. A null choice only closes the dialog.
     */
    public Callback2 mCallback = new Callback2() {

        @Override
        public void call(Object object) {
            if (productDialog != null) {
                productDialog.dismiss();
            }
            if (object == null) {
                return;
            }
            if (presenter != null) {
                String name = (String) object;
                JkChatBean bean = presenter.buildTxtBean(name, 80, true);
                presenter.resendMsg(name, adapter.getCount(), bean);
            }
        }
    };
    /**
     * Created with no looper argument while the activity is built, so it runs on the main thread;
     * the upload callbacks report here. what 4 carries the uploaded image URL, and what 3 reports
     * a failure.
     */
    Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // The loading dialog is dismissed on failure too.
                    loadingDialogDismiss();
                    ToastUtils.show(JkChatActivity.this, "上传失败，请重试");
                    break;
                case 4:
                    String url = (String) msg.obj;
                    if (StringUtils.isEmpty(url)) {
                        break;
                    }
                    // Stored in picUrl and passed to the page's sendImg function through a
                    // javascript: URL, then the loading dialog is closed.
                    picUrl = url;
                    if (webView != null) {
                        String script = "javascript:sendImg('" + picUrl + "')";
                        webView.loadUrl(script);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                    }
                    loadingDialogDismiss();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Compresses on a pool thread, then starts the upload from the main thread through
     * mainHandler; the outcome arrives in imageHandler as message 4 or 3.
     */
    public void h5UpLoadPic(final String urlPath) {
        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Starts with sample factor 2 and increases it until the compressed file is under
                // 200KB. A size in bytes ends the loop too; one in MB increases the factor. An
                // empty or "0BT" result stops the loop, and the original file is uploaded instead.
                int num = 2;
                boolean isbool = true;
                File file = null;
                // Resample with a growing factor until the compressed file is under 200KB
                while (isbool) {
                    Bitmap bitmap = FileUtils.decodeSampledBitmap(urlPath, num);
                    file = FileUtils.compressBitmapToFile(bitmap, urlPath);
                    String size = FileUtils.formatFileSize(file);
                    if (StringUtils.isEmpty(size) || "0BT".equals(size)) {
                        file = null;
                        isbool = false;
                    } else if (size.endsWith("BT")) {
                        isbool = false;
                    } else {
                        // Example: "350.5KB" parses to 350.5 and raises the factor from 2 to 3,
                        // and a following "150KB" ends the loop.
                        if (size.contains("KB")) {
                            double sizeKb = Double.parseDouble(size.replace("KB", "").trim());
                            if (sizeKb < 200) {
                                isbool = false;
                            } else {
                                num = num + 1;
                            }
                        } else {
                            num = num + 1;
                        }
                    }
                }
                if (file == null) {
                    file = new File(urlPath);
                }
                if (mainHandler != null) {
                    // Single-entry map from the file's name to the file, as upLoadFile takes;
                    // final so the posted runnable can capture it.
                    final HashMap<String, File> map = new HashMap<>();
                    map.put(file.getName(), file);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The upload is started from the main thread after compression runs in
                            // the background. Only a "true" Success and a non-empty msg produce a
                            // URL; any other reply is reported as an upload failure.
                            JkOkHttpUpDownFileUtils.getInstance().upLoadFile(RequestUrlManager.JK_CHAT_UPLOAD_IMG_URL, map, JkOkHttpUpDownFileUtils.MEDIA_TYPE_PNG, new UpLoadFileCallBack() {
                                @Override
                                public void onProgress(long total, long current) {

                                }

                                @Override
                                public void onSuccess(String string) {
                                    try {
                                        // The reply is JSON whose "Data" field holds more JSON.
                                        // Its msg is a path that gets the chat host prefixed, so
                                        // "/img/a.png" becomes JK_CHAT_HOST_URL followed by
                                        // "/img/a.png".
                                        JSONObject object = new JSONObject(string);
                                        String status = object.optString("Success");
                                        String data = object.optString("Data");
                                        if ("true".equals(status) && StringUtils.isNotEmpty(data)) {
                                            JkChatUploadPicResponse response = new Gson().fromJson(data, JkChatUploadPicResponse.class);
                                            if (StringUtils.isNotEmpty(response.msg)) {
                                                String url = RequestUrlUtils.JK_CHAT_HOST_URL + response.msg;
                                                LogUtils2.log("JkLog", url);
                                                Message msg = new Message();
                                                msg.what = 4;
                                                msg.obj = url;
                                                imageHandler.sendMessage(msg);
                                                return;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Reached when Success is not "true", Data or msg is empty, or
                                    // parsing fails; each of these is reported as an upload
                                    // failure.
                                    imageHandler.sendEmptyMessage(3);
                                }

                                @Override
                                public void onFail(String failStr) {
                                    Message msg = new Message();
                                    msg.what = 3;
                                    imageHandler.sendMessage(msg);
                                }

                                @Override
                                public void onException(Exception e) {
                                    Message msg = new Message();
                                    msg.what = 3;
                                    imageHandler.sendMessage(msg);
                                }
                            });
                        }
                    });
                }

            }
        });
    }

    private void updateServiceTip() {
        // The greeting in the offline panel depends on isRxOrder().
        mTvService1.setText(ChatTexts.getGreetingText(isRxOrder()));
    }

    /**
     * True when isRx, the drug's isRx or the order's isRX is set. ChatTexts uses it to pick the
     * offline, transferring, greeting and end-chat texts.
     */
    private boolean isRxOrder() {
        if (isRx) {
            return true;
        }
        if (drugInfo != null && drugInfo.isRx) {
            return true;
        }
        if (mOrder != null && mOrder.isRX) {
            return true;
        }
        return false;
    }

    /**
     * Copies order details into a chat order. The first product gives the name and picture, while
     * firstProductPrice takes the whole order's payValue. localOrderStatus is parsed from text by
     * NumberParser, and timeStr is the current time, not the order time.
     */
    private JkChatBean.Order toOrderBean(OrderDetailsResponse info) {
        if (info == null) {
            return null;
        }
        JkChatBean.Order order = new JkChatBean.Order();
        order.orderCode = info.orderinfo.orderCode;
        order.orderType = info.orderinfo.orderType;
        order.localOrderStatus = NumberParser.parseInt(info.orderinfo.localOrderStatus);

        if (info.productList != null && info.productList.size() > 0 && info.productList.get(0) != null) {
            order.firstProductName = info.productList.get(0).pName;
            order.firstProductImage = info.productList.get(0).pPicture;
            order.firstProductPrice = info.orderinfo.payValue;
        }
        order.totalCount = info.orderinfo.totlaCount;
        order.receiverName = info.orderinfo.receiverName;
        order.receiverPhone = info.orderinfo.receiverPhone;
        order.receiverAddress = info.orderinfo.receiverAddress;
        order.createTime = info.orderinfo.createTime;
        order.timeStr = JkChatMsg.getCurrentDate();
        order.orderInfo = info.orderinfo.orderInfo;
        order.isRX = info.isRX();

        return order;
    }

    /**
     * Field-for-field copy from the order-list extra. Unlike the other overload, it also keeps the
     * advance flags, source type and status name, which showOrderDetail uses for routing.
     */
    private JkChatBean.Order toOrderBean(JKChatOrderInfo chatOrderInfo) {
        if (chatOrderInfo == null) {
            return null;
        }
        JkChatBean.Order order = new JkChatBean.Order();
        order.orderCode = chatOrderInfo.mOrderCode;
        order.orderType = chatOrderInfo.mOrderStatus;
        order.localOrderStatus = chatOrderInfo.mLocallStatus;
        order.firstProductName = chatOrderInfo.mFirstProductName;
        order.firstProductImage = chatOrderInfo.mFirstProductImage;
        order.firstProductPrice = chatOrderInfo.mPrice;
        order.totalCount = chatOrderInfo.mTotlaCount;
        order.timeStr = chatOrderInfo.mCurTimeStr;
        order.orderInfo = chatOrderInfo.mOrderInfoStr;
        order.isRX = chatOrderInfo.mIsRX;
        order.isAdvance = chatOrderInfo.isAdvance;
        order.isAdvanceSecond = chatOrderInfo.isAdvanceSecond;
        order.mOrderFromType = chatOrderInfo.mOrderFromType;
        order.orderStatusName = chatOrderInfo.mOrderStatusName;
        return order;
    }

    /**
     * After an order is picked, it is tracked, older order cards are removed and the new card is
     * shown. On a later main-loop turn, the order text is then resent at the position of the last
     * row.
     */
    private void showOrderSelector() {
        OrderListDialog dialog = new OrderListDialog(this);
        dialog.show(new BaseDialog.ResultCallback() {
            @Override
            public void onResult(Object data) {
                mOrder = (JkChatBean.Order) data;
                if (mOrder != null) {
                    ConsultEventTracker.trackSendOrder(mOrder.orderCode);
                    removeOrderMessages();
                    buildOrderMessage();

                    if (mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (presenter != null) {
                                    JkChatBean bean = presenter.buildOrderBean(mOrder, 80);
                                    presenter.resendTxt(mOrder.orderInfo, adapter.getCount() - 1, bean);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs only when the intent set jk_order_global_refund and an order card was built. One second
     * later, on the main thread through activityRootView's queue, the order card is resent at the
     * last row and then the fixed refund text is sent as a new message, so the order comes first.
     * With mOrder null, only the refund text is sent.
     */
    private void scheduleRefund(final JkChatBean item) {
        if (!globalRefund || item == null) {
            return;
        }
        activityRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    if (mOrder != null) {
                        ConsultEventTracker.trackSendOrder(mOrder.orderCode);
                        JkChatBean order = presenter.buildOrderBean(item.mOrder, 80);
                        presenter.resendTxt(item.mOrder.orderInfo, adapter.getCount() - 1, order);
                    }
                    JkChatBean bean = presenter.buildTxtBean("我要退款", 80, false);
                    presenter.sendMsg("我要退款", adapter.getCount(), bean, false, false);
                }
            }
        }, 1000);
    }

    /**
     * Routes by order flags. Orders with both advance flags go to the order confirmation route,
     * mOrderFromType 1 goes to the group booking detail route, and all others open the standard
     * order detail. localOrderStatus is passed as text under orderStatusName.
     */
    private void showOrderDetail(JkChatBean item) {
        if (item == null || item.mOrder == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("orderId", item.mOrder.orderCode);
        bundle.putString("orderStatusName", item.mOrder.localOrderStatus + "");
        if (item.mOrder.isAdvance && item.mOrder.isAdvanceSecond) {
            RouteNavigator.navigate("/ordersettlement/OrderConfirmActivity", bundle);
        } else if (item.mOrder.mOrderFromType == 1) {
            RouteNavigator.navigate("/groupbooking/GroupBookingOrderDetailActivity", bundle);
        } else {
            OrderComponentHelper.startOrderDetailActivity(this, bundle);
        }
        ConsultEventTracker.trackOrderDetail(item.mOrder.orderCode);
    }

    /**
     * Set by openCamera to the capture target or by a gallery result to the picked image; request
     * 17 reads the camera path back from it.
     */
    private Uri imageUri;
    private String imagePath;
    private JKChatProductDialog productDialog;
}
