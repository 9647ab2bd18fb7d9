/*
 * Lets the user replace their avatar. The change button opens the gallery picker, the picked image
 * goes to the system crop activity, and the returned square bitmap is scaled, saved as a JPEG on
 * external storage and shown in the preview. The submit button uploads that file as a multipart
 * post. When the server reports success, the returned headPic value is stored in preferences.
 * onActivityResult links the steps through request codes 2 (pick) and 3 (crop), and selectedFile
 * is the state handed from the crop result to the upload.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class PCChangeHeadPicActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleText;
    private ImageView menuButton;

    private ImageView headImage;
    private Button changePicButton;
    private Button submitButton;
    /**
     * Stays null until a crop result has been saved, and submitting is refused while it is null. A
     * later crop replaces it.
     */
    File selectedFile = null;
    File captureFile = null;
    private LinearLayout warmBoard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_change_head_pic);
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tvTitle);
        titleText.setText("修改头像");
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);

        headImage = (ImageView) findViewById(R.id.ivUserHead);
        changePicButton = (Button) findViewById(R.id.btnChangePic);
        changePicButton.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        warmBoard = (LinearLayout) findViewById(R.id.llWarmBoard);
        // Kept invisible (it still takes up layout space) until a new cropped picture is ready;
        // onActivityResult makes it visible.
        warmBoard.setVisibility(View.INVISIBLE);
        // Shows the currently stored head picture, with the default head drawable given for both
        // fallback slots.
        ImageUtils.loadImage(this, headImage, AppPreferences.getHeadPic(this),
                R.drawable.default_headportrait, R.drawable.default_headportrait);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(PCChangeHeadPicActivity.this, menuButton, "type7");
                break;
            case R.id.btnChangePic:
                CommonUtils2.logPageView(this, "chose_head_pic");
                // Launch failures, such as no installed app handling the pick intent, are printed
                // and ignored, so the screen stays as it was.
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // Request code 2 routes the picked image to the crop step in onActivityResult.
                    startActivityForResult(intent, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnSubmit:
                if (selectedFile == null) {
                    ToastUtils.show(this, "请先选择上传文件");
                } else {
                    CommonUtils2.logPageView(this, "submint_change_head_pic");
                    uploadHeadPic(selectedFile.getPath());
                }
                break;
            default:
                break;
        }
        // Runs after every branch, including back, so each click is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored, which leaves any earlier selectedFile and
        // preview in place.
        if (resultCode == RESULT_OK) {
            Bitmap bitmap = null;
            switch (requestCode) {
                case 1:
                    cropImage(Uri.fromFile(captureFile), 300);
                    break;
                case 2:
                    if (data != null) {
                        // The picked content URI is sent on to a 300 by 300 square crop. A null
                        // intent means nothing was picked, so nothing happens.
                        cropImage(data.getData(), 300);
                    }
                    break;
                case 3:
                    // 处理图片剪切的结果
                    bitmap = data == null ? null : (Bitmap) data.getParcelableExtra("data");
                    if (bitmap == null) {
                        break;
                    }
                    // Only bitmapCut, the 250 by 250 result, is saved and displayed. The crop
                    // bitmap is recycled right after and is not touched again.
                    Bitmap bitmapCut = ImageUtils.decodeScaled(bitmap, 250, 250);
                    bitmap.recycle();
                    // The file goes at the root of external storage with a second-resolution
                    // timestamp name, so two crops in the same second write to the same file.
                    selectedFile = new File(Environment.getExternalStorageDirectory(), createImageFileName());
                    ImageUtils.saveBitmapAsJpeg(bitmapCut, selectedFile.getPath());
                    headImage.setImageBitmap(bitmapCut);
                    warmBoard.setVisibility(View.VISIBLE);

                    break;
            }
        }
    }

    /**
     * The parameter is a local file path, not a web address. The return value is always the empty
     * string, and the outcome is reported only through the async callback below.
     */
    private String uploadHeadPic(String url) {

        final String uploadUrl = RequestUrlUtils.DONGGUAN_HOST_URL + "/PersonalCenter/changeHeadPic";
        LogUtils2.debug("url", "上传图片uploadUrl---" + uploadUrl);

        FinalHttp finalHttp = new FinalHttp();
        AjaxParams params = new AjaxParams();
        // If the file is missing, put throws before loginName and versionCode are added. The
        // exception is only printed, and the post below still runs.
        try {
            params.put("image", new File(url));
            params.put("loginName", AppPreferences.getLoginName(this));
            params.put("versionCode", "10");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        finalHttp.post(uploadUrl, params, new AjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                loadingDialog.dismiss();
                LogUtils2.debug("url", "修改头像结果-----" + strMsg);
                ToastUtils.show(PCChangeHeadPicActivity.this.getApplication(), "修改头像失败");
            }

            @Override
            public void onStart() {
                // The loading dialog is shown only while this activity is on top of the stack, so
                // it does not pop up over another screen.
                if (ActivityStackManager.getInstance().isTopActivity(PCChangeHeadPicActivity.this)) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onSuccess(Object t) {
                handleResponse((String) t);
            }

            public void handleResponse(String info) {
                loadingDialog.dismiss();
                LogUtils2.debug("url", "修改头像结果-----" + info);
                try {
                    JSONObject jsonInfo = new JSONObject(info);
                    // optInt yields 0 when "result" is absent, so a reply without that field takes
                    // the success branch.
                    int result = jsonInfo.optInt("result");
                    if (result == 0) {                                    // 上传头像成功更新值
                        // If "info" is missing, infoJson is null and the next line throws. The
                        // catch below swallows that, so no toast appears and nothing is stored.
                        JSONObject infoJson = jsonInfo.optJSONObject("info");
                        String headPic = infoJson.optString("headPic");
                        AppPreferences.setHeadPic(PCChangeHeadPicActivity.this.getApplication(), headPic);
                        ToastUtils.show(PCChangeHeadPicActivity.this.getApplication(), "修改头像成功");
                    } else {
                        String msg = jsonInfo.optString("msg");
                        ToastUtils.show(PCChangeHeadPicActivity.this.getApplication(), msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return "";
    }

    /**
     * Sends the image to the system crop action with a 1:1 frame and an outputSize-square output.
     * Request code 3 brings the bitmap back to onActivityResult.
     */
    private void cropImage(Uri uri, int outputSize) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 输出图片大小
        intent.putExtra("outputX", outputSize);
        intent.putExtra("outputY", outputSize);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    private String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Yields IMG_ followed by the date digits, an underscore and the time to the second, then
        // .jpg.
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(date) + ".jpg";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
