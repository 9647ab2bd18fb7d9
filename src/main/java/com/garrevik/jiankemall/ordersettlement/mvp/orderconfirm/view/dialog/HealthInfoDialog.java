/*
 * Shows a list of yes/no health questions, each with selectable labels and a free-text supplement,
 * and hands the edited list back through OnSubmitListener. The constructor fills in missing labels
 * from a bundled JSON string resource. It builds working copies of the questions in contentList
 * and records each label object with its starting select value. show builds a dialog around a
 * RecyclerView whose rows write answers, label toggles and supplement text straight into the bound
 * objects. Submit passes contentList to the listener; close or cancel first writes the recorded
 * select values back onto the label objects.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.DialogFactory;
import com.garrevik.jiankemall.basemodule.view.JKWarpLinearLayout;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.RxDrugLabelBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthInfoDialog {

    /**
     * Kept in a field so the yes/no click handlers inside each row can call notifyDataSetChanged
     * on the same adapter.
     */
    private CommonAdapter2<RxDrugLabelBean.ConsultSureBean.SureContentBean> adapter;

    private List<RxDrugLabelBean.ConsultSureBean.SureContentBean> contentList; //健康信息列表

    /**
     * Read only to choose the edit-type value sent with the answer analytics events.
     */
    private boolean editMode;

    /**
     * Set to null by dismiss, after which show and the first setAnswerIcons call can no longer run
     * on this instance.
     */
    private Context context;

    private Dialog dialog;

    private RxDrugLabelBean drugLabelBean; //健康信息选项

    /**
     * Parallel to originalSelects: entry i here is the label whose select value at construction is
     * entry i there, and restoreLabels depends on both lists having the same order and length.
     */
    private final List<RxDrugLabelBean.LabelsBean> originalLabels = new ArrayList<>();

    private final List<Integer> originalSelects = new ArrayList<>();

    public HealthInfoDialog(Context context, List<RxDrugLabelBean.ConsultSureBean.SureContentBean> healthInfo,
                            boolean editMode) {
        this.editMode = editMode;
        this.context = context;
        // Parsed once per dialog; its health-info content list supplies default labels for
        // questions that arrive without any.
        this.drugLabelBean = (RxDrugLabelBean) JsonUtils.fromJson(context.getString(R.string.rx_drug_label),
                (Type) RxDrugLabelBean.class);
        contentList = new ArrayList<>();
        for (int i = 0; i < healthInfo.size(); i++) {
            RxDrugLabelBean.ConsultSureBean.SureContentBean bean = healthInfo.get(i);
            if (bean.getLabels() == null) {
                // Question i is matched to default entry i by position, so the default list needs
                // at least healthInfo.size() entries; the labels are set on the caller's bean
                // itself, not only on the copy.
                bean.setLabels(drugLabelBean.getHealthInfoSure().getSureContent().get(i).getLabels());
            }
            // The dialog binds and edits these new beans, and submit returns this list, not the
            // caller's healthInfo list.
            contentList.add(new RxDrugLabelBean.ConsultSureBean.SureContentBean(bean.getQuestion(),
                    bean.getAnswer(), bean.getLabels(), bean.getOtherText()));
            // Every label reachable at this point is recorded with its current select value, so
            // any later toggle on these label objects can be undone by restoreLabels.
            if (bean.getLabels() != null) {
                for (RxDrugLabelBean.LabelsBean label : bean.getLabels()) {
                    originalLabels.add(label);
                    originalSelects.add(label.getSelect());
                }
            }
        }
    }

    /**
     * Returns the dialog without calling show() on it, so the caller has to display it; context
     * must still be non-null, which rules out calling this after dismiss.
     */
    public Dialog show(final OnSubmitListener listener) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.ordersettlement_dialog_health_info, null);
        final RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        final TextView tvSubmit = (TextView) contentView.findViewById(R.id.tv_submit);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        //每个每个view的item
        adapter = new CommonAdapter2<RxDrugLabelBean.ConsultSureBean.SureContentBean>
                (context, R.layout.item_health_info_label) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, RxDrugLabelBean.ConsultSureBean.SureContentBean data, int position) {
                bindItem(holder, data, position);
            }

            //不需要再复用了
            @Override
            public void onBindViewHolder(com.zhy.adapter.recyclerview.base.ViewHolder holder, int position) {
                // Each bind attaches a new TextWatcher and click listeners that capture this row's
                // bean, so the holder is kept out of reuse rather than carrying those captures
                // onto another row's data.
                holder.setIsRecyclable(false);
                super.onBindViewHolder(holder, position);
            }

            //绑定view数据
            protected void bindItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, final RxDrugLabelBean.ConsultSureBean.SureContentBean bean,
                                    final int position) {
                // Also guards against a null entry in contentList.
                if (bean == null) {
                    return;
                }
                holder.setText(R.id.item_title, bean.getQuestion());
                // Answer 1 marks yes, 0 marks no; see setAnswerIcons for other values.
                setAnswerIcons(holder.getView(R.id.item_yes), holder.getView(R.id.item_no), bean.getAnswer());
                final JKWarpLinearLayout container = holder.getView(R.id.lyt_labels_container);
                EditText etSupplement = holder.getView(R.id.et_supplement);
                // The stored text is written before this bind's watcher is attached, so loading it
                // does not go through that watcher.
                if (StringUtils.isNotEmpty(bean.getOtherText())) {
                    etSupplement.setText(bean.getOtherText());
                } else {
                    etSupplement.setText("");
                }
                // Every keystroke writes the full text back to the bean, which is how the
                // supplement reaches the submitted list.
                etSupplement.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        bean.setOtherText(s.toString());
                    }
                });
                if (bean.getLabels() != null && bean.getLabels().size() > 0) {
                    // Cleared before adding chips so that rebinding the row after
                    // notifyDataSetChanged does not duplicate them.
                    container.removeAllViews();
                    for (final RxDrugLabelBean.LabelsBean label : bean.getLabels()) {
                        View labelView = LayoutInflater.from(mContext).inflate(R.layout.orderconfirm_health_info_view,
                                null, false);
                        final TextView tvTitle = labelView.findViewById(R.id.tv_title);
                        tvTitle.setText(label.getTitle());
                        // A label counts as selected only when select is exactly 1.
                        tvTitle.setSelected(label.getSelect() == 1);
                        container.addView(labelView);
                        tvTitle.setOnClickListener(new SafeClickListener() {
                            @Override
                            public void onDoClick(View v) {
                                // The model flips between 1 and 0 while the view flips its own
                                // selected flag; both start equal at bind time, so they stay in
                                // step.
                                label.setSelect(label.getSelect() == 1 ? 0 : 1);
                                tvTitle.setSelected(!tvTitle.isSelected());
                            }
                        });
                    }
                }
                // The detail area is shown only for a yes answer on a question that has at least
                // one label; a yes with no labels keeps it hidden.
                if (bean.getAnswer() == 1 && bean.getLabels() != null && bean.getLabels().size() > 0) {
                    holder.getView(R.id.lyt_detail).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.lyt_detail).setVisibility(View.GONE);
                }
                holder.getView(R.id.item_yes).setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        bean.setAnswer(1);
                        // Rebinds every row so the icons and detail visibility reflect the new
                        // answer.
                        adapter.notifyDataSetChanged();
                        Map paramsMap = new HashMap();
                        paramsMap.put("question", bean.getQuestion());
                        paramsMap.put("answer", "是");
                        paramsMap.put("eidtType", editMode ? "编辑" : "新增");
                        AnalyticsHelper.trackEventAll("click_medicineman_editmedicineman_healthselect", paramsMap);
                    }
                });
                holder.getView(R.id.item_no).setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        bean.setAnswer(0);
                        // Answering no wipes the supplement and unselects every label of the
                        // question, so switching back to yes starts from an empty detail area.
                        bean.setOtherText("");
                        if (bean.getLabels() != null) {
                            for (RxDrugLabelBean.LabelsBean label : bean.getLabels()) {
                                label.setSelect(0);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        Map paramsMap = new HashMap();
                        paramsMap.put("question", bean.getQuestion());
                        paramsMap.put("answer", "否");
                        paramsMap.put("eidtType", editMode ? "编辑" : "新增");
                        AnalyticsHelper.trackEventAll("click_medicineman_editmedicineman_healthselect", paramsMap);
                    }
                });
            }
        };
        // The rows edit these working copies from the constructor.
        adapter.setData(contentList);
        recyclerView.setAdapter(adapter);

        contentView.findViewById(R.id.tv_close).setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                // Undoes label toggles before closing; answers and supplement text on the copies
                // are left as edited.
                restoreLabels();
                if (dialog != null) {
                    dismiss();
                }
            }
        });

        tvSubmit.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                // Labels are not restored here, so the selections made in the dialog stay on the
                // label objects passed to the listener.
                if (dialog != null) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onClickHealthInfoDialogSubmit(contentList);
                }
            }
        });

        dialog = DialogFactory.createDefaultDialog(context, contentView);
        // Cancelling goes through this listener rather than the close button, so it needs its own
        // restore.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                restoreLabels();
            }
        });
        return dialog;
    }

    /**
     * Writes each recorded select value back onto the same label object it was read from; labels
     * added after construction are not touched.
     */
    private void restoreLabels() {
        for (int i = 0; i < originalLabels.size(); i++) {
            originalLabels.get(i).setSelect(originalSelects.get(i));
        }
    }

    private void dismiss() {
        // Only dismisses a dialog still on screen; the fields are cleared either way, so later
        // clicks that check dialog skip dismiss.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        context = null;
    }

    /**
     * Cached after the first load and shared by every row.
     */
    Drawable selectedIcon;
    Drawable unselectedIcon;

    //设置用药项状态
    private void setAnswerIcons(TextView yes, TextView no, int answer) {
        // Bounds are set to each drawable's minimum size because setCompoundDrawables draws with
        // the bounds the drawable already has.
        if (selectedIcon == null || unselectedIcon == null) {
            selectedIcon = context.getResources().getDrawable(R.drawable.selected);
            unselectedIcon = context.getResources().getDrawable(R.drawable.unselected);
            selectedIcon.setBounds(0, 0, selectedIcon.getMinimumWidth(), selectedIcon.getMinimumHeight());
            unselectedIcon.setBounds(0, 0, unselectedIcon.getMinimumWidth(), unselectedIcon.getMinimumHeight());
        }
        // Answer 1 selects yes and 0 selects no; any other value, for example 2, leaves both
        // showing the unselected icon.
        yes.setCompoundDrawables(answer == 1 ? selectedIcon : unselectedIcon, null, null, null);
        no.setCompoundDrawables(answer == 0 ? selectedIcon : unselectedIcon, null, null, null);
    }

    /**
     * Receives contentList, with answers, supplement text and label selections as edited in the
     * dialog.
     */
    public interface OnSubmitListener {
        void onClickHealthInfoDialogSubmit(List<RxDrugLabelBean.ConsultSureBean.SureContentBean> sureContent);
    }
}
