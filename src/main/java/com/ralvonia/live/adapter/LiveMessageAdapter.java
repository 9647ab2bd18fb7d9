/*
 * Holds chat messages for a RecyclerView and batches their insert notifications. addMessage
 * appends to a list capped at 500, dropping the oldest row first, and records new rows in one
 * shared BatchInsertRunner. Adds less than 300 ms apart cancel and repost that runner, so a burst
 * is announced in one notifyItemRangeInserted call. When the runner fires it clears its range and
 * calls the AddSuccessListener.
 */
package com.ralvonia.live.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvonia.api.utils.DelayedTaskHandler;

import com.ralvonia.live.R;
import com.ralvonia.live.model.LiveMessage;

import java.util.LinkedList;
import java.util.List;

public class LiveMessageAdapter extends RecyclerView.Adapter {
    private Context context;
    private DelayedTaskHandler throttler = new DelayedTaskHandler();
    /**
     * The single batch object reused for every add; its range must match rows already in messages
     * but not yet reported to the RecyclerView.
     */
    private BatchInsertRunner pendingInsert = new BatchInsertRunner(0, 0);
    private List<LiveMessage> messages = new LinkedList<>();
    private AddSuccessListener addSuccessListener;
    /**
     * Time of the previous add in milliseconds, compared against 300 to decide whether a message
     * joins the pending batch.
     */
    private long lastAddTime;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        bindMessageViewHolder(((MessageViewHolder) viewHolder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    public LiveMessageAdapter(Context context) {
        this.context = context;
    }


    public void addMessage(LiveMessage msg) {
        // Dropping the oldest message first keeps the list at 500 rows or fewer.
        if (messages.size() == 500) {
            messages.remove(0);
            // The list is told of the removal and a pending batch moves up a row; a batch that
            // starts at 0 holds the removed row, which the list has not been told of yet.
            if (pendingInsert.itemCount > 0 && pendingInsert.positionStart == 0) {
                pendingInsert.itemCount -= 1;
            } else {
                notifyItemRemoved(0);
                if (pendingInsert.itemCount > 0) {
                    pendingInsert.positionStart -= 1;
                }
            }
        }
        // An itemCount of 0 means no batch is pending, so a new batch starts at the index the
        // message is about to take.
        if (messages.size() == 0) {
            pendingInsert.positionStart = 0;
        } else if (pendingInsert.itemCount == 0) {
            pendingInsert.positionStart = messages.size();
        }
        messages.add(msg);
        //限制更新频率
        if (System.currentTimeMillis() - lastAddTime < 300) {
            lastAddTime = System.currentTimeMillis();
            throttler.removeTask(pendingInsert);
            pendingInsert.itemCount += 1;
        } else {
            lastAddTime = System.currentTimeMillis();
            pendingInsert.itemCount = 1;
        }
        throttler.postDelayed(pendingInsert, 300);
    }

    @Override
    public long getItemId(int position) {
        // Positions past the end of the list fall back to RecyclerView's default id; valid ones
        // use the message's hashCode.
        if(messages == null || messages.size() == 0 || messages.size() - 1 < position){
            return super.getItemId(position);
        }
        return messages.get(position).hashCode();
    }

    public MessageViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.bj_live_item_live_message, null));
    }

    public void bindMessageViewHolder(MessageViewHolder viewHolder, final int position) {
        LiveMessage liveMessage = messages.get(position);
        // Type 1 uses the heart string and shows the heart icon; any other type uses the plain
        // string and hides it, which also clears an icon left on a recycled row.
        if (liveMessage.getType() == 1) {
            viewHolder.messageText.setText(Html.fromHtml(String.format(context.getString(R.string.bj_live_message_heart), htmlEncode(liveMessage.getNickName()), htmlEncode(liveMessage.getMessage()))));
            viewHolder.heartIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.messageText.setText(Html.fromHtml(String.format(context.getString(R.string.bj_live_message), htmlEncode(liveMessage.getNickName()), htmlEncode(liveMessage.getMessage()))));
            viewHolder.heartIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Escaping keeps nickname and message as literal text when Html.fromHtml parses the formatted
     * string; null stays null, which String.format prints as "null".
     */
    private static String htmlEncode(Object value) {
        return value == null ? null : TextUtils.htmlEncode(String.valueOf(value));
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;
        ImageView heartIcon;

        public MessageViewHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.messageTV);
            heartIcon = itemView.findViewById(R.id.heartIV);
        }
    }


    // 合并短时间内新增的消息，一次性通知插入
    private class BatchInsertRunner implements Runnable {
        /**
         * Adapter index of the first unreported row, and how many rows follow it.
         */
        int positionStart;
        int itemCount;

        public BatchInsertRunner(int positionStart, int itemCount) {
            this.positionStart = positionStart;
            this.itemCount = itemCount;
        }

        @Override
        public void run() {
            // Resetting itemCount to 0 after notifying marks that no batch is pending, which
            // addMessage relies on.
            notifyItemRangeInserted(positionStart, itemCount);
            positionStart = 0;
            itemCount = 0;
            // The listener is called only after the RecyclerView has been told of the batch.
            if (addSuccessListener != null) {
                addSuccessListener.OnAddSuccess();
            }
        }
    }

    public void setAddSuccessListener(AddSuccessListener addSuccessListener) {
        this.addSuccessListener = addSuccessListener;
    }

    public interface AddSuccessListener {
        void OnAddSuccess();
    }


}
