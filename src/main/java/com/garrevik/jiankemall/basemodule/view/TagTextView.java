/*
 * Builds text that begins with inline tag badges. appendTags puts the tag texts ahead of the body
 * text, then covers each tag's characters with a CenteredImageSpan that draws a bitmap of an
 * inflated tag TextView. Colour and background come from each TagItem, and the text size from
 * tagTextSize. measureOffset finds each tag's characters by summing the lengths of the non-null
 * tags before it.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.garrevik.jiankemall.basemodule.R;

import java.util.List;

/**
 * 文字上带标签的TextView,类似淘宝商品标题旁边有包邮,天猫等标签
 */
public class TagTextView extends AppCompatTextView {
    private TextView tagView;
    private StringBuffer tagBuffer;
    private Context context;
    private int tagTextColor = Color.WHITE;         //标签默认字体颜色白色
    private int tagBackgroundRes = R.drawable.baselib_btn_bg_blue_round;//标签默认背景
    private int tagTextSize = 12;    //标签默认字体大小

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setTagTextSize(int textSize){
        this.tagTextSize=textSize;
    }

    public void setTagTextColor(int textColor){
        this.tagTextColor=textColor;
    }

    public void setTagBgRes(int backgroundRes){
        this.tagBackgroundRes=backgroundRes;
    }


    /**
     * Expects a non-null list, and every non-null item needs non-null text because its length is
     * read.
     */
    public void appendTags(String text, List<TagItem> tagList) {
        // A fresh buffer is built on each call, so each call replaces the text rather than adding
        // to it.
        tagBuffer = new StringBuffer();
        // Null items are skipped here, in the span loop and in measureOffset.
        for (TagItem item : tagList) {
            if (item != null) {
                tagBuffer.append(item.text);
            }
        }
        tagBuffer.append(text);

        SpannableString spannableString = new SpannableString(tagBuffer);
        for (int i = 0; i < tagList.size(); i++) {
            TagItem touple = tagList.get(i);
            if (touple != null) {
                View view = LayoutInflater.from(context).inflate(R.layout.baselib_textview_tag, null);
                // tagView is overwritten for each tag and ends up holding the last tag's view.
                tagView = (TextView) view.findViewById(R.id.tv_tag);
                tagView.setTextColor(touple.textColor);
                // Size is applied in dp, so the default 12 means 12dp.
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tagTextSize);
                tagView.setBackgroundResource(touple.backgroundRes);
                tagView.setText(touple.text);

                Bitmap bm = renderTagBitmap(view);
                Drawable drawable = new BitmapDrawable(bm);
                // Bounds match the tag TextView's laid-out size from renderTagBitmap, and
                // CenteredImageSpan uses the bottom bound to center it.
                drawable.setBounds(0, 0, tagView.getWidth(), tagView.getHeight());
                CenteredImageSpan span = new CenteredImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

                //setSpan的区间为左闭右开，从offset到offset加标签文字长度
                int offset = measureOffset(tagList, i);
                spannableString.setSpan(span, offset, offset + touple.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(spannableString);


        //垂直自动居中
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 将tagView绘制成Bitmap
     */
    private static Bitmap renderTagBitmap(View view) {
        // Unspecified specs let the tag take its natural size, and the layout call is needed
        // before the drawing cache can render it at that size.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 计算偏移量.
     */
    private int measureOffset(List<TagItem> touples, int index) {
        int offset = 0;
        for (int j = 0; j < index; j++) {
            if (touples.get(j) != null) {
                offset += touples.get(j).text.length();
            }
        }
        return offset;
    }

    /**
     * 标签对象
     */
    public static class TagItem {

        public String text;
        public int backgroundRes;
        public int textColor;
    }
}
