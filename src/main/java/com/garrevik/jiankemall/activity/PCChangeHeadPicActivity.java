/*
 * Lets the signed-in user pick a new avatar. A gallery pick (request 2) or a camera shot (request
 * 1) is sent to the system crop activity (request 3). The bitmap that comes back is scaled to
 * 250x250, written to a timestamped JPEG on external storage and shown as a preview. Pressing save
 * uploads that file, together with the login name, as a FinalHttp POST, and HeadPicUploadCallback
 * handles the reply. imageFile links the two steps: it stays null until a crop succeeds, and save
 * refuses to upload before then.
 */
package com.garrevik.jiankemall.activity;

import android.app.Activity;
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
import com.garrevik.jiankemall.utils.BitmapUtil;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.ImageLoader;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class PCChangeHeadPicActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backButton, moreButton;
	private TextView titleText;
	private Button chooseButton, submitButton;
	private ImageView headPreview;
	private LinearLayout resultLayout;
	/**
	 * Assigned only when a crop result arrives; the save button checks it for null before
	 * uploading.
	 */
	File imageFile = null;
	/**
	 * Used as the camera capture target when request 1 returns.
	 */
	File tempImageFile = null;
	private TextView tipText;

	// 上传头像
	private String uploadHeadPic(String picPath) {
		// The endpoint is the configured API base URL plus the change-head-pic path.
		String url = getResources().getString(R.string.base_api_url)
				+ "/PersonalCenter/changeHeadPic";
		String uri = "";
		LogUtil.log("url", "上传图片uploadUrl---" + url);
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		try {
			// A FileNotFoundException here also skips the two puts after it, and the post still
			// goes out with whatever params were already added.
			params.put("image", new File(picPath));
			params.put("loginName", LoginUtils.getLoginName(this));
			params.put("versionCode", "3");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The upload runs asynchronously. Its outcome arrives in HeadPicUploadCallback, not in the
		// string this method returns.
		fh.post(url, params, new HeadPicUploadCallback(this));
		return uri;
	}

	private void cropImage(Uri uri, int size) {
		// Asks the system crop activity for a square (1:1) crop of size by size pixels, returned
		// inline as a bitmap extra rather than as a file; the result comes back as request 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.imgBtnLiftTitlePageHeadBar);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.ym_text_title);
		titleText.setText("修改头像");
		moreButton = (ImageView) findViewById(R.id.imgBtnRightTitlePageHeadBar);
		moreButton.setOnClickListener(this);
		headPreview = (ImageView) findViewById(R.id.imgChangePageHeadPic);
		chooseButton = (Button) findViewById(R.id.butChangePageChooseHeadPic);
		chooseButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.butHeadBarSave);
		submitButton.setOnClickListener(this);
		resultLayout = (LinearLayout) findViewById(R.id.lineChangePageUploadResult);
		resultLayout.setVisibility(View.INVISIBLE);
		tipText = (TextView) findViewById(R.id.txtBoxHeadPicSubmitTips);
		String headPicUrl = LoginUtils.getHeadPicUrl(this);
		// Shows the stored head picture URL, with the default head drawable used for both
		// placeholder arguments.
		ImageLoader.display(headPreview, headPicUrl, R.drawable.default_head_pic, R.drawable.default_head_pic);
	}

	private String createImageName() {
		String imgFileName = "";
		Date todayDate = new Date(System.currentTimeMillis());
		// The quoted IMG is literal text, so names look like IMG_ followed by eight date digits,
		// an underscore, six time digits and .jpg. Two saves within the same second reuse the same
		// name.
		SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		imgFileName = format.format(todayDate) + ".jpg";
		return imgFileName;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, which leaves the previous preview and imageFile
		// as they were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:// 拍照
				// 启动剪切
				cropImage(Uri.fromFile(tempImageFile), 300);
				break;
			case 2:
				if (data != null) {
					// 启动剪切
					cropImage(data.getData(), 300);
				}
				break;
			case 3:
				// The crop returns the bitmap under the "data" extra because return-data was
				// requested. A missing intent or bitmap ends handling with nothing changed.
				Bitmap photo = data == null ? null : (Bitmap) data.getParcelableExtra("data");
				if (photo == null) {
					break;
				}
				Bitmap headPic = BitmapUtil.resize(photo, 250, 250);
				// The full-size crop is released once the 250x250 copy exists; only headPic is
				// used after this.
				photo.recycle();
				imageFile = new File(Environment.getExternalStorageDirectory(),
						createImageName());
				boolean saveSuccess = BitmapUtil.saveToFile(headPic,
						imageFile.getPath());
				if(saveSuccess){
				}
				headPreview.setImageBitmap(headPic);
				// Reveals the upload-result area that initViews hid.
				resultLayout.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtnRightTitlePageHeadBar:
			ImagePreviewHelper.show(this, moreButton);
			break;
		case R.id.butHeadBarSave:
			if (imageFile == null) {
				ToastUtil.show(this, "请先选择上传文件");
			} else {
				CommonUtils.onEvent(this, "submint_change_head_pic");
				uploadHeadPic(imageFile.getPath());
			}
			break;
		case R.id.imgBtnLiftTitlePageHeadBar:
			finish();
			break;
		case R.id.butChangePageChooseHeadPic:
			CommonUtils.onEvent(	this, "chose_head_pic");
			// Opens the gallery picker for images; its result arrives as request 2 and is then
			// cropped.
			Intent intent = new Intent("android.intent.action.PICK", null);
			intent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, 2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pc_change_head_pic);
		initViews();
	}
}
