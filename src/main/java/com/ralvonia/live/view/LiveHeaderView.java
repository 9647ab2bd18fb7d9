/*
 * Header bar of a live broadcast room. It shows the doctor's avatar, name, department and title,
 * hospital, audience count and a not-started or ended tip taken from a LiveModel. Taps on close,
 * refresh, follow and avatar go to listeners that the host sets. The constructor inflates the
 * layout and binds every child view and click handler, so the setters work only after
 * construction. setLiveModel stores the model that a later follow tap passes on, and the project
 * reported by LiveSdk decides whether the follow button shows and whether avatar taps are
 * forwarded.
 */
package com.ralvonia.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvonia.core.image.transform.AvatarTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ralvonia.live.LiveSdk;
import com.ralvonia.live.Project;
import com.ralvonia.live.R;
import com.ralvonia.live.model.LiveModel;

public class LiveHeaderView extends RelativeLayout {

    private OnCloseListener closeListener;

    private OnRefreshListener refreshListener;

    private OnFollowListener followListener;

    private OnAvatarClickListener avatarClickListener;

    private LiveModel liveModel;

    View closeButton;
    ImageView avatarImage;
    View refreshButton;
    TextView doctorNameText;
    TextView departmentTitleText;
    TextView hospitalNameText;
    ImageView followImage;
    TextView noLiveTipsText;
    TextView watchCountText;
    ImageView dynamicsLogoImage;
    ImageView imLogoImage;

    public LiveHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated layout to this view, so the findViewById calls below find its
        // children directly.
        LayoutInflater.from(context).inflate(R.layout.live_header_view, this, true);
        closeButton = findViewById(R.id.closeIB);
        refreshButton = findViewById(R.id.refreshIB);
        avatarImage = findViewById(R.id.iconIV);
        doctorNameText = findViewById(R.id.doctorNameTV);
        departmentTitleText = findViewById(R.id.departmentTitleTV);
        hospitalNameText = findViewById(R.id.hospitalNameTV);
        followImage = findViewById(R.id.followIV);
        noLiveTipsText = findViewById(R.id.noLiveTipsTV);
        watchCountText = findViewById(R.id.watchCountTV);
        imLogoImage = findViewById(R.id.imLogoIV);
        dynamicsLogoImage = findViewById(R.id.dynamicsLogoIV);

        closeButton.setOnClickListener(this::onCloseClick);
        refreshButton.setOnClickListener(this::onRefreshClick);
        followImage.setOnClickListener(this::onFollowClick);
        avatarImage.setOnClickListener(this::onAvatarClick);
    }

    /**
     * Each click handler does nothing while its listener is unset.
     */
    private void onCloseClick(View view) {
        if (closeListener != null) {
            closeListener.close();
        }
    }

    private void onRefreshClick(View view) {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void onFollowClick(View view) {
        if (followListener != null) {
            // Passes the model last given to setLiveModel, which is null if none was set or null
            // was passed.
            followListener.follow(liveModel);
        }
    }

    private void onAvatarClick(View view) {
        // Avatar taps are dropped in the hospital project before any listener is checked.
        if (LiveSdk.getInstance().getProject() == Project.HOSPITAL) {
            // 医馆项目直播间
            return;
        }

        if (avatarClickListener != null) {
            avatarClickListener.onClickAvatar();
        }
    }

    public void setLiveModel(LiveModel liveModel) {
        this.liveModel = liveModel;
        // A null model is stored, but every view keeps what the previous model set.
        if (liveModel == null) {
            return;
        }

        // The male doctor avatar serves as both placeholder and error image, and the avatar
        // transformation is applied without a fade-in.
        Glide.with(getContext())
                .load(liveModel.getDoctorImg())
                .placeholder(R.drawable.avatar_doctor_male)
                .error(R.drawable.avatar_doctor_male)
                .dontAnimate()
                .transform(new BitmapTransformation[]{new AvatarTransformation(getContext())})
                .into(avatarImage);
        doctorNameText.setText(liveModel.getDoctorName());
        departmentTitleText.setText(liveModel.getDoctorDepartment() + " " + liveModel.getDoctorTitle());
        hospitalNameText.setText(liveModel.getHospitalName());
        watchCountText.setText("观众人数：" + liveModel.getAudienceCount());
        // Status 0 shows the not-started tip and 2 the ended tip. Any other status hides the tip,
        // and 3 also hides the audience count; status 1, for example, hides the tip and leaves the
        // count's visibility as it was.
        if (liveModel.getLiveStatus() == 0) {
            showNotStarted();
        } else if (liveModel.getLiveStatus() == 2) {
            showEnded();
        } else {
            if (liveModel.getLiveStatus() == 3) {
                watchCountText.setVisibility(View.GONE);
            }
            hideTips();
        }

        followImage.setVisibility(View.GONE);
        // Only the patient project shows the follow button; every other project keeps it hidden.
        if (LiveSdk.getInstance().getProject() == Project.PATIENT) {
            // 患者项目才显示关注按钮
            followImage.setVisibility(View.VISIBLE);
        } else {
            followImage.setVisibility(View.GONE);
        }
    }

    public void showNotStarted() {
        noLiveTipsText.setVisibility(View.VISIBLE);
        noLiveTipsText.setText("直播尚未开始，请您耐心等候");
    }

    public void showEnded() {
        noLiveTipsText.setVisibility(View.VISIBLE);
        noLiveTipsText.setText("直播已结束");
    }

    public void hideTips() {
        noLiveTipsText.setVisibility(View.GONE);
    }

    /**
     * Updates only the count text, with the same prefix setLiveModel uses; its visibility is
     * untouched.
     */
    public void setWatchCount(int watchCount) {
        watchCountText.setText("观众人数：" + watchCount);
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setFollowListener(OnFollowListener followListener) {
        this.followListener = followListener;
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setDoctorAvatarListener(OnAvatarClickListener listener) {
        avatarClickListener = listener;
    }

    public void hideFollow() {
        followImage.setVisibility(View.GONE);
    }

    public void setRefreshVisible(boolean visible) {
        refreshButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDynamicsLogo(String url) {
        // A null or empty URL returns early, so any logo loaded before stays in place.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(getContext())
                .load(url)
                .into(dynamicsLogoImage);
    }

    public interface OnCloseListener {
        void close();
    }

    public interface OnFollowListener {
        void follow(LiveModel liveModel);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnAvatarClickListener {
        void onClickAvatar();
    }

}
