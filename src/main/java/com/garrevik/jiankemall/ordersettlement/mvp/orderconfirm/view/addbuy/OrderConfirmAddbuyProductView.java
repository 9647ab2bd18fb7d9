/*
 * Renders one add-on product row on the order confirmation page: picture, name, packing, sale
 * price, struck-through original price, a checkbox for adding the item, and a quantity box with
 * minus and plus buttons. Checking, stepping and dialog entry send the row's position and a new
 * amount to OrderConfirmListener. Text in the quantity box is parsed into data.pAmount, which sets
 * the button states, capped at 200. Taps are also reported to analytics.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.addbuy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.dialog.BuyCountInputDialog;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.bean.JKOrderProduct;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmBaseView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能:订单确认页-加购商品
 */
public class OrderConfirmAddbuyProductView extends OrderConfirmBaseView<JKOrderProduct> {

    // 图片
    @BindView(R2.id.iv_product_pic)
    ImageView mPicIv;
    // 名字
    @BindView(R2.id.tv_product_name)
    TextView mNameTv;
    // 规格（包装）
    @BindView(R2.id.tv_product_specification)
    TextView mSpecificationTv;
    //售价
    @BindView(R2.id.tv_price)
    TextView mPriceTv;
    //原价
    @BindView(R2.id.tv_price_old)
    TextView mPriceOldTv;
    //加购勾选框
    @BindView(R2.id.cb_addbuy)
    CheckBox mAddbuyCb;
    //数量框
    @BindView(R2.id.lyt_amount)
    LinearLayout mAmountLyt;
    //数量减号
    @BindView(R2.id.iv_amount_decrease)
    ImageView mDecreaseIv;
    //数量加号
    @BindView(R2.id.iv_amount_increase)
    ImageView mIncreaseIv;
    //数量
    @BindView(R2.id.edt_amount)
    EditText mAmountEt;

    /**
     * Receives every amount change. When null, the checkbox only toggles the quantity box, and the
     * buttons and dialog do nothing.
     */
    private OrderConfirmListener listener;
    /**
     * Index handed back to the listener with each change so it can tell which add-on entry
     * changed. It is set once by the constructor.
     */
    private int position;


    @Override
    public void onDataBound(JKOrderProduct data) {
        bindProduct(data);
    }

    public OrderConfirmAddbuyProductView(Context context, int position, OrderConfirmListener listener) {
        super(context);
        this.position = position;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oc_addbuy_layout_product;
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        // Draws the original price with a strike-through. Setting it once here covers every later
        // bind of the same TextView.
        mPriceOldTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //加购勾选框点击监听
        mAddbuyCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Ignores a change that matches data.isAddbuy, such as bindProduct restoring the bean
            // state through setChecked, so only a real toggle tracks and notifies. This handler
            // never writes isAddbuy itself.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if ((isChecked && data.isAddbuy) || (!isChecked && !data.isAddbuy)) {
                    //选中状态没变化
                    return;
                }
                updateAmountVisibility(isChecked);
                trackClick(isChecked ? "\u9009\u62e9" : "\u53d6\u6d88\u9009\u62e9");
                if (listener != null) {
                    // Unchecking always sends 0. Checking keeps the current amount, or sends 1
                    // when it is 0; for example, pAmount 0 checked gives
                    // onAddbuyAmountEdit(position, 1, true).
                    int amount = data.pAmount;
                    if (!isChecked) {
                        amount = 0;
                    } else if (isChecked && amount == 0) {
                        amount = 1;
                    }
                    //通知订单信息页数据变化
                    listener.onAddbuyAmountEdit(position, amount, isChecked);
                    // Only adding shows a toast, and only when a listener exists.
                    if (isChecked) {
                        ToastUtils.show(context, "\u5df2\u4e3a\u60a8\u6dfb\u52a0\u52a0\u8d2d\u5546\u54c1\uff01\u8bf7\u6ce8\u610f\u5546\u54c1\u603b\u989d\u53d8\u5316");
                    }
                }
            }
        });
        //数量改变
        mAmountEt.addTextChangedListener(new TextWatcher() {
            // Only afterTextChanged does work; TextWatcher requires the other two callbacks.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Also runs when updateAmountVisibility sets the text, so the bean amount and the
            // button states follow whatever the box shows.
            @Override
            public void afterTextChanged(Editable editable) {
                //获取新输入的数量（用户输入）
                int amount = NumberParser.parseInt(editable.toString().trim());
                //设置数量
                data.pAmount = amount;
                //刷新按钮状态
                refreshAmountButtons();
            }
        });
    }

    /**
     * Handles taps on minus, plus and the quantity box, which the binding class wires up. It reads
     * data.pAmount but never writes it; the new amount only goes to the listener.
     */
    @OnClick({R2.id.iv_amount_decrease, R2.id.iv_amount_increase, R2.id.edt_amount})
    public void onClickView(View view) {
        int id = view.getId();
        // Without a listener no tap does anything, not even tracking.
        if (listener == null) {
            return;
        }
        //获取原数量
        int amount = data.pAmount;
        // Steps down by one from the bean amount; for example, 5 gives 4. Minus is disabled at 1
        // and below, and a disabled view gets no click.
        if (id == R.id.iv_amount_decrease) {
            trackClick("\u51cf");
            amount -= 1;
            //数量变化，通知orderconfim刷新数据
            listener.onAddbuyAmountEdit(position, amount, true);
        } else if (id == R.id.iv_amount_increase) {
            // Plus is disabled at 200 and above, so a step cannot start from there.
            trackClick("\u52a0");
            amount += 1;
            listener.onAddbuyAmountEdit(position, amount, true);
        } else if (id == R.id.edt_amount) {
            // Tapping the quantity box opens a count dialog, and its confirmed value goes to the
            // listener.
            final BuyCountInputDialog dialog = new BuyCountInputDialog(context);
            dialog.show(new BuyCountInputDialog.OnCountConfirmListener() {
                @Override
                public void onConfirm(int quantity) {
                    int amount = quantity;
                    // Caps the entered value at the same 200 limit as the buttons; for example,
                    // 350 becomes 200.
                    if (quantity > 200) {
                        amount = 200;
                    }
                    //数量变化，通知orderconfim刷新数据
                    listener.onAddbuyAmountEdit(position, amount, true);
                }
            });
            dialog.showDialog();
            //延迟200毫秒后在主线程处理键盘
            Timer timer = new Timer();
            // Shows the keyboard 200 ms later from a Timer thread. The call is posted back with
            // runOnUiThread because dialog views must be touched on the main thread, and this
            // relies on context being an Activity.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(context!=null){
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.showKeyboard();
                            }
                        });
                    }
                }
            }, 200);
        }
    }

    /**
     * Labels, picture and prices come from the product argument, while the amount text and button
     * states come from the inherited data field. The checkbox is set before
     * updateAmountVisibility, and a value that already matches data.isAddbuy triggers no listener
     * call.
     */
    public void bindProduct(JKOrderProduct product) {
        // A null product leaves the row as it was.
        if (product == null) {
            return;
        }
        //图片
        ImageLoader2.getInstance().load(context, mPicIv, product.pPicture);
        //名称
        mNameTv.setText(product.pName);
        //规格
        mSpecificationTv.setText("\u89c4\u683c\uff1a" + product.pPacking);
        //售价
        mPriceTv.setText("\u00a5" + StringUtils.formatPrice(product.pPrice));
        //市场价格--即原价
        String oldPrice = product.pMarketPrice;
        // An empty market price falls back to the sale price; for example, with pMarketPrice empty
        // and pPrice "12", the original price is 12, which equals the sale price and hides the
        // label.
        if (StringUtils.isEmpty(oldPrice)) {
            oldPrice = product.pPrice;
        }
        mPriceOldTv.setText("\u00a5" + StringUtils.formatPrice(oldPrice));
        // Compares both prices after NumberParser.parseInt. INVISIBLE keeps the label's space so
        // the row layout does not shift.
        if (NumberParser.parseInt(product.pPrice) >= NumberParser.parseInt(oldPrice)) {
            //售价>=原价，则隐藏原价
            mPriceOldTv.setVisibility(View.INVISIBLE);
        }
        //加购状态
        mAddbuyCb.setChecked(product.isAddbuy);
        //数量
        updateAmountVisibility(product.isAddbuy);
        //刷新按钮状态
        refreshAmountButtons();
    }

    /**
     * Shows the quantity box filled with data.pAmount when checked, or removes it from layout with
     * GONE otherwise. Setting the text also fires the TextWatcher.
     */
    private void updateAmountVisibility(boolean isChecked) {
        if (isChecked) {
            mAmountLyt.setVisibility(View.VISIBLE);
            mAmountEt.setText("" + data.pAmount);
        } else {
            mAmountLyt.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the 200 cap first. At 200 or more only plus is disabled; at 1 or less (for example 0
     * or 1) only minus is disabled; from 2 to 199 both are enabled.
     */
    private void refreshAmountButtons() {
        int amount = data.pAmount;
        if (amount >= 200) {
            //数量达到上限200，加按钮不可用
            updateButtonStates(true, false);
        } else if (amount <= 1) {
            //数量不大于1，减按钮不可用
            updateButtonStates(false, true);
        } else {
            updateButtonStates(true, true);//数量在1-200之间，加减按钮都可用
        }
    }

    /**
     * 更新加减按钮
     *
     * @param isDecreaseEnable 减按钮是否可用
     * @param isIncreaseEnable 加按钮是否可用
     */
    private void updateButtonStates(boolean isDecreaseEnable, boolean isIncreaseEnable) {
        // Disabling blocks clicks, and the matching disabled drawable shows that state, so both
        // must change together.
        mDecreaseIv.setEnabled(isDecreaseEnable);
        mIncreaseIv.setEnabled(isIncreaseEnable);

        int decreaseResId = isDecreaseEnable ? R.drawable.baselib_icon_decrease : R.drawable.baselib_icon_decrease_disable;
        int increaseResId = isIncreaseEnable ? R.drawable.baselib_icon_increase : R.drawable.baselib_icon_increase_disable;

        mDecreaseIv.setImageResource(decreaseResId);
        mIncreaseIv.setImageResource(increaseResId);
    }

    //埋点
    private void trackClick(String selectType) {
        // Without data there is nothing to report, so no event is sent.
        if (data == null) {
            return;
        }
        // The event carries the product name, code, the amount held in data at tap time (before
        // the listener reacts) and the action label.
        Map<String, Object> jo = new HashMap<String, Object>();
        jo.put("productName", data.pName);
        jo.put("productId", data.pCode);
        jo.put("selectNum", data.pAmount);
        jo.put("selectType", selectType);
        AnalyticsHelper.trackEventAll("click_ordersettle_addpurchase", jo);
    }
}
