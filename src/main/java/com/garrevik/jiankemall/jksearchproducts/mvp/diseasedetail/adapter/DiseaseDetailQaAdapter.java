/*
 * Binds each related question-and-answer item into a row. The question goes into a plain text view
 * and the answer into a collapsible text view that is limited to two lines and shows an expand
 * label. The answer width is computed once from the screen width and reused for every row.
 * Expanding or collapsing an answer sends an analytics click event tagged with the disease id and
 * name. Those two values come from the setters, and until the setters are called the event carries
 * empty strings.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.diseasedetail.adapter;

import android.content.Context;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.view.expandable.SimpleExpandableTextView;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.diseasedetail.bean.DiseaseDetailQaInfo;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;

/**
 * 疾病相关问答 Adapter
 *
 */
public class DiseaseDetailQaAdapter extends CommonAdapter2 {

    /**
     * Cached answer width in pixels. 0 means it has not been measured yet, and bindItem fills it
     * on the first bind.
     */
    private int mTextWidth = 0;

    private String mDiseaseId = "";

    private String mDiseaseName = "";

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        // Items arrive untyped and are cast, so an item that is not a DiseaseDetailQaInfo throws
        // ClassCastException.
        bindItem(holder, (DiseaseDetailQaInfo) o, position);
    }

    public DiseaseDetailQaAdapter(Context context) {
        super(context, R.layout.jksearch_item_disease_detail_qa);
    }

    public void setDiseaseId(String diseaseId) {
        mDiseaseId = diseaseId;
    }

    public void setDiseaseName(String name) {
        mDiseaseName = name;
    }

    protected void bindItem(ViewHolder holder, final DiseaseDetailQaInfo info, int position) {
        final TextView tvAsk = (TextView) holder.getView(R.id.tv_qa_ask);
        final SimpleExpandableTextView tvAnswer = (SimpleExpandableTextView) holder.getView(R.id.tv_qa_answer);
        tvAsk.setText(info.ask);
        tvAnswer.setMaxLines(2);
        tvAnswer.setExpandTextSize(13);
        tvAnswer.setTextExpand(" 详情");
        if (mTextWidth == 0) {
            // Screen width minus 61dp. For example, a 1080px screen at 3x density gives 1080 - 183
            // = 897px.
            mTextWidth = CommonUtils2.getScreenWidth(mContext) - CommonUtils2.dp2px(mContext, 61.0f);
        }
        tvAnswer.initWidth(mTextWidth);
        tvAnswer.setCloseText(info.answer);
        tvAnswer.setExpandListener(new SimpleExpandableTextView.ExpandListener() {
            @Override
            public void onExpandChange(boolean isExpand) {
                if (info == null) {
                    return;
                }
                trackExpandClick(isExpand);
            }
        });
    }

    private void trackExpandClick(boolean isExpand) {
        HashMap<String, String> param = new HashMap<>();
        param.put("diseaseId", mDiseaseId);
        param.put("diseaseName", mDiseaseName);
        // clickType reports the new state: 详情 when the answer was just expanded, 收起 when it was
        // collapsed.
        param.put("clickType", isExpand ? "详情" : "收起");
        param.put("type", "相关问答");
        AnalyticsHelper.trackEventAll("click_diseasedetail_detailcheck", param);
    }
}
