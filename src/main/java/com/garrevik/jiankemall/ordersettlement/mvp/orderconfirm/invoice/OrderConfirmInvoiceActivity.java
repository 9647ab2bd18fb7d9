/*
 * Edits the invoice choice for an order: type (none, email or paper), recipient (personal or
 * business) and content (goods detail or a category). initData reads the incoming JKInvoiceInfo,
 * and refreshInvoiceView turns its fields into the selected state of buttons and views;
 * restoreBusinessInfo then fills the business fields from a per-token local cache. From then on
 * the choice exists only as view selection plus the radio group's tag, which onCheckedChanged
 * sets. submitInvoice reads these back, validates the input, caches business details and returns a
 * new JKInvoiceInfo as the result.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.invoice;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ACacheUtils;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CenteredImageSpan;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceContent;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/***
 * 发票信息
 */
public class OrderConfirmInvoiceActivity extends JKTitleBarBaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The incoming invoice and the returned one travel under this same key.
     */
    public static final String EXTRA_INVOICE_INFO = "invoice_info";
    public static final String EXTRA_RECEIVER_NAME = "receiver_name";
    /**
     * Created lazily in restoreBusinessInfo; submitInvoice writes to it without a null check, so
     * it relies on that earlier call.
     */
    private ACacheUtils invoiceCache;//发票缓存
    private JKInvoiceInfo invoiceInfo;

    @BindView(R2.id.tv_invoice_tip)
    TextView mInvoiceTipTv;//发票提示

    @BindView(R2.id.btn_email_invoice)
    Button mEmailInvoiceBtn;//电子发票
    @BindView(R2.id.btn_paper_invoice)
    Button mPaperInvoiceBtn;//纸质普通发票
    @BindView(R2.id.btn_no_invoice)
    Button mNoInvoiceBtn;//不开发票
    @BindView(R2.id.iv_invoice_personal)
    ImageView mInvoicePersonalIv;//个人发票
    @BindView(R2.id.iv_invoice_business)
    ImageView mInvoiceBusinessIv;//企业发票
    @BindView(R2.id.tv_invoice_personal)
    TextView mTvInvoicePersonal;

    @BindView(R2.id.et_personal_name)
    EditText mPersonalNameEt;//个人发票名称
    @BindView(R2.id.et_email_personal)
    EditText mPersonalEmailEt;//个人发票邮箱
    @BindView(R2.id.et_business_name)
    EditText mBussinessNameEt;//企业名称
    @BindView(R2.id.et_business_tax_payer)
    EditText mBussinessTaxPayerEt;//企业购纳税人识别号码
    @BindView(R2.id.et_email_bussiness)
    EditText mBussinessEmailEt;//企业发票邮箱
    @BindView(R2.id.bussiness_title)
    View mBussinessTitleView;//抬头

    @BindView(R2.id.tv_content_detail)
    TextView mContentDetailTv;//发票内容明细标签
    @BindView(R2.id.tv_content_type)
    TextView mContentTypeTv;//发票内容类型标签
    @BindView(R2.id.btn_medicine)
    RadioButton mMedicineRb;//发票内容药品选择
    @BindView(R2.id.btn_food)
    RadioButton mFoodRb;//发票内容食品选择
    @BindView(R2.id.btn_cosmetics)
    RadioButton mCosmeticsRb;//发票内容美妆选择
    @BindView(R2.id.btn_medical_divices)
    RadioButton mMedicalDivicesRb;//发票内容选择
    @BindView(R2.id.btn_goods_detail)
    RadioButton mGoodsDetailRb;//发票内容选择
    @BindView(R2.id.ll_content_type)
    LinearLayout mContentTypeLyt;//发票内容类型分类

    @BindView(R2.id.ll_invoice_title)
    View mInvoiceTitleView;//发票抬头
    @BindView(R2.id.bussiness_content)
    View mInvoiceContentView;//发票内容
    @BindView(R2.id.rg_invoice_content_type)
    RadioGroup mInvoiceContentTypeRg;//发票内容类型


    @Override
    public int getChildrenViewId() {
        return R.layout.orderconfirm_activity_invoice;
    }


    @Override
    protected void initView() {
        super.initView();
        setJKTitleText("发票信息");
        // The group's tag is set only by this listener, and submitInvoice reads the tag, so the
        // listener has to be in place before any check() call.
        mInvoiceContentTypeRg.setOnCheckedChangeListener(this);
        showInvoiceTip();
    }

    @Override
    protected void initData() {
        super.initData();

        if (getIntent() != null) {
            invoiceInfo = (JKInvoiceInfo) getIntent().getSerializableExtra(EXTRA_INVOICE_INFO);
        }

        refreshInvoiceView();
    }

    @Override
    protected void onDestroy() {
        if (invoiceCache != null) {
            invoiceCache = null;
        }
        super.onDestroy();
    }

    private void refreshInvoiceView() {
        // invoiceType "0", empty or null means no invoice; the defaults then are personal
        // recipient, detail content and medicine pre-checked.
        if (invoiceInfo == null || StringUtils.isEmpty(invoiceInfo.invoiceType) || "0".equals(invoiceInfo.invoiceType)) {
            selectInvoiceType(mNoInvoiceBtn);
            selectRecipientType(mInvoicePersonalIv);
            selectContentView(mContentDetailTv);
            // Pre-checking a category makes sure the group tag is non-null even while detail is
            // the selected content.
            mInvoiceContentTypeRg.check(mMedicineRb.getId());
            if (invoiceInfo != null) {
                fillPersonalName(invoiceInfo.mReceiverName);
            }
        } else {
            // "1" is email; any other non-zero value is treated as paper.
            if ("1".equals(invoiceInfo.invoiceType)) {
                selectInvoiceType(mEmailInvoiceBtn);
            } else {
                selectInvoiceType(mPaperInvoiceBtn);
            }

            // consigneeType "1" is personal; any other value, including null, selects business.
            if ("1".equals(invoiceInfo.consigneeType)) {//个人
                selectRecipientType(mInvoicePersonalIv);
                if (StringUtils.isNotEmpty(invoiceInfo.consigneeName)) {
                    fillPersonalName(invoiceInfo.consigneeName);
                } else {
                    fillPersonalName(invoiceInfo.mReceiverName);
                }
            } else {//企业
                // The receiver name is still put into the personal field, so it is there if the
                // user switches to personal.
                selectRecipientType(mInvoiceBusinessIv);
                fillPersonalName(invoiceInfo.mReceiverName);
            }

            // The four category values show the category layout with their radio checked, while
            // goods detail selects the detail label.
            switch (invoiceInfo.getInvoiceContent()) {
                case MEDICINE:
                    selectContentView(mContentTypeTv);
                    mInvoiceContentTypeRg.check(mMedicineRb.getId());
                    break;
                case FOOD:
                    selectContentView(mContentTypeTv);
                    mInvoiceContentTypeRg.check(mFoodRb.getId());
                    break;
                case COSMETICS:
                    selectContentView(mContentTypeTv);
                    mInvoiceContentTypeRg.check(mCosmeticsRb.getId());
                    break;
                case MEDICAL_DEVICES:
                    selectContentView(mContentTypeTv);
                    mInvoiceContentTypeRg.check(mMedicalDivicesRb.getId());
                    break;
                case GOODS_DETAIL:
                    selectContentView(mContentDetailTv);
                    mInvoiceContentTypeRg.check(mGoodsDetailRb.getId());
                    break;

            }
        }
        // Runs on every path, so cached business details overwrite the business fields whatever
        // invoice came in.
        restoreBusinessInfo();
    }


    /**
     * The two content labels are mutually exclusive, and the category radio row is shown only
     * while the type label is selected.
     */
    private void selectContentView(TextView textView) {
        if (textView == null) return;
        mContentDetailTv.setSelected(false);
        mContentTypeTv.setSelected(false);
        if (textView == mContentTypeTv) {
            mContentTypeLyt.setVisibility(View.VISIBLE);
        } else {
            mContentTypeLyt.setVisibility(View.GONE);
        }
        textView.setSelected(true);
    }

    /**
     * 个人发票填入姓名
     */
    private void fillPersonalName(String name) {
        // An empty name skips the email as well, so consigneeEmail is filled only together with a
        // name.
        if (StringUtils.isEmpty(name)) return;
        mPersonalNameEt.setText(name);
        mPersonalNameEt.setSelection(name.length());
        if (invoiceInfo != null && StringUtils.isNotEmpty(invoiceInfo.consigneeEmail)) {
            mPersonalEmailEt.setText(invoiceInfo.consigneeEmail);
        }
    }

    /**
     * 恢复本地公司信息的缓存
     */
    private void restoreBusinessInfo() {
        if (invoiceCache == null) invoiceCache = ACacheUtils.get(mContext);
        // Keyed by access token; submitInvoice writes under the same key, so each token sees only
        // its own last business invoice.
        JKInvoiceInfo info = (JKInvoiceInfo) invoiceCache.getAsObject("user_invoice_" + AppPreferences.getAccessToken(mContext));
        if (info == null) return;

        mBussinessNameEt.setText(info.businessName);
        mBussinessTaxPayerEt.setText(info.taxpayerIdentifier);
        // The cached consigneeEmail goes into the business email field, matching how submitInvoice
        // stores emailStr1 for business.
        mBussinessEmailEt.setText(info.consigneeEmail);
    }


    @OnClick(value = {R2.id.btn_no_invoice,
            R2.id.btn_email_invoice,
            R2.id.btn_paper_invoice,
            R2.id.iv_invoice_personal,
            R2.id.iv_invoice_business,
            R2.id.tv_invoice_personal,
            R2.id.tv_invoice_business,
            R2.id.btn_invoice_sure,
            R2.id.tv_content_detail,
            R2.id.tv_content_type})
    void onClickView(View view) {
        if (view.getId() == R.id.btn_no_invoice) {
            selectInvoiceType(mNoInvoiceBtn);
        } else if (view.getId() == R.id.btn_email_invoice) {
            selectInvoiceType(mEmailInvoiceBtn);
        } else if (view.getId() == R.id.btn_paper_invoice) {
            // Paper forces a business recipient; updateInvoiceTypeStyle has already disabled the
            // personal icon.
            selectInvoiceType(mPaperInvoiceBtn);
            selectRecipientType(mInvoiceBusinessIv);
        } else if (view.getId() == R.id.btn_invoice_sure) {
            submitInvoice();
        } else if ((view.getId() == R.id.iv_invoice_personal || view.getId() == R.id.tv_invoice_personal)
                && !mPaperInvoiceBtn.isSelected()) {
            selectRecipientType(mInvoicePersonalIv);
        } else if (view.getId() == R.id.iv_invoice_business || view.getId() == R.id.tv_invoice_business) {
            selectRecipientType(mInvoiceBusinessIv);
        } else if (view.getId() == R.id.tv_content_detail) {
            selectContentView(mContentDetailTv);
        } else if (view.getId() == R.id.tv_content_type) {
            selectContentView(mContentTypeTv);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio id maps to a JKInvoiceContent value stored as the group tag; an id outside
        // the five leaves the old tag in place.
        if (checkedId == mMedicineRb.getId()) {
            mInvoiceContentTypeRg.setTag(JKInvoiceContent.MEDICINE);
        } else if (checkedId == mFoodRb.getId()) {
            mInvoiceContentTypeRg.setTag(JKInvoiceContent.FOOD);
        } else if (checkedId == mCosmeticsRb.getId()) {
            mInvoiceContentTypeRg.setTag(JKInvoiceContent.COSMETICS);
        } else if (checkedId == mMedicalDivicesRb.getId()) {
            mInvoiceContentTypeRg.setTag(JKInvoiceContent.MEDICAL_DEVICES);
        } else if (checkedId == mGoodsDetailRb.getId()) {
            mInvoiceContentTypeRg.setTag(JKInvoiceContent.GOODS_DETAIL);
        }

        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }


    /**
     * 选择发票类型
     *
     * @param button Button
     */
    private void selectInvoiceType(Button button) {
        // The three type buttons behave as a single choice: all are cleared, then the given one is
        // selected.
        if (button == null) return;
        mNoInvoiceBtn.setSelected(false);
        mEmailInvoiceBtn.setSelected(false);
        mPaperInvoiceBtn.setSelected(false);
        button.setSelected(true);
        // Choosing no invoice hides both the title and content sections; choosing either type
        // shows them again.
        if (button == mNoInvoiceBtn) {
            // Choosing no invoice hides the content view; choosing a type again shows it.
            mInvoiceTitleView.setVisibility(View.GONE);
            mInvoiceContentView.setVisibility(View.GONE);
        } else {
            mInvoiceTitleView.setVisibility(View.VISIBLE);
            mInvoiceContentView.setVisibility(View.VISIBLE);
        }
        updateInvoiceTypeStyle(button);
    }

    private void updateInvoiceTypeStyle(Button button) {
        // Paper greys out the personal label and swaps its icon; every other type restores the
        // normal look and makes the icon clickable again.
        if (button == mPaperInvoiceBtn) {
            mTvInvoicePersonal.setTextColor(Color.LTGRAY);
            mInvoicePersonalIv.setImageResource(R.drawable.cannot_choose);
            // The icon is made unclickable; onClickView ignores the personal text label while
            // paper is selected.
            mInvoicePersonalIv.setClickable(false);
        } else {
            mTvInvoicePersonal.setTextColor(Color.DKGRAY);
            mInvoicePersonalIv.setImageResource(R.drawable.baselib_item_check_selector);
            mInvoicePersonalIv.setClickable(true);
        }
    }

    /**
     * 发票抬头选择：个人/企业
     */
    private void selectRecipientType(ImageView imageView) {
        // Personal shows the name and email inputs and hides the business title block; business
        // does the reverse.
        if (imageView == null) return;
        mInvoicePersonalIv.setSelected(false);
        mInvoiceBusinessIv.setSelected(false);
        imageView.setSelected(true);
        if (imageView == mInvoicePersonalIv) {
            mPersonalNameEt.setVisibility(View.VISIBLE);
            mPersonalEmailEt.setVisibility(View.VISIBLE);
            mBussinessTitleView.setVisibility(View.GONE);
        } else {
            mPersonalNameEt.setVisibility(View.GONE);
            mPersonalEmailEt.setVisibility(View.GONE);
            mBussinessTitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 发票信息提示
     */
    private void showInvoiceTip() {
        // Two spaces are appended and the last one is replaced by the icon. For example, "abc"
        // becomes "abc  " with length 5, so the span covers index 4 to 5 and one space remains as
        // a gap.
        String imageTag = "  ";
        String string = mInvoiceTipTv.getText().toString() + imageTag;
        int length = string.length();
        SpannableString spannableString = new SpannableString(string);
        CenteredImageSpan imageSpan = new CenteredImageSpan(mContext, R.drawable.invoice_instruction, 1);
        // The icon is drawn 10dp square, converted to pixels for the current density.
        imageSpan.setSize(CommonUtils2.dp2px(mContext, 10.0F), CommonUtils2.dp2px(mContext, 10.0F));
        spannableString.setSpan(imageSpan, length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mInvoiceTipTv.setText(spannableString);
    }

    /**
     * 提交
     */
    private void submitInvoice() {
        // A fresh object is returned; only mMerchantId is copied from the incoming invoice, and
        // other incoming fields are not carried over.
        JKInvoiceInfo invoiceInfo = new JKInvoiceInfo();
        if (this.invoiceInfo != null)
            invoiceInfo.mMerchantId = this.invoiceInfo.mMerchantId;
        invoiceInfo.invoiceType = "0";//默认不开发票
        // With no invoice selected, validation is skipped and only invoiceType "0" and the
        // merchant id go back.
        if (!mNoInvoiceBtn.isSelected()) {
            String nameStr = mPersonalNameEt.getText().toString().trim();
            String emailStr = mPersonalEmailEt.getText().toString().trim();

            String nameStr1 = mBussinessNameEt.getText().toString().trim();
            String idNumber = mBussinessTaxPayerEt.getText().toString().trim();
            String emailStr1 = mBussinessEmailEt.getText().toString().trim();

            // selectRecipientType keeps exactly one recipient selected, so only one of these two
            // blocks fills the result.
            if (mInvoicePersonalIv.isSelected()) {//个人
                if (StringUtils.isEmpty(nameStr)) {
                    ToastUtils.show(mContext, "请填写个人名称");
                    return;
                } else {
                    invoiceInfo.consigneeType = "1";
                    invoiceInfo.consigneeName = nameStr;
                    invoiceInfo.consigneeEmail = emailStr;
                }
            }
            if (mInvoiceBusinessIv.isSelected()) {//企业
                if (StringUtils.isEmpty(nameStr1)) {
                    ToastUtils.show(mContext, "请填写企业全称");
                    return;
                } else {
                    // A business name for which MedicalGoodsChecker.isMedicalGoods returns true is
                    // rejected before the tax number is checked.
                    if (MedicalGoodsChecker.isMedicalGoods(nameStr1)) {//包含药品无法开具企业发票
                        ToastUtils.show(mContext, "由于您的企业涉及药品售卖，无法开具企业发票");
                        return;
                    }
                }
                if (StringUtils.isEmpty(idNumber)) {
                    ToastUtils.show(mContext, "请填写纳税人识别号");
                    return;
                } else {
                    // The tax number must be alphanumeric and 15 to 20 characters long, e.g. 18
                    // characters pass and 14 fail.
                    if (!StringUtils.isAlphanumeric(idNumber)
                            || idNumber.length() < 15
                            || idNumber.length() > 20) {
                        ToastUtils.show(mContext, "请正确填写纳税人识别号");
                        return;
                    }
                    invoiceInfo.consigneeType = "2";
                    invoiceInfo.businessName = nameStr1;
                    invoiceInfo.consigneeName = nameStr1;
                    invoiceInfo.taxpayerIdentifier = idNumber;
                    invoiceInfo.consigneeEmail = emailStr1;
                }
            }

            // These codes mirror refreshInvoiceView: "1" is email and "2" is paper.
            if (mEmailInvoiceBtn.isSelected()) {
                invoiceInfo.invoiceType = "1";
            } else {
                invoiceInfo.invoiceType = "2";
            }

            if (mContentDetailTv.isSelected()) {
                invoiceInfo.content = JKInvoiceContent.GOODS_DETAIL.content;
            } else {
                // Relies on the tag set by onCheckedChanged; refreshInvoiceView always checks a
                // radio, so the tag is expected to be present here.
                JKInvoiceContent content = (JKInvoiceContent) mInvoiceContentTypeRg.getTag();
                invoiceInfo.content = content.content;
            }

            // Only business details are cached, under the key restoreBusinessInfo reads, so the
            // next visit pre-fills them.
            if (mInvoiceBusinessIv.isSelected()) {
                invoiceCache.put("user_invoice_" + AppPreferences.getAccessToken(mContext), invoiceInfo);
            }
        }

        Intent intent = new Intent();
        intent.putExtra(EXTRA_INVOICE_INFO, invoiceInfo);
        setResult(RESULT_OK, intent);
        // Closes through ActivityStackManager rather than finish(), after the result has been set.
        ActivityStackManager.getInstance().finishTopActivity();
    }

}
