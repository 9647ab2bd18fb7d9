/*
 * Runs an invoice-options screen where the user picks no invoice, a paper invoice or an electronic
 * one, a personal or business title, and a content category, then returns the choice to the
 * calling screen. Extras from the starting Intent seed the screen state and the UI, and an object
 * cache pre-fills the business fields. Each click updates the flag fields and then calls
 * showInvoiceContentBlock or hideInvoiceContentBlock to repaint. Confirming validates the input,
 * caches the business fields, logs analytics events and returns a fresh InvoiceInfoModel plus the
 * unchanged position as RESULT_OK. Back returns the model that came in, untouched.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.mvvm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.cache.ObjectCache;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.orderconfirm.model.InvoiceInfoModel;
import com.garrevik.jiankemall.newmodule.view.InvoiceDialog;
import com.garrevik.jiankemall.newmodule.view.MyImageSpan;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class AddInvoiceActivity extends BaseActivity {

    public static final String RECEIVER_NAME = "receiver_name";
    public static final String POSITION = "position";
    public static final String INVOICE_INFO = "invoice_info";

    /**
     * Holds the business name, taxpayer identifier and emails between visits. It is created in
     * initView, and readInvoiceInfo and saveInvoiceInfo skip their work while it is null.
     */
    private ObjectCache<InvoiceInfoModel> mSplashCache;
    /**
     * Screen state that onClick and initUI change and setBackResult reads. With the defaults, an
     * untouched screen is a closed invoice that would be paper and personal if opened.
     */
    private String receiverName = "";
    private boolean isOpenInvoice = false;
    private boolean isPaper = true;
    private boolean isPersonal = true;
    /**
     * 1 药品
     * 2 食品
     * 3 化妆品
     * 4 医疗器械
     */
    private String invoiceContent = "1";
    /**
     * Passed through unchanged from the incoming extras to every result, so the caller can tell
     * which entry the result belongs to.
     */
    private int position = 0;
    /**
     * Order matters: the icon at index i stands for content code i + 1, which is what
     * setInvoiceContent relies on.
     */
    private ArrayList<ImageView> invoiceContentList = new ArrayList<>();
    /**
     * Readable labels used only as values in the analytics events. They are not put into the
     * returned model.
     */
    private String invoiceType = "不开发票";
    private String invoiceTitle = "个人";
    private String invoiceStrContent = "药品";

    @BindView(R.id.et_personal_name)
    EditText personalNameEt;
    @BindView(R.id.et_business_name)
    EditText businessNameEt;
    @BindView(R.id.et_taxpayer_identifier)
    EditText taxpayerIdentifierEt;
    @BindView(R.id.et_receiver_emails)
    EditText receiverEmailsEt;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.btn_edit)
    Button editBtn;
    @BindView(R.id.iv_add_invoice)
    TextView addInvoiceIv;
    @BindView(R.id.btn_no_invoice)
    Button noInvoiceBtn;
    @BindView(R.id.btn_paper_invoice)
    Button paperInvoiceBtn;
    @BindView(R.id.btn_email_invoice)
    Button emailInvoiceBtn;
    @BindView(R.id.btn_invoice_sure)
    Button invoiceSureBtn;
    @BindView(R.id.ll_invoice_title)
    LinearLayout invoiceTitleLly;
    @BindView(R.id.ll_receiver_info)
    LinearLayout receiverInfoLly;
    @BindView(R.id.ll_business_info)
    LinearLayout businessInfoLly;
    @BindView(R.id.ll_invoice_content)
    LinearLayout invoiceContentLly;
    @BindView(R.id.iv_invoice_personal)
    ImageView invoicePersonalIv;
    @BindView(R.id.iv_invoice_business)
    ImageView invoiceBusinessIv;
    @BindView(R.id.iv_medicine)
    ImageView medicineIv;
    @BindView(R.id.iv_food)
    ImageView foodIv;
    @BindView(R.id.iv_makeup)
    ImageView makeupIv;
    @BindView(R.id.iv_medical_devices)
    ImageView medicalDevicesIv;

    /**
     * The model passed in by the caller. Back returns it as it is, and the no-invoice confirm
     * replaces it with a model whose type is "0".
     */
    private InvoiceInfoModel invoiceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView because initView touches the bound views.
        // readInvoiceInfo must come after initView because mSplashCache is created there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_invoice);
        ButterKnife.bind(this);
        initView();
        readInvoiceInfo();
    }

    private void initView() {
        invoiceContentList.add(medicineIv);
        invoiceContentList.add(foodIv);
        invoiceContentList.add(makeupIv);
        invoiceContentList.add(medicalDevicesIv);

        // With no extras, receiverName stays "" and invoiceInfo stays null, so initUI takes its
        // plain branch and only the defaults apply.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            receiverName = bundle.getString(RECEIVER_NAME);
            position = bundle.getInt(POSITION);
            invoiceInfo = (InvoiceInfoModel) bundle.getSerializable(INVOICE_INFO);
        }
        mSplashCache = new ObjectCache<>(InvoiceInfoModel.class);
        editBtn.setVisibility(View.GONE);
        backIv.setVisibility(View.VISIBLE);
        titleTv.setText("发票信息");
        MyImageSpan imageSpanReg = new MyImageSpan(this, R.drawable.instruction);
        // Two spaces are appended and the image span covers only the last character, so the icon
        // takes the place of the final space. For example, a 4-character text becomes length 6 and
        // the span covers index 5 to 6.
        String reg = addInvoiceIv.getText().toString() + "  ";
        int size = reg.length();
        SpannableString spannableStringReg = new SpannableString(reg);
        spannableStringReg.setSpan(imageSpanReg, size - 1, size, 256);
        addInvoiceIv.setText(spannableStringReg.subSequence(0, size));

        initUI();
    }

    private void initUI() {
        // Three cases: no incoming model or an empty type keeps the defaults, type "0" means no
        // invoice, and any other type opens an invoice.
        if (invoiceInfo != null && StringUtils.isNotEmpty(invoiceInfo.invoiceType)) {
            if ("0".equals(invoiceInfo.invoiceType)) {
                isOpenInvoice = false;
                invoiceType = "不开发票";
                if (StringUtils.isNotEmpty(receiverName)) {
                    personalNameEt.setText(receiverName);
                    personalNameEt.setSelection(receiverName.length());
                }
                noInvoiceBtn.setBackground(getResources().getDrawable(R.drawable.conner_btn_blue_normal_3dp));
                noInvoiceBtn.setTextColor(Color.parseColor("#2da2ff"));
                paperInvoiceBtn.setBackground(getResources().getDrawable(R.drawable.conner_btn_white_normal_3dp));
                paperInvoiceBtn.setTextColor(Color.parseColor("#444444"));
                emailInvoiceBtn.setBackground(getResources().getDrawable(R.drawable.conner_btn_white_normal_3dp));
                emailInvoiceBtn.setTextColor(Color.parseColor("#444444"));
                hideInvoiceContentBlock();
            } else {
                isOpenInvoice = true;
                // A type that is neither literal still opens the invoice but leaves isPaper at its
                // current value, true by default.
                if ("电子".equals(invoiceInfo.invoiceType)) {
                    isPaper = false;
                    invoiceType = "电子发票";
                } else if ("纸质".equals(invoiceInfo.invoiceType)) {
                    isPaper = true;
                    invoiceType = "纸质发票";
                }

                if ("个人".equals(invoiceInfo.invoiceTitle)) {
                    isPersonal = true;
                    invoiceTitle = "个人";
                } else if ("企业".equals(invoiceInfo.invoiceTitle)) {
                    isPersonal = false;
                    invoiceTitle = "企业";
                }

                // A business model stores the business name in consigneeName (see setBackResult),
                // so that name is only put into the personal field when the title is personal.
                // Otherwise the receiver name is used.
                if (isPersonal && StringUtils.isNotEmpty(invoiceInfo.consigneeName)) {
                    personalNameEt.setText(invoiceInfo.consigneeName);
                    personalNameEt.setSelection(invoiceInfo.consigneeName.length());
                } else if (StringUtils.isNotEmpty(receiverName)) {
                    personalNameEt.setText(receiverName);
                    personalNameEt.setSelection(receiverName.length());
                }

                showInvoiceContentBlock(isPaper, isPersonal);

                // The content must parse as an integer from 1 to 4. Other text throws
                // NumberFormatException, and other numbers throw from setInvoiceContent. For
                // example, "3" ticks the third icon and sets the label to the cosmetics entry.
                invoiceContent = invoiceInfo.content;
                if (StringUtils.isNotEmpty(invoiceContent)) {
                    setInvoiceContent(Integer.parseInt(invoiceContent));
                    if (Integer.parseInt(invoiceContent) == 1) {
                        invoiceStrContent = "药品";
                    } else if (Integer.parseInt(invoiceContent) == 2) {
                        invoiceStrContent = "食品";
                    } else if (Integer.parseInt(invoiceContent) == 3) {
                        invoiceStrContent = "化妆品";
                    } else if (Integer.parseInt(invoiceContent) == 4) {
                        invoiceStrContent = "医疗器械";
                    }
                }
            }
        } else {
            if (StringUtils.isNotEmpty(receiverName)) {
                personalNameEt.setText(receiverName);
                personalNameEt.setSelection(receiverName.length());
            }
        }
    }

    /**
     * Clears every tick and then ticks the chosen icon, so only one category is ever marked. For
     * example, index 2 ticks the second icon in the list and stores "2". The index is 1-based and
     * must be 1 to 4.
     */
    private void setInvoiceContent(int index) {
        for (int i = 0; i < invoiceContentList.size(); i++) {
            invoiceContentList.get(i).setImageResource(R.drawable.unselected);
        }
        invoiceContentList.get(index - 1).setImageResource(R.drawable.tick);
        invoiceContent = "" + index;
    }

    /**
     * Receiver info is hidden in both branches, so only the button styling differs between paper
     * and electronic. The blue drawable and #2da2ff text mark the chosen type button, and the
     * other two get the white drawable and #444444 text.
     */
    private void showInvoiceContentBlock(boolean isPaper, boolean isPersonal) {
        invoiceTitleLly.setVisibility(View.VISIBLE);
        invoiceContentLly.setVisibility(View.VISIBLE);

        if (isPaper) {
            receiverInfoLly.setVisibility(View.GONE);
            paperInvoiceBtn.setBackground(getResources().getDrawable(R.drawable.conner_btn_blue_normal_3dp));
            paperInvoiceBtn.setTextColor(Color.parseColor("#2da2ff"));
            emailInvoiceBtn.setBackground(getResources().getDrawable(R.drawable.conner_btn_white_normal_3dp));
            emailInvoiceBtn.setTextColor(Color.parseColor("#444444"));
            noInvoiceBtn.setBackground(getResources().getDrawable(R.drawable.conner_btn_white_normal_3dp));
            noInvoiceBtn.setTextColor(Color.parseColor("#444444"));
        } else {
            emailInvoiceBtn.setBackground(getResources().getDrawable(R.drawable.conner_btn_blue_normal_3dp));
            emailInvoiceBtn.setTextColor(Color.parseColor("#2da2ff"));
            paperInvoiceBtn.setBackground(getResources().getDrawable(R.drawable.conner_btn_white_normal_3dp));
            paperInvoiceBtn.setTextColor(Color.parseColor("#444444"));
            noInvoiceBtn.setBackground(getResources().getDrawable(R.drawable.conner_btn_white_normal_3dp));
            noInvoiceBtn.setTextColor(Color.parseColor("#444444"));
            receiverInfoLly.setVisibility(View.GONE);
        }

        // Only one of the personal-name field and the business-info block is visible at a time,
        // which matches the field that setBackResult reads for the chosen title.
        if (isPersonal) {
            invoicePersonalIv.setImageResource(R.drawable.tick);
            invoiceBusinessIv.setImageResource(R.drawable.unselected);
            personalNameEt.setVisibility(View.VISIBLE);
            businessInfoLly.setVisibility(View.GONE);
        } else {
            invoicePersonalIv.setImageResource(R.drawable.unselected);
            invoiceBusinessIv.setImageResource(R.drawable.tick);
            personalNameEt.setVisibility(View.GONE);
            businessInfoLly.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only hides the sections. The title and content choices stay in the fields, so picking paper
     * or electronic again shows them as they were. Callers restyle the type buttons themselves.
     */
    private void hideInvoiceContentBlock() {
        invoiceTitleLly.setVisibility(View.GONE);
        receiverInfoLly.setVisibility(View.GONE);
        invoiceContentLly.setVisibility(View.GONE);
    }


    private void readInvoiceInfo() {
        if (mSplashCache != null) {
            // Fills only the cached values that are non-empty and puts the cursor at the end of
            // each. initUI never writes these three fields, so the prefill does not conflict with
            // it.
            mSplashCache.readWithCallback(this, new ObjectCache.ReadCallback() {

                @Override
                public void readCacheComplete(Object object) {
                    if (object == null)
                        return;
                    InvoiceInfoModel model = (InvoiceInfoModel) object;
                    if (model != null) {
                        if (StringUtils.isNotEmpty(model.businessName)) {
                            businessNameEt.setText(model.businessName);
                            businessNameEt.setSelection(model.businessName.length());
                        }

                        if (StringUtils.isNotEmpty(model.taxpayerIdentifier)) {
                            taxpayerIdentifierEt.setText(model.taxpayerIdentifier);
                            taxpayerIdentifierEt.setSelection(model.taxpayerIdentifier.length());
                        }

                        if (StringUtils.isNotEmpty(model.receiverEmails)) {
                            receiverEmailsEt.setText(model.receiverEmails);
                            receiverEmailsEt.setSelection(model.receiverEmails.length());
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a new model each time, so a field left empty is stored without that value and
     * replaces the earlier cached one. Confirm calls this on both the personal and the business
     * path, so the cache always takes whatever the business fields hold.
     */
    private void saveInvoiceInfo() {
        if (mSplashCache != null) {
            InvoiceInfoModel model = new InvoiceInfoModel();
            if (businessNameEt != null && businessNameEt.getText() != null
                    && StringUtils.isNotEmpty(businessNameEt.getText().toString())) {
                model.businessName = businessNameEt.getText().toString();
            }

            if (taxpayerIdentifierEt != null && taxpayerIdentifierEt.getText() != null
                    && StringUtils.isNotEmpty(taxpayerIdentifierEt.getText().toString())) {
                // The taxpayer identifier is trimmed before it is stored. The name and the emails
                // are stored as typed.
                model.taxpayerIdentifier = taxpayerIdentifierEt.getText().toString().trim();
            }

            if (receiverEmailsEt != null && receiverEmailsEt.getText() != null
                    && StringUtils.isNotEmpty(receiverEmailsEt.getText().toString())) {
                model.receiverEmails = receiverEmailsEt.getText().toString();
            }

            mSplashCache.save(this, model);
        }
    }

    /**
     * Only sets the result. The caller finishes the screen afterwards. The type literals written
     * here are the ones initUI parses, so a returned model round-trips when it is passed back in.
     */
    private void setBackResult() {
        InvoiceInfoModel model = new InvoiceInfoModel();

        if (isPaper) {
            model.invoiceType = "纸质";
        } else {
            model.invoiceType = "电子";
        }

        model.content = invoiceContent;

        // consigneeName holds the personal name or the business name depending on the title. The
        // taxpayer identifier is set only for a business title.
        if (isPersonal) {
            model.invoiceTitle = "个人";
            if (personalNameEt != null && personalNameEt.getText() != null
                    && StringUtils.isNotEmpty(personalNameEt.getText().toString())) {
                model.consigneeName = personalNameEt.getText().toString();
            }
        } else {
            model.invoiceTitle = "企业";
            if (businessNameEt != null && businessNameEt.getText() != null
                    && StringUtils.isNotEmpty(businessNameEt.getText().toString())) {
                model.consigneeName = businessNameEt.getText().toString();
            }

            if (taxpayerIdentifierEt != null && taxpayerIdentifierEt.getText() != null
                    && StringUtils.isNotEmpty(taxpayerIdentifierEt.getText().toString())) {
                model.taxpayerIdentifier = taxpayerIdentifierEt.getText().toString().trim();
            }
        }
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        bundle.putSerializable(INVOICE_INFO,model);
        bundle.putInt(POSITION,position);
        intent.putExtras(bundle);
        this.setResult(RESULT_OK,intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key fully and returns true, so the default back handling never runs.
        // With no incoming model no result is set, and Android then reports the default cancelled
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(invoiceInfo!=null) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(INVOICE_INFO, invoiceInfo);
                bundle.putInt(POSITION, position);
                intent.putExtras(bundle);
                this.setResult(RESULT_OK, intent);
            }
            ActivityStackManager.getInstance().finishTopActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.iv_add_invoice, R.id.btn_no_invoice, R.id.btn_paper_invoice, R.id.btn_email_invoice,
            R.id.iv_medicine, R.id.iv_food, R.id.iv_makeup, R.id.iv_medical_devices, R.id.iv_invoice_personal,
            R.id.iv_invoice_business, R.id.btn_invoice_sure, R.id.iv_back})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_invoice:
                // Logs a page-view event and then shows the explanatory InvoiceDialog. No state
                // changes.
                CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "order_confirmation_bill_reminder");
                InvoiceDialog dialog = new InvoiceDialog(this);
                dialog.initDialog().show();
                break;
            // Applies the same styling as the "0" branch of initUI. Title and content state are
            // kept, so the screen can reopen them.
            case R.id.btn_no_invoice:
                invoiceType = "不开发票";
                isOpenInvoice = false;
                noInvoiceBtn.setBackground(getResources().getDrawable(R.drawable.conner_btn_blue_normal_3dp));
                noInvoiceBtn.setTextColor(Color.parseColor("#2da2ff"));
                paperInvoiceBtn.setBackground(getResources().getDrawable(R.drawable.conner_btn_white_normal_3dp));
                paperInvoiceBtn.setTextColor(Color.parseColor("#444444"));
                emailInvoiceBtn.setBackground(getResources().getDrawable(R.drawable.conner_btn_white_normal_3dp));
                emailInvoiceBtn.setTextColor(Color.parseColor("#444444"));
                hideInvoiceContentBlock();
                break;
            // Setting a type also reopens the invoice, so choosing paper or electronic after "no
            // invoice" undoes it.
            case R.id.btn_paper_invoice:
                invoiceType = "纸质发票";
                isPaper = true;
                isOpenInvoice = true;
                showInvoiceContentBlock(isPaper, isPersonal);
                break;
            case R.id.btn_email_invoice:
                invoiceType = "电子发票";
                isPaper = false;
                isOpenInvoice = true;
                showInvoiceContentBlock(isPaper, isPersonal);
                break;
            case R.id.iv_medicine:
                invoiceStrContent = "药品";
                setInvoiceContent(1);
                break;
            case R.id.iv_food:
                invoiceStrContent = "食品";
                setInvoiceContent(2);
                break;
            case R.id.iv_makeup:
                invoiceStrContent = "化妆品";
                setInvoiceContent(3);
                break;
            case R.id.iv_medical_devices:
                invoiceStrContent = "医疗器械";
                setInvoiceContent(4);
                break;
            // Only toggles the title. The type stays as it was, which is why isPaper is passed
            // back into showInvoiceContentBlock.
            case R.id.iv_invoice_personal:
                invoiceTitle = "个人";
                isPersonal = true;
                showInvoiceContentBlock(isPaper, isPersonal);
                break;
            case R.id.iv_invoice_business:
                invoiceTitle = "企业";
                isPersonal = false;
                showInvoiceContentBlock(isPaper, isPersonal);
                break;
            case R.id.btn_invoice_sure:
                // With the invoice closed, nothing is validated. The result is a model whose only
                // field set is type "0", which initUI reads as no invoice next time.
                if (!isOpenInvoice) {
                    CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(),"order_confirmation_bill_type", "发票类型", invoiceType);

                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putInt(POSITION,position);
                    invoiceInfo = new InvoiceInfoModel();
                    invoiceInfo.invoiceType = "0";
                    bundle.putSerializable(INVOICE_INFO,invoiceInfo);
                    intent.putExtras(bundle);
                    this.setResult(RESULT_OK,intent);
                    ActivityStackManager.getInstance().finishTopActivity();
                } else {
                    // Each failed check shows a message, logs the failure and records the click
                    // itself before returning, because an early return skips the trackViewOnClick
                    // call at the end of onClick.
                    if (isPersonal == false) {
                        if (businessNameEt.getText() == null || StringUtils.isEmpty(businessNameEt.getText().toString())) {
                            showToast("请填写企业全称");
                            CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "order_confirmation_bill_confirm", "提交状态", "请填写发票抬头");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else if (taxpayerIdentifierEt.getText() == null || StringUtils.isEmpty(taxpayerIdentifierEt.getText().toString())) {
                            showToast("请填写纳税人识别号");
                            CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "order_confirmation_bill_confirm", "提交状态", "请填写纳税人识别号");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else {

                            // The trimmed length must be 15, 18 or 20 before isValidTaxId is
                            // asked. A 17-character entry fails here, and surrounding spaces do
                            // not count toward the length. The validity check receives the text
                            // without trimming.
                            if (taxpayerIdentifierEt.getText().toString().trim().length() == 15 ||
                                    taxpayerIdentifierEt.getText().toString().trim().length() == 18 || taxpayerIdentifierEt.getText().toString().trim().length() == 20) {

                                if (!StringUtils.isValidTaxId(taxpayerIdentifierEt.getText().toString())) {
                                    CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "order_confirmation_bill_confirm", "提交状态", "请正确填写纳税人识别号");
                                    showToast("请正确填写纳税人识别号");
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                            } else {
                                CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "order_confirmation_bill_confirm", "提交状态", "请正确填写纳税人识别号");
                                showToast("请正确填写纳税人识别号");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            // The business path logs the events and then caches, while the
                            // personal path caches and then logs. In both, setBackResult must run
                            // before finishTopActivity so the result is in place when the screen
                            // closes.
                            invoiceUMCalculate();
                            saveInvoiceInfo();
                            setBackResult();
                            ActivityStackManager.getInstance().finishTopActivity();
                        }
                    } else {

                        // A personal title needs only a non-empty name. The business fields are
                        // not checked but are still written to the cache.
                        if (personalNameEt.getText() == null || StringUtils.isEmpty(personalNameEt.getText().toString())) {
                            showToast("请填写个人名称");
                            CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "order_confirmation_bill_confirm", "提交状态", "请填写发票抬头");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        saveInvoiceInfo();
                        invoiceUMCalculate();
                        setBackResult();
                        ActivityStackManager.getInstance().finishTopActivity();
                    }
                }

                break;
            case R.id.iv_back:
                // Behaves like the back key: it returns the incoming model unchanged if there was
                // one.
                if(invoiceInfo!=null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(INVOICE_INFO, invoiceInfo);
                    bundle.putInt(POSITION, position);
                    intent.putExtras(bundle);
                    this.setResult(RESULT_OK, intent);
                }
                ActivityStackManager.getInstance().finishTopActivity();
                break;
            default:
                break;
        }
        // Reached by every case that ends in break. The confirm failure paths returned earlier and
        // recorded the click themselves.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Logs four events with the current type, title and content labels and a success status.
     * Labels never touched keep their field defaults, so an untouched content choice is logged as
     * the medicine label.
     */
    private void invoiceUMCalculate() {
        CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "order_confirmation_bill_type", "发票类型", invoiceType);
        CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "order_confirmation_bill_title", "发票抬头", invoiceTitle);
        CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "order_confirmation_bill_content", "发票内容", invoiceStrContent);
        CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "order_confirmation_bill_confirm", "提交状态", "提交成功");
    }
}
