/*
 * Shows a product from an order and lets the user rate it from 1 to 5, pick tags, write text and
 * attach up to three photos, then sends the review through the presenter. initView reads the
 * product from the intent extras, builds both tag sets and sets up the two grids and the
 * listeners. A rating change swaps which tag set fills selectedMergeBeans, the list behind the tag
 * grid. Chosen photos are uploaded one by one, and each success appends to photoList, which keeps
 * an "add photo" placeholder at the end while there is room. Submitting builds a CommentDetailBean
 * from the current state; the presenter then calls submitComment, or the error callbacks on
 * failure.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.comments;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.event.ValueEvent;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.commentlist.bean.OrderCommentProduct;
import com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.comments.bean.CommentDetailBean;
import com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.comments.bean.CommentsResponse;
import com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.comments.bean.MergeBean;
import com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.dialog.RewardDialog;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKPhotoUploadResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单评价晒单
 */
public class OrderCommentActivity extends JKTitleBarBaseActivity<CommentPresenter> implements CommentView {
    /**
     * Request code for the image selector; onActivityResult accepts results only under this code.
     */
    public final static int UPLOAD_PHOTO_REQUEST_CODE = 10001;

    @BindView(2044)
    ImageView ivProductPic;
    @BindView(2565)
    TextView tvProductName;
    @BindView(2757)
    TextView mTvPrize;
    @BindView(2568)
    TextView tvProductSize;
    @BindView(2371)
    RatingBar rbEvalaute;
    @BindView(2603)
    TextView tvCommentText;
    @BindView(1970)
    EditText etEvalauteContent;
    @BindView(2433)
    RecyclerView rvUploadPhoto;
    @BindView(2426)
    RecyclerView rvMerge;
    //评价的分字符串（1~5）
    private String[] ratingLabels = new String[]{"非常差", "差", "一般吧", "满意", "非常满意",};
    //问题标签数组
    private String[] problemTypes = new String[]{"商品问题", "客服问题", "物流问题", "包装问题", "功能建议", "其他"};
    //评论标签数组
    private String[] commentTags = new String[]{"值得信赖", "包装很好", "这是正品", "物流迅速", "第二次买", "疗效显著", "家人满意", "性价比高"};

    private com.zhy.adapter.recyclerview.CommonAdapter<MergeBean> mergeAdapter;

    /**
     * Each tag set is built once in initMergeBeans, and its MergeBean objects keep their selected
     * flags for the whole session, including while the other set is shown.
     */
    private List<MergeBean> problemMergeBeans = new ArrayList<>(); //存储问题标签
    private List<MergeBean> tagMergeBeans = new ArrayList<>(); //存储评论标签
    /**
     * Backs the tag adapter and holds the same MergeBean references as whichever set is shown, in
     * the same order, so a grid position maps to that set's index.
     */
    private List<MergeBean> selectedMergeBeans = new ArrayList<>(); //选择的标签
    /**
     * True while the praise tags are shown (rating 4 or 5) and false for the problem tags (rating
     * 1 to 3); tag clicks use it to pick the list to toggle.
     */
    private boolean showTagList = true;
    /**
     * Starts at 5 to match the rating bar's initial state; hasUnsavedInput treats any other value
     * as a change.
     */
    private int score = 5;//当前评价分数
    //照片相关数据
    private com.zhy.adapter.recyclerview.CommonAdapter<JKPhotoUploadResponse> photoAdapter;
    private List<JKPhotoUploadResponse> photoList = new ArrayList<>();
    /**
     * How many more photos the selector may return; it drops by one per successful upload and
     * rises by one per deletion, so with three uploaded photos it reaches 0.
     */
    private int photoQuota = 3;//图片上传张数，选择图片初始值
    private int maxPhotos = 3;//照片最大张数
    /**
     * One shared entry with no photoPath, used as the "add photo" cell; the code tells it apart
     * from real photos by its empty photoPath and keeps it last in photoList.
     */
    private JKPhotoUploadResponse addPhotoPlaceholder = new JKPhotoUploadResponse();
    /**
     * Built in initView and shown only by the back handlers when hasUnsavedInput is true.
     */
    private Dialog exitDialog;
    private OrderCommentProduct product;
    private String orderCode;

    @Override
    public int getChildrenViewId() {
        return R.layout.ordercomment_activity_main;
    }

    @Override
    protected void onDestroy() {
        // Helper resources are released before the base class tears down the activity.
        DialogHelper.release();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setJKTitleText("评价晒单");
        setJKMenuText("提交");
        setJKMenuTextColor(0xff999999);
        //获取上个页面传递过来的数据
        Bundle bundle = getIntent().getExtras();
        // The product travels as a Serializable extra; when it is null, the header stays empty and
        // orderCode stays unset.
        product = (OrderCommentProduct) bundle.getSerializable("ORDER_COMMENT_BUNDLE_DATA");
        if (product != null) {
            ImageLoader2.getInstance().loadWithPlaceholder(this, ivProductPic,
                    ImageUrlHelper.getSmallUrl(product.pPicture),
                    BaseApplication.getInstance().getResources().getDrawable(com.garrevik.jiankemall.basemodule.R.drawable.icon_product_default));
            //封装产品数据
            tvProductName.setText(product.pName + "");
            tvProductSize.setText(product.pPacking + "");
            //订单code
            orderCode = product.getmOrderCode();
            // The prize label appears only when the product reports isPrize.
            mTvPrize.setVisibility(product.isPrize() ? View.VISIBLE : View.GONE);
        }
        initMergeBeans();
        //初始化为评论标签
        selectedMergeBeans.addAll(tagMergeBeans);
        setupMergeList();
        setupPhotoList();
        //输入框监听
        etEvalauteContent.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override public void afterTextChanged(Editable editable) {
                // With at least one real photo, the submit text already has the active color from
                // refreshSubmitColor, so text edits leave it as it is.
                if (photoList.size() > 1) {
                    return;
                }
                // Whitespace-only text counts as empty, the same test onClickTitleBarMenu uses to
                // reject a submit.
                if (editable.toString().trim().length() > 0) {
                    setJKMenuTextColor(0xff1096fa);
                } else {
                    setJKMenuTextColor(0xff999999);
                }
            }
        });
        //设置退出监听;
        exitDialog = DialogHelper.getInstance()
                .showThreeButtonDialog(this, "你确定要退出吗？", "呀，差一点拿到评价奖励了呦！", "不要了", "留下", new DialogHelper.DialogActionCallback() {
                    // The positive button closes the screen without saving; the negative one only
                    // hides the dialog and keeps the user here.
                    @Override public void onPositiveClick() {
                        exitDialog.dismiss();
                        finish();
                    }

                    @Override public void onNegativeClick(String content) {
                        exitDialog.dismiss();
                    }

                    @Override public void onPaymentSelected(String content) {

                    }

                });
        // Runs after the tag grid exists, because a rating change calls notifyDataSetChanged on
        // mergeAdapter.
        initRatingListener();
    }

    //初始化评价布局
    private void setupMergeList() {
        // Four tag cells per row; the adapter reads selectedMergeBeans directly, so refilling that
        // list and notifying changes what the grid shows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvMerge.setLayoutManager(gridLayoutManager);
        mergeAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<MergeBean>(this, R.layout.ordercomment_item_merge, selectedMergeBeans) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, MergeBean o, int position) {
                bindMergeItem(holder, o, position);
            }

            // Binds one tag cell: its selected flag chooses between the highlighted style and the
            // style the view had when it came from the layout.
            protected void bindMergeItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, final MergeBean mergeBean, final int position) {
                final TextView tvMerge = holder.getView(R.id.tv_merge);
                tvMerge.setText(mergeBean.getMergeText());
                // The unselected style captured from the layout is restored here, so a recycled
                // view does not keep the blue style from an earlier item.
                Object[] defaultStyle = (Object[]) tvMerge.getTag();
                // The first bind of a recycled view saves its layout background and text colors in
                // the view tag, so later unselected binds can restore them.
                if (defaultStyle == null) {
                    defaultStyle = new Object[]{tvMerge.getBackground(), tvMerge.getTextColors()};
                    tvMerge.setTag(defaultStyle);
                }
                if (mergeBean.isSelect()) {
                    tvMerge.setBackgroundResource(R.drawable.ordercomment_merge_bg_text_border_blue);
                    tvMerge.setTextColor(getResources().getColor(R.color.ordercomment_merge_bg));
                } else {
                    tvMerge.setBackground((Drawable) defaultStyle[0]);
                    tvMerge.setTextColor((ColorStateList) defaultStyle[1]);
                }

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // The cell is highlighted at once, before the rebind below sets the style
                        // from the toggled flag; a second click on a selected tag clears it again.
                        tvMerge.setBackgroundResource(R.drawable.ordercomment_merge_bg_text_border_blue);
                        tvMerge.setTextColor(getResources().getColor(R.color.ordercomment_merge_bg));
                        //数据变化
                        if (showTagList) {
                            // The flag is toggled through the source list at the same position;
                            // since selectedMergeBeans holds the same objects, this also changes
                            // mergeBean.
                            tagMergeBeans.get(position).setSelect(!mergeBean.isSelect());
                        } else {
                            problemMergeBeans.get(position).setSelect(!mergeBean.isSelect());
                        }
                        // The rebind redraws every cell from its flag, which undoes the early
                        // highlight when the click deselected the tag.
                        mergeAdapter.notifyDataSetChanged();
                        rvMerge.setAdapter(mergeAdapter);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        };
        rvMerge.setAdapter(mergeAdapter);

    }

    //初始化上传图片 view
    private void setupPhotoList() {
        // A fresh list gets the placeholder, so the grid opens with a single "add photo" cell.
        if (photoList.size() < 3) {
            photoList.add(addPhotoPlaceholder);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvUploadPhoto.setLayoutManager(gridLayoutManager);
        photoAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<JKPhotoUploadResponse>(this, R.layout.ordercomment_item_photo_upload, photoList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, JKPhotoUploadResponse jkPhotoUploadResponse, int position) {
                bindPhotoItem(holder, jkPhotoUploadResponse, position);
            }

            protected void bindPhotoItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, JKPhotoUploadResponse jkPhotoUploadResponse, int position) {
                ImageView ivPhoto = holder.getView(R.id.iv_photo);
                View ivDelete = holder.getView(R.id.tv_photo_delete);
                // Only the placeholder is present: the cell shows the camera icon, opens the
                // selector when tapped and hides the delete button.
                if (photoList.size() == 1 && position == 0) {//如果只有添加图片的布局
                    ivPhoto.setImageResource(R.drawable.ordercomment_icon_camera_photo);
                    bindAddPhotoClick(holder.getConvertView());
                    ivDelete.setVisibility(View.GONE);
                } else if (photoList.size() - 1 == position && TextUtils.isEmpty(photoList.get(position).photoPath)) {//如果图片是添加图片的布局
                    ivPhoto.setImageResource(R.drawable.ordercomment_icon_camera_photo);
                    bindAddPhotoClick(holder.getConvertView());
                    ivDelete.setVisibility(View.GONE);
                } else {//如果是显示图片的布局
                    // Every other cell is a real photo, loaded from its local photoPath, with a
                    // delete button and a tap that opens the full-screen preview.
                    ImageLoader2.getInstance().load(OrderCommentActivity.this, ivPhoto, photoList.get(position).photoPath);
                    ivDelete.setVisibility(View.VISIBLE);
                    //点击删除图片
                    bindRemovePhotoClick(ivDelete, position);
                    // The preview gets this cell's position in photoList, which lines up with the
                    // URL list because the placeholder can only be last.
                    bindPreviewClick(ivPhoto, position);
                }
            }
        };
        rvUploadPhoto.setAdapter(photoAdapter);

    }

    //添加图片点击事件
    private void bindAddPhotoClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                evaluateSensorTrack("上传照片", null, null, null);
                // The camera check only adds a hint toast; the selector opens either way, so
                // picking from the gallery still works.
                boolean isCameraCanUse = isCameraCanUse();
                if (!isCameraCanUse) {
                    ToastUtils.show(OrderCommentActivity.this, "没相机权限，请到应用程序权限管理开启权限");
                }
                openPhotoSelector();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //删除图片
    private void bindRemovePhotoClick(View ivDelete, final int position) {
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (photoList != null && photoList.size() > position) {
                    // When the list holds three real photos and no placeholder, one is appended
                    // before the removal, so the freed slot becomes the add cell; for example
                    // deleting position 0 from p1,p2,p3 gives p2,p3,placeholder.
                    if (photoList.size() > maxPhotos - 1 && !TextUtils.isEmpty(photoList.get(maxPhotos - 1).photoPath)) {
                        photoList.add(addPhotoPlaceholder);
                    }
                    // remove(int) drops the entry at this position; with p1,p2,placeholder and
                    // position 1 the list becomes p1,placeholder.
                    photoList.remove(position);
                    photoAdapter.notifyDataSetChanged();
                    rvUploadPhoto.setAdapter(photoAdapter);
                    // One more photo may now be picked, undoing the decrement made by
                    // uploadPhotoSucess.
                    photoQuota++;
                    refreshSubmitColor();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void bindPreviewClick(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //传递图片路径数组data
                ArrayList<String> photoUrLs = collectPhotoUrls();
                // The preview opens only when at least one photo has a URL, and the position tells
                // it which picture to show first.
                if (photoUrLs != null && photoUrLs.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("image_list", photoUrLs);
                    bundle.putInt("image_position", position);
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/jiankemall/HPProductFullScreenPicActivity").with(bundle).navigation();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //获取图片data
    private ArrayList<String> collectPhotoUrls() {
        ArrayList<String> photoUrls = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            // Entries with an empty picUrl are left out, so only uploaded photos reach the
            // preview.
            if (!TextUtils.isEmpty(photoList.get(i).picUrl)) {
                photoUrls.add(photoList.get(i).picUrl);
            }
        }
        return photoUrls;
    }

    //上传照片
    private void openPhotoSelector() {
        // The selector allows the camera and multiple choice but at most photoQuota pictures; for
        // example with one photo uploaded it allows two more.
        com.donkingliang.imageselector.utils.ImageSelector.builder().useCamera(true).setSingle(false).canPreview(false).setMaxSelectCount(photoQuota).start(this, OrderCommentActivity.UPLOAD_PHOTO_REQUEST_CODE);
    }

    private void initMergeBeans() {
        //封装评论标签
        for (int i = 0; i < commentTags.length; i++) {
            MergeBean mergeBean = new MergeBean();
            mergeBean.setMergeText(commentTags[i]);
            mergeBean.setSelect(false);
            tagMergeBeans.add(mergeBean);
        }

        //封装问题标签
        for (int i = 0; i < problemTypes.length; i++) {
            MergeBean mergeBean = new MergeBean();
            mergeBean.setMergeText(problemTypes[i]);
            mergeBean.setSelect(false);
            problemMergeBeans.add(mergeBean);
        }
    }

    private void initRatingListener() {
        rbEvalaute.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The bar may report 0; setting it back to 1 fires this listener again with 1,
                // which then runs the normal path, so score is never below 1.
                if (rating < 1) {
                    ratingBar.setRating(1);
                    return;
                }
                onRatingSelected(rating);
                // The float rating is cut to an int for score; the bar's step size is set outside
                // this code.
                score = (int) rating;
                SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
            }
        });
        rbEvalaute.setOnTouchListener(new View.OnTouchListener() {
            // X position at ACTION_DOWN, compared with the one at ACTION_UP to tell a tap from a
            // drag.
            private float touchDownX;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//手机按下记录当前位置
                    // Returning false lets the bar receive the press as well.
                    touchDownX = event.getX();
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {//手机重按返回true,不让其向下分发事件了，
                    // Move events are consumed, so dragging across the bar does not change the
                    // rating.
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The horizontal distance from down to up; the two branches give its absolute
                    // value, and it stays 0 when the positions are equal.
                    float touchUpX = event.getX();
                    float moveX = 0;
                    //获取移动轨迹
                    if (touchUpX < touchDownX) {
                        moveX = touchDownX - touchUpX;
                    } else if (touchUpX > touchDownX) {
                        moveX = touchUpX - touchDownX;
                    }
                    //微移动时候也会向下分发事件，否则不分发
                    if (moveX < 10) {
                        // Under 10 pixels counts as a tap: the release reaches the bar so it can
                        // set the rating, while a larger move is consumed.
                        return false;
                    } else {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void onRatingSelected(float rating) {
        //清空标签
        selectedMergeBeans.clear();
        // The float rating is truncated to an int; the rating listener raises a rating of 0 to 1
        // before it gets here. 1 to 3 show problem tags, 4 and 5 show praise tags.
        int index = (int) rating;
        // Index runs from 1 to 5, so index - 1 picks one of the five labels; for example rating
        // 4.0 gives index 4 and the fourth label.
        tvCommentText.setText(ratingLabels[index - 1]);
        // Cases 1 to 5 cover every value the listeners let through, so one of the two branches
        // always refills the list.
        switch (index) {
            case 1:
            case 2:
            case 3:
                showTagList = false;
                etEvalauteContent.setHint("提出您宝贵的建议，我们会努力改进的↖(^ω^)↗");
                selectedMergeBeans.addAll(problemMergeBeans);
                break;
            case 4:
            case 5:
                showTagList = true;
                etEvalauteContent.setHint("填写10字以上高质量评价，奖励更多哦～");
                selectedMergeBeans.addAll(tagMergeBeans);
                break;
        }
        //更新布局数据
        mergeAdapter.notifyDataSetChanged();
        rvMerge.setAdapter(mergeAdapter);
    }

    //是否存在输入
    private boolean hasUnsavedInput() {
        //判断标签集合中是否存在数据
        for (int i = 0; i < tagMergeBeans.size(); i++) {
            // Selections in both tag sets count, even in the set that is hidden now.
            if (tagMergeBeans.get(i).isSelect()) {
                return true;
            }
        }
        for (int i = 0; i < problemMergeBeans.size(); i++) {
            if (problemMergeBeans.get(i).isSelect()) {
                return true;
            }
        }
        //判断比分是否改变
        if (score != 5) {
            return true;
        }
        //判断是否有输入内容
        if (hasInputContent()) {
            return true;
        }
        // False only with no tag selected, a score of 5, no text and no uploaded photo; only then
        // do the back handlers leave without asking.
        return false;
    }

    /**
     * A photoList size above 1 means at least one uploaded photo, since the list alone holds only
     * the placeholder.
     */
    private boolean hasInputContent() {
        if (etEvalauteContent.getText().toString().trim().length() != 0) {
            return true;
        }
        if (photoList != null && photoList.size() > 1) {
            return true;
        }
        return false;
    }

    @Override
    protected void onClickTitlBarBack() {
        // With nothing entered the base back behavior runs; otherwise the exit dialog is shown,
        // and isShowing keeps it from being shown twice.
        if (hasUnsavedInput()) {
            if (exitDialog != null && !exitDialog.isShowing()) {
                exitDialog.show();
            }
        } else {
            super.onClickTitlBarBack();
        }
    }

    //按了android 物理返回按键
    @Override
    public void onBackPressed() {
        // The hardware back key uses the same guard as the title bar back button.
        if (hasUnsavedInput()) {
            if (exitDialog != null && !exitDialog.isShowing()) {
                exitDialog.show();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void refreshSubmitColor() {
        // Text already gives the submit text its active color, so only when the text is empty do
        // the photos decide the color.
        if (etEvalauteContent.getText().toString().trim().length() > 0) {
            return;
        }
        if (photoList.size() > 1) {
            setJKMenuTextColor(0xff1096fa);
        } else {
            setJKMenuTextColor(0xff999999);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent returns nothing, for example when the user backs out of the selector.
        if (requestCode == UPLOAD_PHOTO_REQUEST_CODE && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("select_result");
            boolean isCameraImage = data.getBooleanExtra("is_camera_image", false);
            LogUtils2.logInfo("photoimages", photos.size() > 0 ? photos.get(0) : "photoimages");
            // Each chosen path is sent to the presenter as its own upload, and each success
            // arrives separately at uploadPhotoSucess.
            for (int i = 0; i < photos.size(); i++) {
                mPresenter.uploadPhoto(this, photos.get(i));
            }
        }
    }


    @Override
    public void noRecord(int status) {
        dismissLoadingDialog();
    }

    @Override
    public void onFailure(String failureMsg, int status) {
        dismissLoadingDialog();
        ToastUtils.show(this, failureMsg);
        // Only failures reported with status 1 are sent to analytics as a failed review; every
        // status dismisses the loading dialog and shows the message.
        if (status == 1) {
            evaluateSensorTrack(null, "失败", null, null);
        }
    }

    @Override
    public void onError(String errorMsg, int status) {
        dismissLoadingDialog();
        ToastUtils.show(this, errorMsg);
        if (status == 1) {
            evaluateSensorTrack(null, "失败", null, null);
        }
    }

    @Override
    public void onSuccess(Object json, int status) {
        dismissLoadingDialog();
    }

    @Override
    public void onUpdateUI(Object info, int status) {
        // Status 2 shows the loading dialog and status 3 hides it; other values do nothing.
        switch (status) {
            case 2:
                showLoadingDialog();
                break;
            case 3:
                dismissLoadingDialog();
                break;
        }
    }

    @Override
    public void uploadPhotoSucess(String photoPath, String photoUrl) {

        try {
            // Below three entries the list ends with the placeholder, which is removed before the
            // new photo is added; with three entries it is removed only when the last entry has no
            // photoPath.
            if (photoList.size() < maxPhotos) {
                photoList.remove(addPhotoPlaceholder);
            } else if (photoList.size() == maxPhotos && TextUtils.isEmpty(photoList.get(maxPhotos - 1).photoPath)) {
                photoList.remove(addPhotoPlaceholder);
            }

            // Both paths are kept: photoPath for showing the photo here, picUrl for the preview
            // and the submitted comment.
            JKPhotoUploadResponse jkPhotoUploadResponse = new JKPhotoUploadResponse();
            jkPhotoUploadResponse.photoPath = photoPath;
            jkPhotoUploadResponse.picUrl = photoUrl;
            photoList.add(jkPhotoUploadResponse);

            // The placeholder is put back at the end while there is room; for example after the
            // third upload the list is p1,p2,p3 and no add cell remains.
            if (photoList.size() < maxPhotos) {
                photoList.add(addPhotoPlaceholder);
            }
            photoAdapter.notifyDataSetChanged();
            //更新布局
            rvUploadPhoto.setAdapter(photoAdapter);
            // photoQuota is decremented only when the list updates above run without an exception,
            // since any exception jumps to the catch.
            photoQuota--;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the update fails, so the submit color always matches the current list.
        refreshSubmitColor();
    }

    @Override
    public void submitComment(Object info) {
        // The success event records the score as text and the product code.
        evaluateSensorTrack(null, "成功", score + "", product.pCode);
        // Posts an event for other screens to react to the new review; its value equals this
        // activity's request code constant.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ValueEvent<>(null, 10001));
        if (info != null) {
            CommentsResponse commentsResponse = (CommentsResponse) info;
            // When the response carries a reminder or a positive coin value, the reward dialog is
            // shown and the activity stays open; otherwise it closes at once.
            if (StringUtils.isNotEmpty(commentsResponse.reminder) || commentsResponse.coinValue > 0) {
                RewardDialog dialog = new RewardDialog(this, commentsResponse.reminder, commentsResponse.coinValue + "");
                dialog.show();
                return;
            }
        }
        finish();
    }

    @Override
    protected void onClickTitleBarMenu() {
        // 神策统计
        evaluateSensorTrack("立即发布", null, null, null);
        //完成评论发布过程
        if (photoList.size() <= 1 && etEvalauteContent.getText().toString().trim().length() == 0) {
            // A review needs either text or at least one uploaded photo; tags and rating alone are
            // rejected.
            ToastUtils.show("请填写相关评价信息");
            return;
        }
        // Uses the orderCode read in initView together with a snapshot of the form.
        mPresenter.submitComment(this, orderCode, buildCommentDetail());
    }

    //封装表单数据
    private CommentDetailBean buildCommentDetail() {
        CommentDetailBean commentDetailBean = new CommentDetailBean();
        commentDetailBean.setContent(etEvalauteContent.getText().toString());
        commentDetailBean.setProductCode(product.pCode);
        List<String> list = new ArrayList<String>();
        // Only tags from the set shown now are sent, so selections left in the hidden set are
        // dropped.
        for (int i = 0; i < selectedMergeBeans.size(); i++) {
            if (selectedMergeBeans.get(i).isSelect()) {
                list.add(selectedMergeBeans.get(i).getMergeText());
            }
        }
        // Real photos always come before the placeholder, so positions 0, 1 and 2 hold them in
        // upload order and fill image 1 to 3.
        for (int i = 0; i < photoList.size(); i++) {
            if (!TextUtils.isEmpty(photoList.get(i).photoPath)) {
                // The placeholder has no photoPath and is skipped; positions beyond 2 are ignored.
                switch (i) {
                    case 0:
                        commentDetailBean.setImage1(photoList.get(i).picUrl);
                        break;
                    case 1:
                        commentDetailBean.setImage2(photoList.get(i).picUrl);
                        break;
                    case 2:
                        commentDetailBean.setImage3(photoList.get(i).picUrl);
                        break;
                    default:
                        break;
                }
            }
        }
        commentDetailBean.setLable(list);
        // The score is sent as a string, for example "4".
        commentDetailBean.setScore(score + "");

        return commentDetailBean;
    }

    /**
     * Probes the back camera by opening it: success means it can be used, and any exception, such
     * as a denied permission or a busy camera, gives false.
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            mCamera.setDisplayOrientation(90);
        } catch (Exception e) {
            canUse = false;
        }
        // The camera is released only when it opened, so the probe does not hold it.
        if (canUse) {
            mCamera.release();
            mCamera = null;
        }
        return canUse;
    }

    //评价神策数据统计
    public static void evaluateSensorTrack(String nodeType, String returnState, String star, String productId) {
        // Only non-empty arguments go into the event, so callers pass null for the fields they do
        // not need.
        Map<String, String> map = new HashMap<>();
        if (StringUtils.isNotEmpty(nodeType)) {
            map.put("nodeType", nodeType);
        }
        if (StringUtils.isNotEmpty(returnState)) {
            map.put("returnState", returnState);
        }
        if (StringUtils.isNotEmpty(star)) {
            map.put("star", star);
        }
        if (StringUtils.isNotEmpty(productId)) {
            map.put("productId", productId);
        }
        // Every call records the same event name; the fields in the map tell the actions apart.
        AnalyticsHelper.trackEvent("app_evaluate", map);

    }
}
