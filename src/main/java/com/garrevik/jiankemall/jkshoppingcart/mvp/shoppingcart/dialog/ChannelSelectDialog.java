/*
 * Builds a dialog that asks the user to pick one checkout category before settling. Each category
 * is shown either as a one-line row or as a row listing its product names. createDialog inflates
 * the layout, wires the backdrop, cancel and OK buttons, pre-marks the first category and adds one
 * row per non-null category. Every row click goes through selectCategory, which keeps at most one
 * checked icon and one isSelect flag, tracked in selectedIcon and selectedCategory. OK passes
 * selectedCategory to the SelectCallback, cancel calls onCancel, and a backdrop tap only
 * dismisses.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartConfirmBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Title:ChannelSelectDialog
 * Description: 结算商品分类选择弹框
 */
public class ChannelSelectDialog {
    private Dialog dialog;
    private Context context;
    /**
     * Same list object the caller passed in; createDialog and selectCategory change the isSelect
     * flags of its elements, so the caller's categories reflect the final choice.
     */
    private List<ShoppingCartConfirmBean.ProductCategory> categories;
    /**
     * Chosen category, or null before any row is selected; the OK handler will not confirm while
     * it is null.
     */
    private ShoppingCartConfirmBean.ProductCategory selectedCategory;
    /**
     * Check icon of the selected row, kept so the next selection can switch it back to unchecked.
     */
    private ImageView selectedIcon;
    private ShoppingCartConfirmBean confirmBean;

    public ChannelSelectDialog(Context context, ShoppingCartConfirmBean bean,
                               List<ShoppingCartConfirmBean.ProductCategory> cfmChannels) {
        this.context = context;
        this.confirmBean = bean;
        this.categories = cfmChannels;
    }

    /**
     * Creates a new Dialog on every call and stores it in dialog, replacing any earlier one.
     * selectedCategory is not reset here, but building rows with a preset isSelect flag moves the
     * selection through selectCategory.
     */
    public Dialog createDialog(final SelectCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.shoppingcart_dialog_chananorglobalorotc_select, null);
        TextView llTitle = (TextView) view.findViewById(R.id.tv_title);
        // The layout's own title text stays unless the bean carries a non-empty message.
        if (confirmBean != null && StringUtils.isNotEmpty(confirmBean.message)) {
            llTitle.setText(confirmBean.message);
        }
        LinearLayout llDialog = (LinearLayout) view.findViewById(R.id.ly_dialog);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);

        Button btnOK = (Button) view.findViewById(R.id.btn_ok);

        // Tapping the outer container closes the dialog without reaching the callback.
        llDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissDialog();
                if (callback != null) {
                    callback.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no selection, a toast is shown and the dialog stays open.
                if (selectedCategory != null) {
                    dismissDialog();
                    if (callback != null) {
                        callback.onConfirm(selectedCategory);
                    }
                } else {
                    ToastUtils.show("\u8bf7\u9009\u62e9\u4e0b\u7ed3\u7b97\u5546\u54c1");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        LinearLayout lyRoot = (LinearLayout) view.findViewById(R.id.ly_content);

        // Marking the first category before the rows are built makes its row call selectCategory
        // during creation, so the dialog opens with a default choice. A later category that
        // arrives with isSelect already true is built afterwards and takes over, because
        // selectCategory clears the earlier one. For example, flags [set, -, set] end with the
        // third row checked.
        if (CollectionUtils.isListNotEmpty(categories)) {
            ShoppingCartConfirmBean.ProductCategory firstCategory = categories.get(0);
            if (firstCategory != null) {
                firstCategory.isSelect = true;
            }
            for (ShoppingCartConfirmBean.ProductCategory category : categories) {
                if (category != null) {
                    View child = createCategoryView(category);
                    if (child != null) {
                        lyRoot.addView(child);
                    }
                }
            }
        }

        dialog = new Dialog(context, R.style.ShoppingCartDialogStyle);
        // Back press can close the dialog, but no cancel listener is registered, so
        // SelectCallback.onCancel is not called on that path.
        dialog.setCancelable(true);
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * Dismisses only while the dialog is showing and then drops the reference, so a second click
     * after dismissal does nothing; showing again needs another createDialog call.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Receives the user's decision; onConfirm only ever gets a non-null category because the OK
     * handler checks first.
     */
    public interface SelectCallback {
        void onConfirm(ShoppingCartConfirmBean.ProductCategory category);

        void onCancel();
    }

    /**
     * 填充药品名称列表<br>
     * 填充规则：<br>
     * 1.如maxShowNumber<=0,认为是服务端没有返回此数据，默认最多显示3个产品名称<br>
     * 2.如maxShowNumber>0，最多显示 maxShowNumber 个产品名称，超出时追加 ...... (几件)<br>
     * 3.最后一个产品名称后追加 (几件)<br>
     */
    private void fillProductNames(LinearLayout ly, List<ShoppingCartConfirmBean.ConfirmProduct> products, int maxShowNumber, int categoryAmount) {
        if (ly == null || products == null || products.size() <= 0) {
            return;
        }
        // maxIndex marks the last product, which is the only one that can get the amount suffix
        // without overflow.
        int maxIndex = products.size() - 1;
        // showNums is the last index printed as a plain name. maxShowNumber 4 gives 3, so indices
        // 0 to 3 appear; a value of 0 or below gives 2, which means three names.
        int showNums = 2;
        if (maxShowNumber > 0) {
            showNums = maxShowNumber - 1;
        } else {
            showNums = 2;
        }

        int count = products.size();
        ShoppingCartConfirmBean.ConfirmProduct product = null;
        // Trace with five products, maxShowNumber 0 and categoryAmount 9: indices 0, 1 and 2 add
        // plain names, then index 3 exceeds showNums, so an ellipsis line carrying 9 is added and
        // the loop stops. With exactly three products, index 2 equals maxIndex and the amount is
        // appended to that name instead.
        for (int i = 0; i < count; i++) {
            product = products.get(i);
            if (product == null) {
                continue;
            }
            String drugName = product.productName;
            // This check comes before the last-item check, so when the list is longer than the
            // shown count no name gets the amount suffix; the ellipsis line carries it instead.
            if (i > showNums) {
                TextView tv = createNameView("...... (" + categoryAmount + "\u4ef6)");
                ly.addView(tv);
                break;
            }
            if (i == maxIndex) {
                // 最后一项截断过长的名称并追加件数
                if (drugName.length() > 13) {
                    drugName = drugName.substring(0, 12) + "...";
                }
                TextView tv = createNameView(drugName + " (" + categoryAmount + "\u4ef6)");
                ly.addView(tv);
                break;
            }
            TextView tv = createNameView(drugName);
            ly.addView(tv);
        }
    }

    /**
     * Builds one product-name line; setSingleLine keeps names that fillProductNames does not
     * shorten on a single line.
     */
    private TextView createNameView(String name) {
        TextView tv = new TextView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        tv.setTextColor(0xff333333);
        tv.setPadding(0, CommonUtils2.dp2px(context, 5.0F), 0, 0);
        tv.setText(name);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv.setSingleLine();
        return tv;
    }

    /**
     * A null image is ignored, which lets selectCategory reset selectedIcon before any row has
     * been selected.
     */
    private void setCheckIcon(ImageView img, boolean checked) {
        if (img != null) {
            if (checked) {
                img.setImageResource(R.drawable.shoppingcart_new_checked);
            } else {
                img.setImageResource(R.drawable.shoppingcart_new_unchecked);
            }
        }
    }

    /**
     * Picks the row layout by isShowDetail: detail rows list product names, and other rows show
     * the category name and amount on one line.
     */
    private View createCategoryView(final ShoppingCartConfirmBean.ProductCategory category) {
        if (category != null) {
            if (category.isShowDetail) {
                return createProductCategoryView(category);
            } else {
                return createSingleCategoryView(category);
            }
        }
        return null;
    }

    private View createSingleCategoryView(final ShoppingCartConfirmBean.ProductCategory category) {
        if (category == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.shoppingcart_dialog_item_confirm_select_category, null);
        TextView tvContext = (TextView) view.findViewById(R.id.tv_context);
        // The label is the category name followed by the amount and a fixed suffix in parentheses.
        tvContext.setText(category.categoryName + " (" + category.amount + "\u4ef6)");

        final ImageView imgSelect = (ImageView) view.findViewById(R.id.iv_select);
        LinearLayout lySelect = (LinearLayout) view.findViewById(R.id.ly_select_item);
        lySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                selectCategory(imgSelect, category);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Replays a preset selection while building, so this row's icon is checked and the
        // category becomes selectedCategory.
        if (category.isSelect) {
            selectCategory(imgSelect, category);
        }
        return view;
    }

    private View createProductCategoryView(final ShoppingCartConfirmBean.ProductCategory category) {
        if (category == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.shoppingcart_dialog_item_confirm_select_product, null);
        LinearLayout lyDrugNames = (LinearLayout) view.findViewById(R.id.ly_select_drugs);
        // Names are filled before the click handler is wired; a null or empty cartProducts leaves
        // the container empty.
        fillProductNames(lyDrugNames, category.cartProducts, category.maxShowNumber, category.amount);
        final ImageView imgSelect = (ImageView) view.findViewById(R.id.iv_select);
        LinearLayout lySelect = (LinearLayout) view.findViewById(R.id.ly_select_item);
        lySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                selectCategory(imgSelect, category);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (category.isSelect) {
            selectCategory(imgSelect, category);
        }
        return view;
    }

    /**
     * Moves the single selection: unchecks the previous icon, checks the new one and moves the
     * isSelect flag from the old category to the new. Reselecting the same row leaves it checked,
     * because it is unchecked and then rechecked in sequence.
     */
    private void selectCategory(ImageView icon, ShoppingCartConfirmBean.ProductCategory category) {
        if (icon == null || category == null) {
            return;
        }
        setCheckIcon(selectedIcon, false);
        selectedIcon = icon;
        setCheckIcon(selectedIcon, true);
        if (selectedCategory != null) {
            selectedCategory.isSelect = false;
        }
        selectedCategory = category;
        if (selectedCategory != null) {
            selectedCategory.isSelect = true;
        }
    }
}
