/*
 * Shows a horizontal strip of hot questions found in the activity's layout and hands a tapped
 * question to the Callback2. The views are looked up once in the constructor, so the activity's
 * content view must already be set. Each showHotQuestions call builds a fresh adapter and click
 * listener; an empty list hides the strip instead.
 */
package com.garrevik.jiankemall.jkchat.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.jkchat.model.ChatHotQuestion;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class HotQuestionView {
  private LinearLayout container;
  private RecyclerView hotQuestionList;
  private Activity activity;
  /**
   * Receives the tapped ChatHotQuestion object itself; when null, taps do nothing.
   */
  private Callback2 callback;

  public HotQuestionView(Activity activity) {
    this.activity = activity;
    initViews();
  }

  public void setCallback(Callback2 callback) {
    this.callback = callback;
  }

  private void initViews() {
    container = activity.findViewById(R.id.lyt_hot_question);
    hotQuestionList = activity.findViewById(R.id.rv_chat_hot_question);
  }

  public void showHotQuestions(List<ChatHotQuestion> results) {
    // Hides the strip instead of showing an empty row, and skips building an adapter.
    if (CollectionUtils.isListEmpty(results)) {
      setVisibility(View.GONE);
      return;
    }
    setVisibility(View.VISIBLE);
    CommonAdapter2<ChatHotQuestion> adapter =
        new CommonAdapter2<ChatHotQuestion>(activity, R.layout.chat_item_hot_question) {

          @Override
          protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, ChatHotQuestion chatHotQuestion, int position) {
            bindQuestion(holder, chatHotQuestion, position);
          }

          // The views are fetched before the null check, and a null item returns without binding,
          // so that row keeps whatever the recycled views last showed.
          protected void bindQuestion(com.zhy.adapter.recyclerview.base.ViewHolder holder, ChatHotQuestion chatHotQuestion,
                                      int position) {
            TextView tvRedot = holder.getView(R.id.tv_content);
            View redDot = holder.getView(R.id.red_dot);
            if (chatHotQuestion == null) {
              return;
            }
            redDot.setVisibility(chatHotQuestion.red_dot ? View.VISIBLE : View.GONE);
            tvRedot.setText(chatHotQuestion.content);
          }
        };
    adapter.setData(results);
    hotQuestionList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,
        false));
    hotQuestionList.setAdapter(adapter);
    // Position indexes the adapter's data, so the callback gets the same object that was passed in
    // results.
    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder v, int position) {
        if (callback != null) {
          callback.call(adapter.getItemData(position));
        }
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder v, int position) {
        return false;
      }
    });
  }

  /**
   * Null-checked because the layout may not contain lyt_hot_question.
   */
  public void setVisibility(int visibility) {
    if (container != null) {
      container.setVisibility(visibility);
    }
  }

}
