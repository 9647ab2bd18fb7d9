/*
 * Shows one hospital's detail screen. initData reads the hospital id and sub code from the intent
 * and asks the presenter for the main data. When that data arrives, onSuccess binds a head view
 * and a department view and adds them as headers of a HeaderAndFooterWrapper, which wraps the
 * doctor adapter. The department view is given this activity as its listener; selectDoctor
 * requests the doctor list for a department, and the result fills or clears the adapter below the
 * headers. A scroll listener tracks how far the list has moved and fades in the title bar
 * background and title over the first mNavHeight pixels.
 */
package com.garrevik.jiankemall.newmodule.hospital;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseMVPActivity;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.statusbar.StatusBarUtils;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorDetailInfo;
import com.garrevik.jiankemall.newmodule.hospital.bean.HospitalDetailResponse;
import com.garrevik.jiankemall.newmodule.hospital.view.IHospitalDetailListener;
import com.garrevik.jiankemall.newmodule.hospital.view.JKHospitalDepartmentView;
import com.garrevik.jiankemall.newmodule.hospital.view.JKHospitalHeadView;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.wrapper.HeaderAndFooterWrapper;

import java.util.HashMap;
import java.util.List;

/**
 * 医院详情
 */
public class JKHospitalDetailActivity extends BaseMVPActivity<JKHospitalDetailPresenter> implements JKHospitalDetailView, IHospitalDetailListener {

    /**
     * Each annotated field is assigned by JKHospitalDetailActivity_ViewBinding from the id named
     * here and set back to null by its unbind.
     */
    @BindView(R.id.rv_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_view)
    JKErrorView mJKErrorView;
    @BindView(R.id.ly_title)
    RelativeLayout mRlyTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Title bar background whose alpha onChanged drives from the scroll position.
     */
    @BindView(R.id.v_bg)
    View mVbg;

    /**
     * Becomes the first header of mHeaderAndFooterWrapper once main data arrives, so the scroll
     * listener finds it at adapter position 0.
     */
    private JKHospitalHeadView mJKHospitalHeadView;//HeadView
    private JKHospitalDepartmentView mJKHospitalDepartmentView;//departmentView

    /**
     * Holds the doctor rows, and all change notifications also go to the wrapper, because the
     * wrapper is the adapter actually set on the RecyclerView.
     */
    private CommonAdapter2<DoctorDetailInfo> mRecyclerViewAdapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    /**
     * getStringExtra returns null when the extra is absent, so after initData this can be null
     * rather than the empty default.
     */
    private String mHospitalId = "";
    /**
     * Stays empty until main data is loaded, so doctor clicks before then send an empty hospital
     * name to analytics.
     */
    private String mHospitalName = "";
    /**
     * Sent to the model as positionCode, which is only added to the request when non-empty.
     */
    private String mHospitalSubCode = "";

    /**
     * Scroll distance in pixels over which the title bar goes from transparent to opaque.
     */
    protected int mNavHeight;//标题栏高度

    @Override
    public int getContentViewId() {
        return R.layout.activity_hospital_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        AnalyticsHelper.trackEventAll("brow_hospitaldetail", null);

        mNavHeight = CommonUtils2.dp2px(JKHospitalDetailActivity.this, 95);
        mJKHospitalHeadView = new JKHospitalHeadView(JKHospitalDetailActivity.this);
        mJKHospitalDepartmentView = new JKHospitalDepartmentView(JKHospitalDetailActivity.this, this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Binds one DoctorDetailInfo per row; the overrides below add a single placeholder row
        // when the list is empty.
        mRecyclerViewAdapter = new CommonAdapter2<DoctorDetailInfo>(mContext, R.layout.item_layout_hospital_detail_doctor_info) {
            @Override
            protected void convert(ViewHolder holder, DoctorDetailInfo doctorResultInfo, int position) {
                ImageView ivDoctorAvatar = (ImageView) holder.getView(R.id.iv_doctor_avatar);
                TextView tvDoctorName = (TextView) holder.getView(R.id.tv_doctor_name);
                TextView tvDoctorDepartment = (TextView) holder.getView(R.id.tv_doctor_department);
                TextView tvDoctorLevel = (TextView) holder.getView(R.id.tv_doctor_level);
                TextView tvDoctorHospital = (TextView) holder.getView(R.id.tv_doctor_hospital);
                TextView tvDoctorGoodAt = (TextView) holder.getView(R.id.tv_doctor_good_at);
                TextView tvDoctorPrice = (TextView) holder.getView(R.id.tv_doctor_price);
                TextView tvDoctorScore = (TextView) holder.getView(R.id.tv_doctor_score);
                TextView tvDoctorConsultAmount = (TextView) holder.getView(R.id.tv_doctor_consult_amount);
                // The same default drawable is passed for both placeholder arguments of the image
                // load.
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_product_default);
                ImageLoader2.getInstance().loadWithPlaceholders(mContext, ivDoctorAvatar, doctorResultInfo.headImg, drawable, drawable, true);
                tvDoctorName.setText(doctorResultInfo.realName);
                tvDoctorDepartment.setText(doctorResultInfo.departmentName);
                tvDoctorLevel.setText(doctorResultInfo.doctorTitle);
                tvDoctorHospital.setText("医院：" + doctorResultInfo.hospitalName);
                // A blank skill sets the text to empty explicitly so a recycled row does not keep
                // the previous doctor's text.
                if (doctorResultInfo.skill != null && doctorResultInfo.skill.trim().length() != 0) {
                    tvDoctorGoodAt.setText("擅长：" + doctorResultInfo.skill);
                } else {
                    tvDoctorGoodAt.setText("");
                }
                // A positive askFee is formatted by StringUtils.formatCents with a per-visit
                // suffix; zero or negative shows the free label.
                if (doctorResultInfo.askFee > 0) {
                    tvDoctorPrice.setText(StringUtils.formatCents(doctorResultInfo.askFee) + "元/次");
                } else {
                    tvDoctorPrice.setText("免费");
                }
                tvDoctorScore.setText("好评率：" + doctorResultInfo.goodAppraiseRate);
                tvDoctorConsultAmount.setText(doctorResultInfo.askCount + "人已问诊");

                // Tapping a row only records an analytics event carrying the hospital and doctor
                // ids and names.
                holder.getConvertView().setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        if (doctorResultInfo != null) {
                            HashMap map = new HashMap();
                            map.put("hospitalId", mHospitalId);
                            map.put("hospitalName", mHospitalName);
                            map.put("departmentId", doctorResultInfo.departmentId + "");
                            map.put("departmentName", doctorResultInfo.departmentName);
                            map.put("doctorId", doctorResultInfo.id + "");
                            map.put("doctorName", doctorResultInfo.realName);
                            AnalyticsHelper.trackEventAll("click_hospitaldetail_doctor", map);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                // With no doctors the adapter still reports one item, so the empty placeholder row
                // is shown below the headers.
                if (mDatas.size() == 0) {
                    return 1;
                }
                return super.getItemCount();
            }

            @Override
            public int getItemViewType(int position) {
                // -1 marks the placeholder row so onCreateViewHolder can inflate the empty layout
                // instead of the doctor layout.
                if (mDatas.size() == 0) {
                    return -1;
                }
                return super.getItemViewType(position);
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == -1) {
                    //无医生数据时显示空视图
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    View view = inflater.inflate(R.layout.empty_doctor_view, parent, false);
                    return ViewHolder.createViewHolder(mContext, view);
                } else {
                    return super.onCreateViewHolder(parent, viewType);
                }
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // The placeholder has no DoctorDetailInfo to bind, so convert is skipped and the
                // row is only made visible.
                if (mDatas.size() == 0) {
                    holder.itemView.setVisibility(View.VISIBLE);
                } else {
                    super.onBindViewHolder(holder, position);
                }
            }
        };

        // Registered here and removed in onDestroy.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        //head布局item添加
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mRecyclerViewAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            mHospitalId = getIntent().getStringExtra("hospitalId");
            mHospitalSubCode = getIntent().getStringExtra("hospitalSubCode");
        }
        // Without a hospital id no request is made, so the screen stays without headers after the
        // toast.
        if (StringUtils.isEmpty(mHospitalId)) {
            ToastUtils.show("医院id为空");
            return;
        }
        if (mPresenter != null) {
            mPresenter.getMainData(JKHospitalDetailActivity.this, mHospitalId, mHospitalSubCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtils.setTransparent(this);
        //状态栏白色字体
        StatusBarUtils.setTransparent(this, true);
    }

    /**
     * Accumulates dy from onScrolled, and is resynced from the header's top while the header is on
     * screen.
     */
    protected int mScrollY = 0;//滑动的距离

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mScrollY += dy;
            LogUtils2.log("dx=" + dx + "------> dy=" + dy + "------>mScrollY=" + mScrollY);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) { //线性布局
                LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
                // Position 0 is the first header once headers are added, which is
                // mJKHospitalHeadView.
                View headerView = lm.findViewByPosition(0);
                if (headerView != null) {
                    //滑动的距离
                    int ftop = headerView.getTop();
                    LogUtils2.log("------>   ftop=" + ftop);
                    // While the header is visible its top is minus the scrolled distance, so that
                    // value replaces the sum of dy values; e.g. a top of -120 sets mScrollY to
                    // 120. Once the header leaves the screen the accumulated dy is used instead.
                    if (mScrollY + ftop != 0) {
                        //列表向下滑动的距离（GridLayoutManager和StaggeredGridLayoutManager就这里就要换方式实现了）
                        mScrollY = -ftop;
                    }
                }
            }

            // With mNavHeight 285 and mScrollY 114, scale is 0.4; beyond 285 the bar is fully
            // opaque. Math.abs keeps scale non-negative if a header top of +10 has set mScrollY to
            // -10.
            if (mScrollY <= mNavHeight) {
                float scale = (float) Math.abs(mScrollY) / Float.valueOf(mNavHeight);
                onChanged(scale);
            } else {
                onChanged(1f);
            }
        }

    };

    /**
     * Last percentage applied, except that values above 0.9 are stored as 1.
     */
    protected float mChangedPercentage = 0;

    public void onChanged(float percentage) {
        //标题栏透明度变化逻辑
        if (percentage >= 1 && mChangedPercentage >= 1) {
            return;
        }
        mChangedPercentage = (percentage > 0.9f) ? 1 : percentage;
        LogUtils2.log("------> percentage=" + percentage);
        // The background and the title use the raw percentage, not the snapped value.
        mVbg.setAlpha(percentage);
        //标题渐显
        mTvTitle.setAlpha(percentage);
    }

    /**
     * 选择科室
     *
     * @param hospitalId
     * @param departmentId
     * @param goodAt       擅长
     */
    @Override
    public void selectDoctor(String hospitalId, long departmentId, int goodAt) {
        // goodAt is passed on as the model's type parameter of the doctor-list request.
        if (mPresenter != null) {
            mPresenter.getDoctorListData(JKHospitalDetailActivity.this, hospitalId, departmentId, goodAt);
        }
    }

    @Override
    public void noRecord(int type) {
        // An empty doctor result clears the old list, so the adapter falls back to its single
        // placeholder row.
        switch (type) {
            case JKHospitalDetailModel.TYPE_GET_HOSPITALDETAIL_DOCTOR_DATA:
                mRecyclerViewAdapter.clearData();
                mRecyclerViewAdapter.notifyDataSetChanged();
                mHeaderAndFooterWrapper.notifyDataSetChanged();
                break;
        }
    }

    //获取数据成功
    @Override
    public void onSuccess(Object data, int type) {
        // Main data adds the head view before the department view, so the head view is the header
        // at position 0 that the scroll listener reads.
        switch (type) {
            case JKHospitalDetailModel.TYPE_GET_HOSPITALDETAIL_MAIN_DATA:
                if (mJKHospitalHeadView != null) {
                    //医院信息
                    mJKHospitalHeadView.bindData((com.garrevik.jiankemall.newmodule.hospital.bean.HospitalDetailResponse) data);
                    mHeaderAndFooterWrapper.addHeaderView(mJKHospitalHeadView.getView());
                }
                if (mJKHospitalDepartmentView != null) {
                    //科室信息
                    mJKHospitalDepartmentView.bindData((com.garrevik.jiankemall.newmodule.hospital.bean.HospitalDetailResponse) data);
                    mHeaderAndFooterWrapper.addHeaderView(mJKHospitalDepartmentView.getView());
                }
                mHeaderAndFooterWrapper.notifyDataSetChanged();
                // Taken after the headers are bound; the model has already rejected responses
                // whose baseInfo is null.
                mHospitalName = ((com.garrevik.jiankemall.newmodule.hospital.bean.HospitalDetailResponse) data).baseInfo.hospitalEntity.nameCn;
                break;
            case JKHospitalDetailModel.TYPE_GET_HOSPITALDETAIL_DOCTOR_DATA:
                if (mRecyclerViewAdapter != null) {
                    // Replaces the doctor list and refreshes through the wrapper so the header
                    // positions stay in step.
                    mRecyclerViewAdapter.setData((List<DoctorDetailInfo>) data);
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Back hides the keyboard and then finishes the top activity; clicks on the title bar are
     * consumed so they do not reach the list beneath it.
     */
    @OnClick({R.id.iv_back, R.id.ly_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtils2.hideSoftInput(this);
                ActivityStackManager.getInstance().finishTopActivity();
                break;
            case R.id.ly_title://空点击事件，避免穿透
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy, while mRecyclerView is still assigned.
        mRecyclerView.removeOnScrollListener(mOnScrollListener);

        super.onDestroy();
    }

    @Override
    public void onError(String message, int type) {
    }

    @Override
    public void onFailure(String message, int type) {
    }

    @Override
    public void onUpdateUI(Object data, int type) {
    }
}
