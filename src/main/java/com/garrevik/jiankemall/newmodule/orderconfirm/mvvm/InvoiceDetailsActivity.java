/*
 * Shows an electronic invoice and lets the user email it for an order. onCreate reads the invoice
 * URL and order id from the intent extras. A background thread downloads the PDF into one fixed
 * local file and posts a call to the main thread to show it in SuperFileView. The email field
 * enables the send control while it has text, and starts from the saved address. A send checks the
 * address, saves it and posts it with the order code. Every outcome ends in onLoadFinish, which
 * hides the spinners, clears the send-in-progress flag and toasts a message.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.mvvm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.orderconfirm.SuperFileView;
import com.garrevik.jiankemall.newmodule.orderconfirm.model.InvoiceSendEmailResponse;
import com.garrevik.jiankemall.newmodule.utils.Utils;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子发票预览
 */
public class InvoiceDetailsActivity extends BaseActivity {
  /**
   * Intent extra key for the order id. The invoice URL is read under the literal key "url".
   */
  public static final String EXTRA_ORDER_ID = "extra_order_id";
  @BindView(R.id.et_email)
  EditText mEtEmail;
  @BindView(R.id.btn_back)
  ImageView btnBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.superFileView)
  SuperFileView mSuperFileView;
  @BindView(R.id.tv_send)
  TextView mTvSend;
  @BindView(R.id.pb_loading)
  View pb_loading;
  /**
   * Each download writes the same invoice.pdf path, so a new download overwrites the previous
   * file.
   */
  public File mFile;
  /**
   * mConn and mIs are written by the download thread and read again by closeStream from onDestroy
   * on the main thread.
   */
  public HttpURLConnection mConn;
  public InputStream mIs;
  /**
   * Becomes null if the extras lack "url". new URL then throws inside the download thread, which
   * reports it through downLoadFailed.
   */
  private String pdfUrl = "";
  private String mOrderId;
  private HttpRequest mSmartRetrofit;
  /**
   * True while a send request is pending. It blocks repeat sends and is reset only by
   * onLoadFinish.
   */
  private boolean iSSend = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_invoice_details);
    ButterKnife.bind(this);
    tvTitle.setText("电子发票");
    // The download starts only when extras exist. Without them, no loading dialog appears and no
    // file is shown.
    mFile = new File(Utils.getBaseDir(ShareApplication.getInstance(), "jkmall/pdf"), "invoice.pdf");
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      pdfUrl = bundle.getString("url");
      mOrderId = bundle.getString(EXTRA_ORDER_ID);
      loadingDialogShow();
      downLoad();
    }
    // The watcher is added before the saved address is put in, so that setText goes through
    // onTextChanged and a saved address enables the send control at once.
    mEtEmail.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
          sendButtonClickable(true);
        } else {
          sendButtonClickable(false);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    mEtEmail.setText(AppPreferences.getInvoiceEmail(this));
    // Puts the cursor after the prefilled address.
    mEtEmail.setSelection(mEtEmail.length());
  }

  /**
   * 从网址中下载文件
   */
  public void downLoad() {
    new Thread() {
      public void run() {
        super.run();
        Looper.prepare();
        try {
          URL url = new URL(pdfUrl);
          mConn = (HttpURLConnection) url.openConnection();
          mConn.setDoInput(true);
          mConn.setConnectTimeout(10 * 1000);
          mConn.setReadTimeout(10 * 1000);
          // HttpURLConnection does not follow a redirect that switches protocol, so a 302 is
          // followed here by hand, one hop only. Any other status, a 301 included, or a second
          // redirect counts as a failure.
          if (mConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            disPlayFromFile();
          } else if (mConn.getResponseCode() == 302) {
            // A 302 with no Location header makes new URL throw, and the catch below handles it.
            String locationUrl = mConn.getHeaderField("Location");
            URL connectUrl = new URL(locationUrl);
            mConn = (HttpURLConnection) connectUrl.openConnection();
            mConn.setDoInput(true);
            mConn.setConnectTimeout(10 * 1000);
            mConn.setReadTimeout(10 * 1000);
            if (mConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
              disPlayFromFile();
            } else {
              downLoadFailed();
            }
          } else {
            downLoadFailed();
          }
        } catch (Exception e) {
          e.printStackTrace();
          downLoadFailed();
        }
      }
    }.start();
  }

  /**
   * Posts to the main looper because it is called from the download thread and touches the UI.
   */
  private void downLoadFailed() {
    new Handler(this.getMainLooper()).post(new Runnable() {
      public void run() {
        loadingDialogDismiss();
        ToastUtils.show(InvoiceDetailsActivity.this, "发票加载失败");
      }
    });
  }

  /**
   * 下载的文件显示
   */
  public void disPlayFromFile() {
    // Runs on the download thread and copies the response into mFile. An IOException is only
    // logged, and the display step below still runs with whatever the file then holds.
    try {
      mIs = mConn.getInputStream();
      FileOutputStream fos = new FileOutputStream(mFile);
      byte[] buf = new byte[1204];
      int len = 0;
      while ((len = mIs.read(buf)) != -1) {
        fos.write(buf, 0, len);
      }
      // Disconnects before closing the stream. The stream is read to its end first, so no data is
      // lost by this order.
      if (mConn != null) {
        mConn.disconnect();
      }
      fos.close();
      if (mIs != null) {
        mIs.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Hands the result back to the main thread, because the loading dialog and the file view must
    // not be touched from the worker thread.
    Handler handler = new Handler(this.getMainLooper());
    handler.post(new Runnable() {
      public void run() {
        loadingDialogDismiss();
        mSuperFileView.displayFile(mFile);
      }
    });

  }

  /**
   * 关闭流
   */
  private void closeStream() {
    // Both fields stay null until the download thread has reached them, hence the checks. It can
    // run while that thread is still reading.
    try {
      if (mConn != null) {
        mConn.disconnect();
      }
      if (mIs != null) {
        mIs.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDestroy() {
    closeStream();
    this.mSuperFileView.onStopDisplay();
    // Cancels only the request stored last in mSmartRetrofit, so a callback does not run against
    // the finished screen.
    if (mSmartRetrofit != null) {
      mSmartRetrofit.cancel();
    }
    super.onDestroy();
  }

  /**
   * Result sink used by the send callbacks, and every path ends in onLoadFinish. A no-record
   * result toasts an empty message. An error whose description is "无数据" is shown as a success, and
   * any other description is shown as it is.
   */
  LoadListener commonPresenterCallBack = new LoadListener() {

    @Override
    public void onLoadNoRecord(int model) {
      onLoadFinish("");
    }

    @Override
    public void onLoadFailure(String desc, int model) {
      onLoadFinish(desc);
    }

    @Override
    public void onLoadError(String desc, int model) {
      if ("无数据".equals(desc)) {
        onLoadFinish("发送成功");
      } else {
        onLoadFinish(desc);
      }
    }

    @Override
    public void onLoadSuccess(Object object, int model) {
      onLoadFinish("发送成功");
    }
  };

  /**
   * trackViewOnClick is reached on every exit path, including the early returns, so each click on
   * a bound view is recorded once.
   */
  @OnClick({R.id.btn_back, R.id.tv_send})
  @SensorsDataInstrumented
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        ActivityStackManager.getInstance().finishTopActivity();
        break;
      case R.id.tv_send:
        if (iSSend) {
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
          return;
        }
        // The trimmed address must pass CommonUtils2.isEmail. Otherwise a toast is shown and no
        // request is made.
        String email = mEtEmail.getText().toString().trim();
        if (!CommonUtils2.isEmail(email)) {
          ToastUtils.show(this, "请填写正确的邮箱地址");
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
          return;
        }
        pb_loading.setVisibility(View.VISIBLE);
        // The flag and the spinner are set before the request starts. The address is saved before
        // the result is known, so a failed send still keeps it for next time.
        iSSend = true;
        AppPreferences.setInvoiceEmail(this, email);
        sendInvoiceToEmail(email);
        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * Switches colour, background and clickability together, so the look always matches whether a
   * tap is accepted.
   */
  private void sendButtonClickable(boolean clickable) {
    if (clickable) {
      mTvSend.setTextColor(getResources().getColor(R.color.white));
      mTvSend.setBackgroundResource(R.drawable.selector_btn_blue_click);
    } else {
      mTvSend.setTextColor(getResources().getColor(R.color.text_no_click));
      mTvSend.setBackgroundResource(R.drawable.selector_btn_blue_no_click);
    }
    mTvSend.setClickable(clickable);
  }

  private void getEmailTicket(String email) {
    if (StringUtils.isEmpty(email)) return;
    Map<String, Object> params = new HashMap<>();
    params.put("email", email);
    params.put("module", "invoice");
    RequestBody body = RequestBodies.mapToBody(params);

    Map<String, Object> headers = new HashMap<>();
    headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(ShareApplication.getInstance()));
    mSmartRetrofit = HttpRequest.create(this, RequestUrlUtils.ORDER_HOST + "/email/ticket", headers, null, body)
      .executePost(new StringHttpCallback(commonPresenterCallBack, 1) {
        @Override
        public void onSuccess(String result) {
          String ticket = "";
          try {
            JSONObject jsonObject = new JSONObject(result);
            ticket = jsonObject.optString("ticket");
            InvoiceDetailsActivity.this.sendEmailTicket(email, ticket);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      });
  }


  private void sendEmailTicket(String email, String ticket) {
    if (StringUtils.isEmpty(email) || StringUtils.isEmpty(ticket)) return;
    JSONArray attachments = new JSONArray();
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.putOpt("filePath", pdfUrl);
      attachments.put(jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Map<String, Object> params = new HashMap<>();
    params.put("email", email);
    params.put("module", "invoice");
    params.put("ticket", ticket);
    params.put("attachments", attachments);
    RequestBody body = RequestBodies.mapToBody(params);

    Map<String, Object> headers = new HashMap<>();
    headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(ShareApplication.getInstance()));
    mSmartRetrofit = HttpRequest.create(this, RequestUrlUtils.ORDER_HOST + "/email/sender", headers, null, body)
      .executePost(new StringHttpCallback(commonPresenterCallBack, 2, "message") {
        @Override
        public void onSuccess(String result) {
          InvoiceDetailsActivity.this.commonPresenterCallBack.onLoadSuccess("", 2);
        }
      });
  }

  private void sendInvoiceToEmail(String email) {
    // Returns before any request when the address or the order id is empty.
    if (StringUtils.isEmpty(email) || StringUtils.isEmpty(mOrderId)) return;
    Map<String, Object> headers = new HashMap<>();
    headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
    Map<String, String> paramsMap = new HashMap<>();
    paramsMap.put("ordersCode", mOrderId);
    paramsMap.put("emails", email);
    // The order code and the address are sent as plain string parameters, with the bearer token in
    // the Authorization header.
    mSmartRetrofit = new HttpRequest.HttpRequestBuilder().context(this).headers(headers)
      .params(paramsMap).url(RequestUrlUtils.ORDER_HOST + "/invoices/sendEmail").build()
      .execute(new StringHttpCallback(commonPresenterCallBack, 2, "info") {
        @Override
        public void onFailure(String msg) {
          InvoiceDetailsActivity.this.onLoadFinish("发送失败，请重试");
        }

        @Override
        public void onError(String desc) {
          InvoiceDetailsActivity.this.onLoadFinish("发送失败，请重试");
        }

        @Override
        public void onSuccess(String string) {
          String msg = "发送失败";
          if (StringUtils.isNotEmpty(string)) {
            InvoiceSendEmailResponse invoiceSendEmailResponse = (InvoiceSendEmailResponse) JsonUtils.fromJson(string, (Type) InvoiceSendEmailResponse.class);
            if (invoiceSendEmailResponse != null && invoiceSendEmailResponse.isResult()) {
              msg = "发送成功";
            }
            if (invoiceSendEmailResponse != null && !invoiceSendEmailResponse.isResult() && StringUtils.isNotEmpty(invoiceSendEmailResponse.getInfo())) {
              msg = invoiceSendEmailResponse.getInfo();
            }
          }
          InvoiceDetailsActivity.this.onLoadFinish(msg);
        }
      });
  }

  /**
   * The single finishing step for every send result. It also dismisses the loading dialog, and
   * re-allows sending by clearing iSSend.
   */
  private void onLoadFinish(String msg) {
    loadingDialogDismiss();
    pb_loading.setVisibility(View.GONE);
    iSSend = false;
    ToastUtils.show(this, msg);
  }
}
