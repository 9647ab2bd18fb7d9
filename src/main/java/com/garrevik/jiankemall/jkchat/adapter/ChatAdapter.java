/*
 * Drives the chat message list: a single row layout holds a container for every kind of message,
 * and each row's ViewHolder shows only the container that matches the message's direction and
 * type. Before a list is shown, updateMessages runs markTimeVisibility over it, which sets
 * per-message time flags and like state in place. getView renders a message and then binds a fresh
 * per-row ChatListener. That listener replaces the holder's placeholder index with the row
 * position before forwarding to the listener set through setListener. saveMessages writes the
 * list, trimmed when long, to a cache tied to the chat session key that was current when the
 * adapter was built. Every holder shares one SparseArray of product-card data.
 */
package com.garrevik.jiankemall.jkchat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.bean.JKChatDrugInfo;
import com.garrevik.jiankemall.basemodule.cache.ListCache;
import com.garrevik.jiankemall.basemodule.cache.ObjectCache;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.jkchat.connection.ChatManager;
import com.garrevik.jiankemall.jkchat.model.JkChatBean;
import com.garrevik.jiankemall.jkchat.model.ProductCardBean;
import com.garrevik.jiankemall.jkchat.support.ConsultEventTracker;
import com.garrevik.jiankemall.jkchat.view.CouponDrawView;
import com.garrevik.jiankemall.jkchat.view.ProductCardHolder;
import com.garrevik.jiankemall.jkchat.view.SendedOrderHolder;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * A ListView adapter whose every row is inflated from one layout. The ViewHolder kept in the row's
 * tag switches the visible part per message, so recycled rows may show any message type.
 */
public class ChatAdapter extends BaseAdapter {
    public Context context;
    private ArrayList<JkChatBean> messages;
    /**
     * Passed to each ViewHolder when its row is created and used as the image width base: a third
     * for pictures, a tenth for gifs. Rows created earlier keep the value they were given.
     */
    private int viewMode = 0;
    private LayoutInflater inflater;
    /**
     * Bound at construction to the session key ChatManager reports at that moment. Later saves go
     * under that key even if the session changes.
     */
    private ObjectCache<ListCache> cacheManager; // 缓存的类
    /**
     * One wrapper object is reused for every save; each save replaces its list before writing.
     */
    private ListCache<JkChatBean> chatCache; //要缓存的数据
    /**
     * Shared by reference with every ViewHolder and its ProductCardHolder, so card data stored by
     * one row is visible to all rows.
     */
    private SparseArray<ProductCardBean> productCards = new SparseArray<>();
    /**
     * Receives the forwarded row events plus onDataChanged. It may be null, and every forwarding
     * call checks for that.
     */
    private ChatListener listener;

    /**
     * The messages list is stored as given, without markTimeVisibility; time flags are only
     * computed when updateMessages is called.
     */
    public ChatAdapter(Context context, ArrayList<JkChatBean> messages) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.messages = messages;
        // The cache target is fixed here, so an adapter built before the chat session key is known
        // will save under whatever key was returned at this point.
        cacheManager = new ObjectCache<>(ListCache.class, ChatManager.getInstance().getSessionKey());
        chatCache = new ListCache<>();
    }

    /**
     * Redraws one visible row in place without notifyDataSetChanged. The view's tag must be a
     * ViewHolder, as getView sets it. Listeners are not rebound, so those from the row's last
     * getView stay active.
     */
    public void updateItem(View item, JkChatBean bean) {
        if (item == null) { return; }
        ((ViewHolder) item.getTag()).render(bean);
        if (listener != null) { listener.onDataChanged(); }
    }

    /**
     * Writes the same field as setScreenWidth; only rows inflated after the call see the new
     * value.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * A null list is ignored. Otherwise the list is flagged in place and becomes the adapter's
     * data, followed by a list refresh and then onDataChanged.
     */
    public void updateMessages(ArrayList<JkChatBean> messages) {
        if (messages == null) { return; }
        try {
            // If a timestamp fails to parse, the assignment is skipped and the adapter keeps its
            // previous list. Flags already set on earlier entries of the new list stay set.
            this.messages = markTimeVisibility(messages);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
        if (listener != null) { listener.onDataChanged(); }
    }

    /**
     * 与上一条消息相隔超过 90 秒时才显示时间
     */
    public ArrayList<JkChatBean> markTimeVisibility(ArrayList<JkChatBean> chatMsgList) throws ParseException {
        // Only the most recent likeable received text keeps its like state. Each newer one clears
        // the isLike of the one found before it.
        JkChatBean lastPraiseBean = null;
        // Starting at 0 means the first message with a parsable time almost always shows its time,
        // since its millisecond value far exceeds 90000.
        long lastTime = 0;
        // Walks in list order, so the list must be oldest first. Each gap is measured from the
        // previous timed message, whether or not that message showed its time. Example: 10:00:00,
        // 10:01:00, 10:02:00 gives true, false, false, because each gap is 60 s; a fourth message
        // at 10:03:31 gives true (91 s).
        for (int i = 0; i < chatMsgList.size(); i++) {
            JkChatBean bean = chatMsgList.get(i);
            // Null entries are skipped and do not move lastTime.
            if (bean == null) { continue; }
            // Only direction 54 and 55 are handled. A message whose part is null or has an empty
            // timeStr keeps its old flag and does not move lastTime.
            switch (bean.msgDirection) {
                case 54: // 发送
                    switch (bean.msgType) {
                        case 16:
                        case 18:
                            if (bean.mSendTxtMsg != null && StringUtils.isNotEmpty(bean.mSendTxtMsg.timeStr)) {
                                long time = DateUtils.parseTimeMillis(bean.mSendTxtMsg.timeStr, DateUtils.DATE_TIME_PATTERN);
                                // Strictly greater: a gap of exactly 90 000 ms does not show the
                                // time.
                                if (time - lastTime > 90000L) {
                                    chatMsgList.get(i).mSendTxtMsg.isNeedShowTime = true;
                                } else {
                                    chatMsgList.get(i).mSendTxtMsg.isNeedShowTime = false;
                                }
                                lastTime = time;
                            }
                            break;
                        case 17:
                            if (bean.mSendImgMsg != null && StringUtils.isNotEmpty(bean.mSendImgMsg.timeStr)) {
                                long time = DateUtils.parseTimeMillis(bean.mSendImgMsg.timeStr, DateUtils.DATE_TIME_PATTERN);
                                if (time - lastTime > 90000L) {
                                    chatMsgList.get(i).mSendImgMsg.isNeedShowTime = true;
                                } else {
                                    chatMsgList.get(i).mSendImgMsg.isNeedShowTime = false;
                                }
                                lastTime = time;
                            }
                            break;
                        case 19:
                            if (bean.mDrug != null && StringUtils.isNotEmpty(bean.mDrug.timeStr)) {
                                long time = DateUtils.parseTimeMillis(bean.mDrug.timeStr, DateUtils.DATE_TIME_PATTERN);
                                if (time - lastTime > 90000L) {
                                    chatMsgList.get(i).mDrug.isNeedShowTime = true;
                                } else {
                                    chatMsgList.get(i).mDrug.isNeedShowTime = false;
                                }
                                lastTime = time;
                            }
                            break;
                        case 22:
                            if (bean.mOrder != null && StringUtils.isNotEmpty(bean.mOrder.timeStr)) {
                                long time = DateUtils.parseTimeMillis(bean.mOrder.timeStr, DateUtils.DATE_TIME_PATTERN);
                                if (time - lastTime > 90000L) {
                                    chatMsgList.get(i).mOrder.isNeedShowTime = true;
                                } else {
                                    chatMsgList.get(i).mOrder.isNeedShowTime = false;
                                }
                                lastTime = time;
                            }
                            break;
                        case 23:
                            if (bean.mOptionsMsg != null && StringUtils.isNotEmpty(bean.mOptionsMsg.timeStr)) {
                                long time = DateUtils.parseTimeMillis(bean.mOptionsMsg.timeStr, DateUtils.DATE_TIME_PATTERN);
                                if (time - lastTime > 90000L) {
                                    chatMsgList.get(i).mOptionsMsg.isNeedShowTime = true;
                                } else {
                                    chatMsgList.get(i).mOptionsMsg.isNeedShowTime = false;
                                }
                                lastTime = time;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 55: // 接收
                    switch (bean.msgType) {
                        case 16:
                        case 18:
                            if (bean.mReceiveTxtMsg != null && StringUtils.isNotEmpty(bean.mReceiveTxtMsg.timeStr)) {
                                long time = DateUtils.parseTimeMillis(bean.mReceiveTxtMsg.timeStr, DateUtils.DATE_TIME_PATTERN);
                                if (time - lastTime > 90000L) {
                                    chatMsgList.get(i).mReceiveTxtMsg.isNeedShowTime = true;
                                } else {
                                    chatMsgList.get(i).mReceiveTxtMsg.isNeedShowTime = false;
                                }
                                lastTime = time;
                            }
                            // 只有最后一条可点赞的消息保留点赞
                            if (bean.isCanLike() && bean != lastPraiseBean) {
                                // Resetting isLike to 0 on the earlier bean makes it lose its like
                                // state once a later likeable text appears.
                                if (lastPraiseBean != null) {
                                    lastPraiseBean.isLike = 0;
                                }
                                lastPraiseBean = bean;
                            }
                            break;
                        case 17:
                            if (bean.mReceiveImgMsg != null && StringUtils.isNotEmpty(bean.mReceiveImgMsg.timeStr)) {
                                long time = DateUtils.parseTimeMillis(bean.mReceiveImgMsg.timeStr, DateUtils.DATE_TIME_PATTERN);
                                if (time - lastTime > 90000L) {
                                    chatMsgList.get(i).mReceiveImgMsg.isNeedShowTime = true;
                                } else {
                                    chatMsgList.get(i).mReceiveImgMsg.isNeedShowTime = false;
                                }
                                lastTime = time;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
        // The same list that was passed in, now mutated; no copy is made.
        return chatMsgList;
    }

    /**
     * Persists the adapter's current list. It is called after a like change so that the cleared
     * isLike survives a reload.
     */
    public void saveCurrentMessages() {
        saveMessages(messages);
    }

    /**
     * The trimmed copy replaces only the local parameter, so the caller's list and the adapter's
     * list keep all their entries.
     */
    public void saveMessages(ArrayList<JkChatBean> messages) {
        LogUtils2.logInfo("jkchat adapter save data");
        // Null or empty lists are not written, so an earlier saved history stays as it was.
        if (chatCache == null || cacheManager == null || messages == null || messages.size() == 0) { return; }
        int length = messages.size();
        // Lists up to 100 are saved whole; longer ones keep only the last 50. Example: with 130
        // messages, subList(80, 130) is saved; with 100, all 100 are saved.
        if (length > 100) {
            // 只保留最近的 50 条
            messages = new ArrayList<>(messages.subList(length - 50, length));
        }
        chatCache.setObjList(messages);
        // A cache backed by a record, stored with the application context rather than the
        // adapter's context.
        cacheManager.saveWithRecord(ShareApplication.getInstance(), chatCache, false);
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds check on position; only a null list is handled.
        return messages != null ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they shift whenever messages are inserted ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row gets a holder built with the adapter's current viewMode and the shared
        // productCards. A recycled row reuses its holder, along with that holder's older viewMode.
        if (convertView == null) {
            // Inflated without a parent, so the root layout parameters from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.item_jk_chat, null);
            holder = new ViewHolder(context, convertView, inflater, viewMode, productCards);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position check guards against a stale position after the list has shrunk; in that
        // case the recycled row is returned unchanged.
        if (messages != null && messages.size() != 0 && position < messages.size()) {
            holder.render(messages.get(position));
            // A new listener is built on each bind and captures this row's position. The holder
            // always passes placeholder indexes (0, "", null), and this wrapper fills in the real
            // values from the message at that position.
            holder.bindListeners(messages.get(position), position, new ChatListener() {
                @Override
                public void onMessageSend(String message, String trackMsg) {
                    if (listener != null) {
                        listener.onMessageSend(message, trackMsg);
                    }
                }

                @Override
                public void onResend(int index, int msgType) {
                    if (listener != null) {
                        // Text resends are reported by the holder as type 16. The message's own
                        // type replaces it, so a type 18 message is resent as 18.
                        if (msgType == 16) {
                            msgType = messages.get(position).msgType;
                        }
                        listener.onResend(position, msgType); //position是消息发送失败的消息序号
                    }
                }

                @Override
                public void onSendOrder(int position, JkChatBean bean) {
                    if (listener != null) {
                        listener.onSendOrder(position, bean);
                    }
                }

                @Override
                public void onLikeChanged(String id, String like) {
                    // The id given by the holder is empty; the message's own ID is sent instead.
                    // isLike is then cleared and the whole list saved, so the like icons stay
                    // hidden after reload.
                    JkChatBean bean = messages.get(position);
                    if (bean != null) {
                        if (listener != null) { listener.onLikeChanged(bean.ID, like); }
                        bean.isLike = 0;
                        saveCurrentMessages();
                    }
                }

                @Override
                public void onImageClick(String url) {
                    if (listener != null) {
                        // The url argument is ignored. A received image takes precedence over a
                        // sent one, and a message with neither sends nothing.
                        if (messages.get(position).mReceiveImgMsg != null) {
                            listener.onImageClick(messages.get(position).mReceiveImgMsg.msgImgUrl);
                        } else if (messages.get(position).mSendImgMsg != null) {
                            listener.onImageClick(messages.get(position).mSendImgMsg.msgImgUrl);
                        }
                    }
                }

                @Override
                public void onPraise(int index, int value) {
                    // A star choice is forwarded only while the praise message still allows
                    // rating.
                    if (messages.get(position).mReceivePraiseMsg != null && messages.get(position).mReceivePraiseMsg.isCouldPraise) {
                        if (listener != null) {
                            listener.onPraise(position, value);
                        }
                    }
                }

                @Override
                public void onPraiseSubmit() {
                    // The holder calls onPraise and then onPraiseSubmit. The submit therefore
                    // reaches the outer listener only if handling onPraise has already cleared
                    // isCouldPraise.
                    if (messages.get(position).mReceivePraiseMsg != null && !messages.get(position).mReceivePraiseMsg.isCouldPraise) {
                        if (listener != null) { listener.onPraiseSubmit(); }
                    }
                }

                @Override
                public void onShareLink(String link) {
                    if (listener != null) {
                        listener.onShareLink(link);
                    }
                }

                @Override
                public void onDataChanged() { }
            });
        }
        return convertView;
    }

    /**
     * The screen width; received and sent pictures are sized from it (a third of it, gifs a
     * tenth). Rows made after this call use it.
     */
    public void setScreenWidth(int screenWidth) {
        // Stored in the field named viewMode, the same one setViewMode writes.
        this.viewMode = screenWidth;
    }

    /**
     * Only one listener is held; a second call replaces the first.
     */
    public void setListener(ChatAdapter.ChatListener listener) {
        this.listener = listener;
    }

    /**
     * Events leaving the chat list. The position arguments are list indexes of the message
     * concerned. onDataChanged fires after updateMessages and updateItem, and the per-row wrapper
     * never raises it.
     */
    public interface ChatListener {
        void onMessageSend(String message, String trackMsg);

        /**
         * msgType is 17 for image resends and 16 or 18 for text, as resolved by the row wrapper.
         */
        void onResend(int position, int msgType);

        void onSendOrder(int position, JkChatBean bean);

        void onLikeChanged(String id, String like);

        void onImageClick(String url);

        /**
         * praise is the chosen star index from 0 to 4, meaning one to five stars.
         */
        void onPraise(int position, int praise);

        void onPraiseSubmit();

        void onShareLink(String url);

        void onDataChanged();
    }

    /**
     * Holds every sub-view of one row. render decides which one container is visible, and
     * bindListeners wires clicks for the message currently shown. A holder lives as long as its
     * recycled row, so fields such as selectedLevel and listener carry over between messages.
     */
    static class ViewHolder {
        public int viewMode;
        public View dividerTop;
        public View dividerBottom;
        public LinearLayout noteInfo;
        public TextView noteMsg;
        public LinearLayout optionInfo;
        public TextView optionTime;
        public LinearLayout optionsContainer;
        LayoutInflater inflater;
        /**
         * The star index chosen in this row (0 to 4), or -1 for none. renderPraise resets it so a
         * recycled row does not keep an older choice.
         */
        int selectedLevel = -1;
        /**
         * The listener from the most recent bindListeners; option clicks read it at click time.
         */
        ChatListener listener;
        /**
         * 发送代购单消息
         */
        public final LinearLayout sendOrderContainer;
        public final TextView sendOrderTime;
        public final ImageView sendOrderImage;
        public final TextView sendOrderId;
        public final TextView sendOrderStatus;
        public final TextView sendOrderName;
        public final TextView sendOrderNum;
        public final TextView sendOrderPrice;
        public final View sendOrderLine;
        public final TextView sendOrderButton;
        /**
         * 接收图片消息
         */
        public LinearLayout receiveImgContainer;
        public TextView receiveImgTime;
        public ImageView receiveImgHead;
        public ImageView receiveImgContent;
        /**
         * 接收文本消息
         */
        public LinearLayout receiveTxtContainer;
        public TextView receiveTxtTime;
        public ImageView receiveTxtHead;
        public TextView receiveTxtContent;
        public ImageView likeIcon;
        public ImageView noLikeIcon;
        /**
         * 接收点赞消息
         */
        public LinearLayout praiseContainer;
        public TextView praiseTime;
        public ImageView praiseStarOne;
        public ImageView praiseStarTwo;
        public ImageView praiseStarThree;
        public ImageView praiseStarFour;
        public ImageView praiseStarFive;
        public TextView confirmButton;
        /**
         * 发送图片消息
         */
        public LinearLayout sendImgContainer;
        public TextView sendImgTime;
        public ImageView sendImgHead;
        public ImageView sendImgContent;
        public ImageView sendImgFail;
        public TextView sendImgProgressText;
        public ImageView sendImgProgress;
        /**
         * 发送文本消息
         */
        public LinearLayout sendTxtContainer;
        public TextView sendTxtTime;
        public ImageView sendTxtHead;
        public TextView sendTxtContent;
        public ImageView sendTxtFail;
        public RelativeLayout orderToSendLayout;
        public SendedOrderHolder sendOrderView;
        public CouponDrawView shareLinkView;
        /**
         * 商品卡片消息
         */
        ProductCardHolder productCardView;
        private Context context;
        /**
         * The adapter's shared array, not a copy.
         */
        private SparseArray<ProductCardBean> productCards;

        /**
         * Looks up every sub-view once. The order, sent-order, share-link and product-card areas
         * are each handled by their own helper class built over the same row view.
         */
        public ViewHolder(Context context, View convertView, LayoutInflater inflater, int viewMode, SparseArray<ProductCardBean> productCards) {
            this.productCards = productCards;
            this.context = context;
            this.inflater = inflater;
            this.viewMode = viewMode;
            dividerTop = convertView.findViewById(R.id.view_divider_top);
            dividerBottom = convertView.findViewById(R.id.view_divider_bottom);
            noteInfo = (LinearLayout) convertView.findViewById(R.id.ly_note_info);
            noteMsg = (TextView) convertView.findViewById(R.id.tv_note_msg);
            optionInfo = (LinearLayout) convertView.findViewById(R.id.ly_option_info);
            optionTime = (TextView) convertView.findViewById(R.id.tv_option_msg_time);
            optionsContainer = (LinearLayout) convertView.findViewById(R.id.ly_options);
            sendOrderContainer = (LinearLayout) convertView.findViewById(R.id.ly_send_order_msgs);
            sendOrderTime = (TextView) convertView.findViewById(R.id.tv_send_order_msg_time);
            sendOrderImage = (ImageView) convertView.findViewById(R.id.iv_send_order_msg_image);
            sendOrderId = (TextView) convertView.findViewById(R.id.tv_send_order_msg_order_id);
            sendOrderStatus = (TextView) convertView.findViewById(R.id.tv_send_order_msg_order_status);
            sendOrderName = (TextView) convertView.findViewById(R.id.tv_send_order_msg_name);
            sendOrderNum = (TextView) convertView.findViewById(R.id.tv_send_order_msg_num);
            sendOrderPrice = (TextView) convertView.findViewById(R.id.tv_send_order_msg_price);
            sendOrderLine = convertView.findViewById(R.id.view_send_order_msg_line);
            sendOrderButton = (TextView) convertView.findViewById(R.id.tv_send_order_msg_send);
            orderToSendLayout = (RelativeLayout) convertView.findViewById(R.id.ryt_order_to_send);
            sendOrderView = new SendedOrderHolder(context, convertView);
            shareLinkView = new CouponDrawView(context, convertView);
            receiveImgContainer = (LinearLayout) convertView.findViewById(R.id.ly_receive_img_msg);
            receiveImgTime = (TextView) convertView.findViewById(R.id.tv_receive_img_msg_time);
            receiveImgHead = (ImageView) convertView.findViewById(R.id.iv_receive_img_msg_head);
            receiveImgContent = (ImageView) convertView.findViewById(R.id.iv_receive_img_msg_content);
            receiveTxtContainer = (LinearLayout) convertView.findViewById(R.id.ly_receive_txt_msg);
            receiveTxtTime = (TextView) convertView.findViewById(R.id.tv_receive_txt_msg_time);
            receiveTxtHead = (ImageView) convertView.findViewById(R.id.iv_receive_txt_msg_head);
            receiveTxtContent = (TextView) convertView.findViewById(R.id.tv_receive_txt_msg_content);
            likeIcon = (ImageView) convertView.findViewById(R.id.iv_like);
            noLikeIcon = (ImageView) convertView.findViewById(R.id.iv_no_like);
            praiseContainer = (LinearLayout) convertView.findViewById(R.id.ly_receive_praise_msg);
            praiseTime = (TextView) convertView.findViewById(R.id.tv_receive_praise_msg_time);
            praiseStarOne = (ImageView) convertView.findViewById(R.id.iv_praise_one_star);
            praiseStarTwo = (ImageView) convertView.findViewById(R.id.iv_praise_two_star);
            praiseStarThree = (ImageView) convertView.findViewById(R.id.iv_praise_three_star);
            praiseStarFour = (ImageView) convertView.findViewById(R.id.iv_praise_four_star);
            praiseStarFive = (ImageView) convertView.findViewById(R.id.iv_praise_five_star);
            confirmButton = (TextView) convertView.findViewById(R.id.btn_sure);
            sendImgContainer = (LinearLayout) convertView.findViewById(R.id.ly_send_img_msg);
            sendImgTime = (TextView) convertView.findViewById(R.id.tv_send_img_msg_time);
            sendImgHead = (ImageView) convertView.findViewById(R.id.iv_send_img_msg_head);
            sendImgContent = (ImageView) convertView.findViewById(R.id.iv_send_img_msg_content);
            sendImgFail = (ImageView) convertView.findViewById(R.id.iv_send_img_msg_fail);
            sendImgProgressText = (TextView) convertView.findViewById(R.id.tv_send_img_pb);
            sendImgProgress = (ImageView) convertView.findViewById(R.id.iv_send_img_pb);
            sendTxtContainer = (LinearLayout) convertView.findViewById(R.id.ly_send_txt_msg);
            sendTxtTime = (TextView) convertView.findViewById(R.id.tv_send_txt_msg_time);
            sendTxtHead = (ImageView) convertView.findViewById(R.id.iv_send_txt_msg_head);
            sendTxtContent = (TextView) convertView.findViewById(R.id.tv_send_txt_msg_content);
            sendTxtFail = (ImageView) convertView.findViewById(R.id.iv_send_txt_msg_fail);
            productCardView = new ProductCardHolder(context, convertView, productCards);
            // Card data that ProductCardHolder reports is stored by key in the shared array, so
            // other rows and later binds can reuse it.
            productCardView.setListener(productCards::put);
        }

        /**
         * 绑定监听器
         *
         * @param listener 监听器
         */
        public void bindListeners(final JkChatBean bean, final int position, final ChatListener listener) {
            // On a null listener or bean the method returns early. The click handlers from the
            // row's previous bind stay attached.
            if (listener == null || bean == null) {
                return;
            }
            this.listener = listener;
            // 重发图片消息
            sendImgFail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The fail icon is hidden at once so a second tap cannot start another resend
                    // before the row is redrawn.
                    sendImgFail.setVisibility(View.GONE);
                    listener.onResend(0, 17);
                }
            });
            // The url is resolved by the adapter's wrapper from the message at this row's
            // position.
            sendImgContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onImageClick(null);
                }
            });
            // 重发文本消息
            sendTxtFail.setOnClickListener(new SafeClickListener() {

                @Override
                public void onDoClick(View v) {
                    // SafeClickListener is used here, unlike the image resend, and the icon is
                    // also hidden before the resend request goes out.
                    sendTxtFail.setVisibility(View.GONE);
                    listener.onResend(0, 16);
                }
            });

            //代购单发送
            sendOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the actual position and bean, not placeholders, because the order is
                    // taken from this bind.
                    listener.onSendOrder(position, bean);
                }
            });

            // callback 回调发送催单消息
            sendOrderView.setCallback(new Callback2() {
                @Override
                public void call(Object data) {
                    // The sent-order view calls back with a message id. A reminder is sent with
                    // that id added only to the tracking text; the chat text stays fixed.
                    if (data != null && data instanceof String) {
                        String msgId = (String) data;
                        ConsultEventTracker.trackOrderReminder(msgId);
                        String msg = "我要催单";
                        listener.onMessageSend(msg, msg + "(" + msgId + ")");
                    }
                }
            });

            // callback 回调发送分享链接
            shareLinkView.setCallback(new Callback2() {
                @Override
                public void call(Object data) {
                    if (data != null && data instanceof String) {
                        listener.onShareLink((String) data);
                    }
                }

            });

            //点击图片查看大图
            receiveImgContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(null);
                }

            });

            // Submitting requires a star choice made in this row since the last renderPraise.
            // Without one a toast is shown and nothing is sent.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "online_consulting_submit_comment_button");
                    if (selectedLevel < 0) {
                        ToastUtils.show(BaseApplication.getInstance(), "选择服务星级后才能提交哦~");
                    } else {
                        // Order matters: onPraise runs before onPraiseSubmit, which the adapter's
                        // wrapper relies on to decide whether to forward the submit. The button is
                        // hidden afterward so it cannot be pressed again.
                        listener.onPraise(0, selectedLevel);
                        listener.onPraiseSubmit();
                        confirmButton.setVisibility(View.GONE);
                    }
                }
            });

            praiseStarOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stars only respond while the message has no stored rating (praiseLevel -1 or
                    // lower). Example: tapping the third star lights stars one to three and sets
                    // selectedLevel to 2.
                    if (bean.mReceivePraiseMsg != null && bean.mReceivePraiseMsg.praiseLevel <= -1) {
                        showStars(0);
                        selectedLevel = 0;
                    }
                }
            });

            praiseStarTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.mReceivePraiseMsg != null && bean.mReceivePraiseMsg.praiseLevel <= -1) {
                        showStars(1);
                        selectedLevel = 1;
                    }
                }
            });

            praiseStarThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.mReceivePraiseMsg != null && bean.mReceivePraiseMsg.praiseLevel <= -1) {
                        showStars(2);
                        selectedLevel = 2;
                    }
                }
            });

            praiseStarFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.mReceivePraiseMsg != null && bean.mReceivePraiseMsg.praiseLevel <= -1) {
                        showStars(3);
                        selectedLevel = 3;
                    }
                }
            });

            praiseStarFive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.mReceivePraiseMsg != null && bean.mReceivePraiseMsg.praiseLevel <= -1) {
                        showStars(4);
                        selectedLevel = 4;
                    }
                }
            });

            // Reports a positive vote, which the wrapper fills in with the message ID and then
            // clears isLike. Both icons are made unclickable so only one vote goes out.
            likeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onLikeChanged("", "1");
                    likeIcon.setImageResource(R.drawable.give_the_thumbs_up);
                    likeIcon.setClickable(false);
                    noLikeIcon.setClickable(false);
                    // After one second both icons are hidden and the like image is put back, so a
                    // recycled row starts from the default image. Clickability is restored for the
                    // next message the row shows.
                    likeIcon.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            likeIcon.setImageResource(R.drawable.fabulous);
                            likeIcon.setVisibility(View.GONE);
                            noLikeIcon.setVisibility(View.GONE);
                            //设置可点击
                            likeIcon.setClickable(true);
                            noLikeIcon.setClickable(true);
                        }
                    }, 1000);
                }
            });

            // Same as the like flow with "-1". The negative image is restored to its default after
            // the one-second delay.
            noLikeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onLikeChanged("", "-1");
                    noLikeIcon.setImageResource(R.drawable.negative_comment);
                    likeIcon.setClickable(false);
                    noLikeIcon.setClickable(false);
                    noLikeIcon.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            likeIcon.setVisibility(View.GONE);
                            noLikeIcon.setVisibility(View.GONE);
                            noLikeIcon.setImageResource(R.drawable.no_praise);
                            //设置可点击
                            likeIcon.setClickable(true);
                            noLikeIcon.setClickable(true);
                        }
                    }, 1000);
                }
            });
        }

        /**
         * 渲染数据
         */
        public void render(JkChatBean bean) {
            // Must be called before bindListeners, as getView does. Each branch calls resetViews
            // so only one part of the row stays visible.
            if (bean == null) { return; }
            // hack 处理链接
            if (bean.msgType == 16
                    || bean.msgType == 18
                    || bean.msgType == 19
                    && bean.mDrug != null && bean.msgStatus == 81) {
                // Type 16 and 18 texts always enter this block; type 19 enters only with drug data
                // and status 81. A drug's link, or the whole text of a sent or received message,
                // is checked as a product URL.
                String url = null;
                if (bean.msgType == 19) {
                    url = bean.mDrug.drugLink;
                } else if (bean.msgDirection == 54) {
                    url = bean.mSendTxtMsg != null ? bean.mSendTxtMsg.msgTxt : null;
                } else {
                    url = bean.mReceiveTxtMsg != null ? bean.mReceiveTxtMsg.msgTxt : null;
                }
                if (StringUtils.isNotEmpty(url) && com.garrevik.jiankemall.basemodule.utils.CommonUtils2.isUrl(url)) {
                    // parseProductId returns -1 when no product is found and the message keeps its
                    // type. Otherwise the bean itself becomes type 32, so the change persists in
                    // the list, in later renders and in anything saved afterwards.
                    bean.code = ConsultEventTracker.parseProductId(url);
                    if (bean.code == -1) { //非法链接
                    } else {
                        // 商品链接显示为商品卡片
                        bean.msgType = 32;
                    }
                }
            }
            // Direction 55 is received and 54 is sent. The switches choose one render method per
            // message type.
            switch (bean.msgDirection) {
                case 55: // 接收
                    switch (bean.msgType) {
                        case 16:
                        case 18:
                            renderReceiveText(bean, false);
                            break;
                        case 17:
                            renderReceiveImage(bean);
                            break;
                        case 21:
                            renderPraise(bean);
                            break;
                        case 24:
                            renderNote(bean);
                            break;
                        case 23:
                            renderOptions(bean);
                            break;
                        case 32:
                            // resetViews sets the card holder to not receiving, so
                            // setReceiving(true) must follow it to show the received style.
                            resetViews(productCardView);
                            productCardView.setReceiving(true);
                            productCardView.bind(bean);
                            break;
                        case 33:
                            // Type 33 hides every part including the dividers, leaving an empty
                            // row.
                            resetViews(null);
                            break;
                    }
                    break;
                case 54: // 发送
                    switch (bean.msgType) {
                        case 16:
                        case 18:
                            renderSendText(bean, false);
                            break;
                        case 17:
                            renderSendImage(bean);
                            break;
                        case 19:
                            renderDrug(bean);
                            break;
                        case 22:
                            renderOrder(bean);
                            break;
                        case 25:
                            renderShareLink(bean);
                            break;
                        case 32:
                            // Here resetViews alone leaves the card in the sending style.
                            resetViews(productCardView);
                            productCardView.bind(bean);
                            break;
                    }
                    break;
            }
        }

        /**
         * Hides every part of the row and then shows only keepThis. A view, the order helper and
         * the share-link helper are made visible. A ProductCardHolder is left to its own bind and
         * only set to the sending style. With null, the dividers are hidden as well.
         */
        private void resetViews(Object keepThis) {
            dividerTop.setVisibility(View.VISIBLE);
            dividerBottom.setVisibility(View.VISIBLE);
            sendOrderContainer.setVisibility(View.GONE);
            receiveImgContainer.setVisibility(View.GONE);
            receiveTxtContainer.setVisibility(View.GONE);
            sendImgContainer.setVisibility(View.GONE);
            sendTxtContainer.setVisibility(View.GONE);
            praiseContainer.setVisibility(View.GONE);
            optionInfo.setVisibility(View.GONE);
            noteInfo.setVisibility(View.GONE);
            sendOrderView.setItemVisibility(View.GONE);
            shareLinkView.setVisibility(View.GONE);
            productCardView.hideCards();

            if (keepThis == null) {
                dividerTop.setVisibility(View.GONE);
                dividerBottom.setVisibility(View.GONE);
            } else {
                if (keepThis instanceof View) {
                    ((View) keepThis).setVisibility(View.VISIBLE);
                } else if (keepThis instanceof SendedOrderHolder) {
                    ((SendedOrderHolder) keepThis).setItemVisibility(View.VISIBLE);
                } else if (keepThis instanceof CouponDrawView) {
                    ((CouponDrawView) keepThis).setVisibility(View.VISIBLE);
                } else if (keepThis instanceof ProductCardHolder) {
                    ((ProductCardHolder) keepThis).setReceiving(false);
                }
            }
        }

        /**
         * The note text is taken from the received-text part of the bean.
         */
        private void renderNote(JkChatBean bean) {
            resetViews(noteInfo);
            noteMsg.setText(bean.mReceiveTxtMsg.msgTxt);
        }

        private void renderPraise(JkChatBean bean) {
            resetViews(praiseContainer);
            // Cleared before drawing so a choice left from another praise message in this recycled
            // row cannot be submitted.
            selectedLevel = -1;

            if (bean.mReceivePraiseMsg != null) {
                if (bean.mReceivePraiseMsg.isNeedShowTime) {
                    praiseTime.setVisibility(View.VISIBLE);
                    praiseTime.setText(formatTime(bean.mReceivePraiseMsg.timeStr));
                } else {
                    praiseTime.setVisibility(View.GONE);
                }

                confirmButton.setVisibility(View.GONE);
                // Stored levels 0 to 4 are drawn read-only. Only -1 shows gray stars with the
                // submit button. Any other value leaves the star images as this row last drew
                // them.
                switch (bean.mReceivePraiseMsg.praiseLevel) {
                    case -1: // 尚未评价
                        showStars(-1);
                        confirmButton.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                        showStars(0);
                        break;
                    case 1:
                        showStars(1);
                        break;
                    case 2:
                        showStars(2);
                        break;
                    case 3:
                        showStars(3);
                        break;
                    case 4:
                        showStars(4);
                        break;
                }
            }
        }


        /**
         * Shares the order container with renderDrug, so it sets every field it uses, including
         * visibility and button text.
         */
        private void renderOrder(JkChatBean bean) {
            resetViews(sendOrderContainer);
            if (bean.mOrder != null) {
                JkChatBean.Order order = bean.mOrder;
                if (order.isNeedShowTime) {
                    sendOrderTime.setVisibility(View.VISIBLE);
                    sendOrderTime.setText(formatTime(order.timeStr));
                } else {
                    sendOrderTime.setVisibility(View.GONE);
                }
                sendOrderId.setVisibility(View.VISIBLE);
                // The label prefix depends on whether the order is a prescription one (see
                // orderLabel), followed by the order code.
                sendOrderId.setText(orderLabel(order) + order.orderCode);
                sendOrderStatus.setVisibility(View.VISIBLE);
                sendOrderStatus.setText(order.orderStatusName);
                // The image URL is normalized first; a default product icon stands in while
                // loading.
                ImageLoader2.getInstance().loadWithPlaceholder(BaseApplication.getInstance(), sendOrderImage, ImageUrlHelper.normalizeImageUrl(order.firstProductImage), BaseApplication.getInstance().getResources().getDrawable(R.drawable.icon_product_default));
                sendOrderName.setText(order.firstProductName);
                sendOrderNum.setVisibility(View.VISIBLE);
                sendOrderNum.setText("共" + order.totalCount + "件");
                sendOrderPrice.setText("￥" + CommonUtils2.formatPrice(order.firstProductPrice));
                sendOrderButton.setText("发送订单");

                // Status 81 means sent. Unsent orders show the send button and the pending layout.
                // Sent ones hide both and show the sent-order view bound to this bean.
                if (bean.msgStatus != 81) {
                    // 未发送
                    sendOrderLine.setVisibility(View.VISIBLE);
                    sendOrderButton.setVisibility(View.VISIBLE);
                    sendOrderView.setItemVisibility(View.GONE);
                    orderToSendLayout.setVisibility(View.VISIBLE);

                } else {
                    // 已发送
                    sendOrderLine.setVisibility(View.GONE);
                    sendOrderButton.setVisibility(View.GONE);
                    sendOrderView.setItemVisibility(View.VISIBLE);
                    sendOrderView.bind(bean);
                    orderToSendLayout.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Reuses the order card to show a drug link. The order id, status and count lines are
         * hidden, and the button reads 发送链接.
         */
        private void renderDrug(JkChatBean bean) {
            resetViews(sendOrderContainer);
            // Set before the null check, so the pending-order layout shows even when there is no
            // drug data.
            orderToSendLayout.setVisibility(View.VISIBLE);
            if (bean.mDrug != null) {
                JKChatDrugInfo drug = bean.mDrug;
                if (drug.isNeedShowTime) {
                    sendOrderTime.setVisibility(View.VISIBLE);
                    sendOrderTime.setText(formatTime(drug.timeStr));
                } else {
                    sendOrderTime.setVisibility(View.GONE);
                }
                sendOrderId.setVisibility(View.GONE);
                sendOrderStatus.setVisibility(View.GONE);
                ImageLoader2.getInstance().loadWithPlaceholder(BaseApplication.getInstance(), sendOrderImage, drug.drugImgUrl, BaseApplication.getInstance().getResources().getDrawable(R.drawable.icon_product_default));
                sendOrderName.setText(drug.drugName);
                sendOrderNum.setVisibility(View.GONE);
                sendOrderPrice.setText("￥" + CommonUtils2.formatPrice(drug.drugPrice));
                sendOrderButton.setText("发送链接");

                if (bean.msgStatus != 81) {
                    sendOrderLine.setVisibility(View.VISIBLE);
                    sendOrderButton.setVisibility(View.VISIBLE);
                } else {
                    sendOrderLine.setVisibility(View.GONE);
                    sendOrderButton.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Sized from the message dimensions against a share of viewMode, then loaded with rounded
         * corners.
         */
        private void renderReceiveImage(JkChatBean bean) {
            resetViews(receiveImgContainer);
            if (bean.mReceiveImgMsg != null) {
                if (bean.mReceiveImgMsg.isNeedShowTime) {
                    receiveImgTime.setVisibility(View.VISIBLE);
                    receiveImgTime.setText(formatTime(bean.mReceiveImgMsg.timeStr));
                } else {
                    receiveImgTime.setVisibility(View.GONE);
                }
                if (StringUtils.isNotEmpty(bean.mReceiveImgMsg.headPortraitUrl)) {
                    loadHead(receiveImgHead, bean.mReceiveImgMsg.headPortraitUrl, R.drawable.doctor_head_portrait);
                }
                if (StringUtils.isNotEmpty(bean.mReceiveImgMsg.msgImgUrl)) {
                    // Gif URLs are sized as 100 by 100 against a tenth of viewMode and loaded
                    // without caching. Example: viewMode 1080 gives a 108 target, against 360 for
                    // a still image.
                    if (bean.mReceiveImgMsg.msgImgUrl.contains(".gif")) {
                        ImageView imageView = ImageLoader2.getInstance().adjustHeight(receiveImgContent, 100, 100, viewMode / 10);
                        ImageLoader2.getInstance().loadNoCache(ShareApplication.getInstance().getApplicationContext(), imageView, bean.mReceiveImgMsg.msgImgUrl);
                    } else {
                        // When both dimensions are 0 they are replaced with 200 by 200, a square,
                        // and the bean itself keeps the new values.
                        if (bean.mReceiveImgMsg.width == 0 && bean.mReceiveImgMsg.height == 0) {
                            bean.mReceiveImgMsg.width = 200;
                            bean.mReceiveImgMsg.height = 200;
                        }
                        ImageView imageView = ImageLoader2.getInstance().adjustHeight(receiveImgContent, bean.mReceiveImgMsg.width, bean.mReceiveImgMsg.height, viewMode / 3);
                        ImageLoader2.getInstance().loadWithRadius(ShareApplication.getInstance().getApplicationContext(), imageView, bean.mReceiveImgMsg.msgImgUrl, 5);
                    }
                }
            }
        }

        /**
         * The like icons are updated only when the text is non-empty; for an empty text they keep
         * their state from the row's previous message.
         */
        private void renderReceiveText(JkChatBean bean, boolean isOption) {
            resetViews(receiveTxtContainer);
            if (bean.mReceiveTxtMsg != null) {
                if (bean.mReceiveTxtMsg.isNeedShowTime) {
                    receiveTxtTime.setVisibility(View.VISIBLE);
                    receiveTxtTime.setText(formatTime(bean.mReceiveTxtMsg.timeStr));
                } else {
                    receiveTxtTime.setVisibility(View.GONE);
                }
                if (StringUtils.isNotEmpty(bean.mReceiveTxtMsg.headPortraitUrl)) {
                    loadHead(receiveTxtHead, bean.mReceiveTxtMsg.headPortraitUrl, R.drawable.doctor_head_portrait);
                }

                if (StringUtils.isNotEmpty(bean.mReceiveTxtMsg.msgTxt)) {
                    if (isOption) {
                        receiveTxtContent.setText(linkify(bean.mReceiveTxtMsg.msgTxt, Color.BLACK));
                    } else {
                        receiveTxtContent.setText(linkify(bean.mReceiveTxtMsg.msgTxt.replace("&nbsp", "").replace("http://", " http://").replace("https://", " https://"), Color.BLACK));
                    }
                    // Without LinkMovementMethod the link spans would not receive taps.
                    receiveTxtContent.setMovementMethod(LinkMovementMethod.getInstance());

                    if (bean.isCanLike()) {
                        likeIcon.setVisibility(View.VISIBLE);
                        noLikeIcon.setVisibility(View.VISIBLE);
                    } else {
                        likeIcon.setVisibility(View.GONE);
                        noLikeIcon.setVisibility(View.GONE);
                    }

                }
            }
        }

        /**
         * The progress overlay and fail icon are set after the null check and follow msgStatus
         * even when the image part is missing.
         */
        private void renderSendImage(JkChatBean bean) {
            resetViews(sendImgContainer);
            if (bean.mSendImgMsg != null) {
                if (bean.mSendImgMsg.isNeedShowTime) {
                    sendImgTime.setVisibility(View.VISIBLE);
                    sendImgTime.setText(formatTime(bean.mSendImgMsg.timeStr));
                } else {
                    sendImgTime.setVisibility(View.GONE);
                }
                // The sender avatar is overwritten on every render with the current stored avatar,
                // so older messages show the present picture.
                bean.mSendImgMsg.headPortraitUrl = AppPreferences.getHeadPic(ShareApplication.getInstance());
                if (StringUtils.isNotEmpty(bean.mSendImgMsg.headPortraitUrl)) {
                    loadHead(sendImgHead, bean.mSendImgMsg.headPortraitUrl, R.drawable.default_headportrait);
                }

                if (StringUtils.isNotEmpty(bean.mSendImgMsg.msgImgUrl)) {
                    ImageView imageView = ImageLoader2.getInstance().adjustHeight(sendImgContent, bean.mSendImgMsg.width, bean.mSendImgMsg.height, viewMode / 3);
                    ImageLoader2.getInstance().loadWithRadius(ShareApplication.getInstance().getApplicationContext(), imageView, bean.mSendImgMsg.msgImgUrl, 5);
                }
            }
            // Status 81 is sent, 80 is sending and 82 is failed. Other statuses leave the overlay
            // and fail icon as the row's previous render left them.
            switch (bean.msgStatus) {
                case 81: // 发送成功
                    sendImgProgress.setVisibility(View.GONE);
                    sendImgProgressText.setVisibility(View.GONE);
                    sendImgFail.setVisibility(View.GONE);
                    break;
                case 80: // 发送中
                    sendImgProgress.setVisibility(View.VISIBLE);
                    sendImgProgressText.setVisibility(View.VISIBLE);
                    sendImgFail.setVisibility(View.GONE);
                    if (bean.mSendImgMsg != null) {
                        // Progress is a whole percent with a floor of 1, and is 1 when total is
                        // unknown. Example: current 250 and total 1000 give 25%; current 3 and
                        // total 1000 give 0, raised to 1%.
                        int progress = 1;
                        if (bean.mSendImgMsg.total > 0) {
                            progress = (int) (bean.mSendImgMsg.current * 100 / bean.mSendImgMsg.total);
                            progress = progress < 1 ? 1 : progress;
                            sendImgProgressText.setText(progress + "%");
                        } else {
                            sendImgProgressText.setText("0%");
                        }
                        // The overlay height follows progress against the same third of viewMode
                        // used for the image.
                        scaleImage(sendImgProgress, progress, bean.mSendImgMsg.width, bean.mSendImgMsg.height, viewMode / 3);
                    }
                    break;
                case 82: // 发送失败
                    // The overlay stays visible behind the fail icon, at its last size and text.
                    sendImgProgress.setVisibility(View.VISIBLE);
                    sendImgProgressText.setVisibility(View.VISIBLE);
                    sendImgFail.setVisibility(View.VISIBLE);
                    break;
            }
        }

        /**
         * Same flow as the received text but in white, and with the current user's avatar in place
         * of the stored one.
         */
        private void renderSendText(JkChatBean bean, boolean isOption) {
            resetViews(sendTxtContainer);
            if (bean.mSendTxtMsg != null) {
                if (bean.mSendTxtMsg.isNeedShowTime) {
                    sendTxtTime.setVisibility(View.VISIBLE);
                    sendTxtTime.setText(formatTime(bean.mSendTxtMsg.timeStr));
                } else {
                    sendTxtTime.setVisibility(View.GONE);
                }
                bean.mSendTxtMsg.headPortraitUrl = AppPreferences.getHeadPic(ShareApplication.getInstance());
                if (StringUtils.isNotEmpty(bean.mSendTxtMsg.headPortraitUrl)) {
                    loadHead(sendTxtHead, bean.mSendTxtMsg.headPortraitUrl, R.drawable.default_headportrait);
                }

                if (StringUtils.isNotEmpty(bean.mSendTxtMsg.msgTxt)) {
                    if (isOption) {
                        sendTxtContent.setText(linkify(bean.mSendTxtMsg.msgTxt, Color.WHITE));
                    } else {
                        sendTxtContent.setText(linkify(bean.mSendTxtMsg.msgTxt.replace("&nbsp", "").replace("http://", " http://").replace("https://", " https://"), Color.WHITE));
                    }
                    sendTxtContent.setMovementMethod(LinkMovementMethod.getInstance());
                }
                // Only 81 and 82 touch the fail icon; a message still sending keeps the icon state
                // the row last showed.
                switch (bean.msgStatus) {
                    case 81:
                        sendTxtFail.setVisibility(View.GONE);
                        break;
                    case 82:
                        sendTxtFail.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        /**
         * The same default image serves as placeholder and error image, with a corner radius of 5.
         */
        private void loadHead(ImageView head, String headUrl, int defaultId) {

            Drawable drawable = BaseApplication.getInstance().getResources().getDrawable(defaultId);
            ImageLoader2.getInstance().loadRoundTransform(BaseApplication.getInstance().getApplicationContext(), head, headUrl, drawable, drawable, 5);
        }

        /**
         * Null items and non-prescription orders get 订单号：. Prescription orders use the label from
         * JKRXSettingManager followed by a full-width colon.
         */
        private String orderLabel(JkChatBean.Order item) {
            String tip = "订单号：";
            if (item != null) {
                if (item.isRX) { tip = JKRXSettingManager.getOrderDetailOldOrderNo() + "："; }
            }
            return tip;
        }

        /**
         * The bean is not used; the share view redraws from its own state.
         */
        private void renderShareLink(JkChatBean bean) {
            resetViews(shareLinkView);
            shareLinkView.refresh();
        }

        /**
         * Old option rows are removed before the null checks, so a message without options shows
         * an empty option block.
         */
        private void renderOptions(JkChatBean bean) {
            resetViews(optionInfo);
            optionsContainer.removeAllViews();
            if (bean == null || bean.mOptionsMsg == null || bean.mOptionsMsg.mOptions == null) {
                return;
            }

            if (bean.mOptionsMsg.isNeedShowTime) {
                optionTime.setVisibility(View.VISIBLE);
                optionTime.setText(formatTime(bean.mOptionsMsg.timeStr));
            } else {
                optionTime.setVisibility(View.GONE);
            }
            for (final JkChatBean.Option option : bean.mOptionsMsg.mOptions) {
                if (option == null) { continue; }
                // indexOf returns the first entry equal to option, and the divider decision uses
                // that index.
                int index = bean.mOptionsMsg.mOptions.indexOf(option);
                View v = inflater.inflate(R.layout.item_jkchat_option, null);
                TextView tv = (TextView) v.findViewById(R.id.tv_content);
                tv.setText(option.name);
                // The option is stored in the tag, and the click handler reads it back from the
                // clicked view.
                v.setTag(option);
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The option's value is sent as both the chat text and the tracking text.
                        // holder.listener is read at click time, so it is whatever the last bind
                        // set.
                        JkChatBean.Option field = (JkChatBean.Option) v.getTag();
                        ConsultEventTracker.trackSendMessage("选择消息");
                        if (listener != null) {
                            listener.onMessageSend(field.value, field.value);
                        }
                    }
                });
                optionsContainer.addView(v);
                // A gray line goes between entries but not after the last one.
                if (index < bean.mOptionsMsg.mOptions.size() - 1) {
                    View line = inflater.inflate(R.layout.baselib_line_gray_horizontal_4, null);
                    optionsContainer.addView(line);
                }
            }
        }

        /**
         * Any parse failure is printed and treated as 0 ms, so formatChatTime still returns a
         * string rather than an error.
         */
        private String formatTime(String timeStr) {
            long msTime = 0;
            try {
                msTime = DateUtils.parseTimeMillis(timeStr, DateUtils.DATE_TIME_PATTERN);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return DateUtils.formatChatTime(msTime);
        }

        /**
         * Level -1 shows all gray. Level n lights the first n+1 stars. Example: 2 lights stars one
         * to three and grays four and five. Values outside -1 to 4 change nothing.
         */
        private void showStars(int level) {

            switch (level) {

                case -1:
                    setStarImage(praiseStarOne, R.drawable.jk_chat_new_star_gray);
                    setStarImage(praiseStarTwo, R.drawable.jk_chat_new_star_gray);
                    setStarImage(praiseStarThree, R.drawable.jk_chat_new_star_gray);
                    setStarImage(praiseStarFour, R.drawable.jk_chat_new_star_gray);
                    setStarImage(praiseStarFive, R.drawable.jk_chat_new_star_gray);
                    break;
                case 0:
                    setStarImage(praiseStarOne, R.drawable.jk_chat_new_star);
                    setStarImage(praiseStarTwo, R.drawable.jk_chat_new_star_gray);
                    setStarImage(praiseStarThree, R.drawable.jk_chat_new_star_gray);
                    setStarImage(praiseStarFour, R.drawable.jk_chat_new_star_gray);
                    setStarImage(praiseStarFive, R.drawable.jk_chat_new_star_gray);
                    break;
                case 1:
                    setStarImage(praiseStarOne, R.drawable.jk_chat_new_star);
                    setStarImage(praiseStarTwo, R.drawable.jk_chat_new_star);
                    setStarImage(praiseStarThree, R.drawable.jk_chat_new_star_gray);
                    setStarImage(praiseStarFour, R.drawable.jk_chat_new_star_gray);
                    setStarImage(praiseStarFive, R.drawable.jk_chat_new_star_gray);
                    break;
                case 2:
                    setStarImage(praiseStarOne, R.drawable.jk_chat_new_star);
                    setStarImage(praiseStarTwo, R.drawable.jk_chat_new_star);
                    setStarImage(praiseStarThree, R.drawable.jk_chat_new_star);
                    setStarImage(praiseStarFour, R.drawable.jk_chat_new_star_gray);
                    setStarImage(praiseStarFive, R.drawable.jk_chat_new_star_gray);
                    break;
                case 3:
                    setStarImage(praiseStarOne, R.drawable.jk_chat_new_star);
                    setStarImage(praiseStarTwo, R.drawable.jk_chat_new_star);
                    setStarImage(praiseStarThree, R.drawable.jk_chat_new_star);
                    setStarImage(praiseStarFour, R.drawable.jk_chat_new_star);
                    setStarImage(praiseStarFive, R.drawable.jk_chat_new_star_gray);
                    break;
                case 4:
                    setStarImage(praiseStarOne, R.drawable.jk_chat_new_star);
                    setStarImage(praiseStarTwo, R.drawable.jk_chat_new_star);
                    setStarImage(praiseStarThree, R.drawable.jk_chat_new_star);
                    setStarImage(praiseStarFour, R.drawable.jk_chat_new_star);
                    setStarImage(praiseStarFive, R.drawable.jk_chat_new_star);
                    break;
            }
        }

        /**
         * Star drawables are loaded through ImageLoader2 as resource URIs rather than set
         * directly. A null view is skipped.
         */
        private void setStarImage(ImageView view, int resid) {
            if (view != null) {
                ImageLoader2.getInstance().load(ShareApplication.getInstance(), view, ImageLoader2.resourceUri(ShareApplication.getInstance(), resid));
            }
        }


        /**
         * The width is always reqWidth. The height is the image's aspect ratio at that width,
         * times progress as a percent, using integer maths. Example: a 400 by 300 image, reqWidth
         * 360 and 25% give 300*360*25/(400*100) = 67.
         */
        private void scaleImage(ImageView mView, int progress, int width, int height, int reqWidth) {
            if (mView == null) {
                return;
            }
            int mViewWidth = reqWidth;
            int mViewHeight = height * mViewWidth * progress / (width * 100);
            ViewGroup.LayoutParams pp = mView.getLayoutParams();
            // Existing layout params are edited to keep their subclass; new plain params are
            // created only when the view has none.
            if (pp != null) {
                pp.width = mViewWidth;
                pp.height = mViewHeight;
                mView.setLayoutParams(pp);
            } else {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mViewWidth, mViewHeight);
                mView.setLayoutParams(params);
            }
        }

        /**
         * Linkify.ALL runs on a scratch copy only to find link ranges. Each range in the returned
         * copy gets a LinkSpan and a color span, so taps go through tracking and RouteNavigator.
         */
        private Spannable linkify(String str, final int textColor) {
            SpannableString value = new SpannableString(str);
            SpannableString spannable = new SpannableString(str);
            Linkify.addLinks(value, Linkify.ALL);
            URLSpan[] urlSpans = value.getSpans(0, str.length(), URLSpan.class);
            if (urlSpans != null) {
                for (int i = 0; i < urlSpans.length; i++) {
                    // The URL passed on is the literal matched text from the string, not the URL
                    // Linkify built for it, so a match without a scheme is passed as typed.
                    final String url = str.substring(value.getSpanStart(urlSpans[i]), value.getSpanEnd(urlSpans[i]));
                    spannable.setSpan(new LinkSpan(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConsultEventTracker.trackWebUrl(url);
                            RouteNavigator.dispatchLoadUrl(context, url, null, null);
                        }
                    }), value.getSpanStart(urlSpans[i]),
                            value.getSpanEnd(urlSpans[i]), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // ClickableSpan draws link text in the theme's link color. This span sets the
                    // color given by the caller, black for received text and white for sent.
                    spannable.setSpan(new ForegroundColorSpan(textColor), value.getSpanStart(urlSpans[i]),
                            value.getSpanEnd(urlSpans[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spannable;
        }

        /**
         * A ClickableSpan and a View.OnClickListener at once. The single onClick(View) satisfies
         * both, and the span passes each tap to the wrapped listener.
         */
        class LinkSpan extends ClickableSpan implements View.OnClickListener {
            private final View.OnClickListener clickListener;

            public LinkSpan(View.OnClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }
        }
    }
}
