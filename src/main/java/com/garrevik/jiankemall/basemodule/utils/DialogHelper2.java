/*
 * Builds several dialogs from layouts and wires their clicks: one-button confirm, two-button,
 * custom-content, photo-picker, ad image, upload notice and check-fail. Each show* builder
 * inflates a layout, stores a new Dialog in the shared dialog field and returns it without
 * displaying it, so the caller must call show() or show the returned Dialog. Colour fields are
 * read while a builder runs, and listener fields are read only when a click happens. Set colours
 * before building; listeners can be set any time before the tap. show(), dismiss() and
 * setCancelable() act only on whichever dialog was built last.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.view.DialogFactory;

public class DialogHelper2 {
    /**
     * Used for inflating layouts and resolving colour resources in most builders. showAdDialog,
     * showUploadNoticeDialog and showCheckFailDialog use their own context argument instead.
     */
    private Context context;
    /**
     * Most recently built dialog. Every builder overwrites it, so helpers and click handlers that
     * read it target only the latest one.
     */
    private Dialog dialog;
    /**
     * Read at click time by the one-button confirm area, the ad image and the first check-fail
     * button.
     */
    private ConfirmListener confirmListener;
    /**
     * Only the second button of showCheckFailDialog invokes it.
     */
    private CancelListener cancelListener;

    /**
     * Only stores the context; no dialog exists until a builder runs.
     */
    public DialogHelper2(Context context) {
        this.context = context;
    }

    /**
     * The null check makes this a no-op before any builder has run. Builders call it right after
     * creating their dialog.
     */
    private void setOutsideTouchCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    /**
     * Affects only an already built dialog. Each cancelable-taking builder resets it from its own
     * argument, so a value set earlier is overwritten.
     */
    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    /**
     * The isShowing check makes repeated calls harmless.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Dismisses only when showing, so several click handlers can call it without error.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //region One Button Dialog
//======================================One Button Dialog===============================================//
    private int titleColor; // 标题颜色 @ColorRes

    /**
     * Colour resource id applied to the confirm text tvSure in showOneButtonWithView. Only values
     * above 0 are used, so the default 0 keeps the layout colour. It must be set before building.
     */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * 显示一个按钮的dialog的核心方法，其他一个按钮dialog的方法都要调用此方法
     *
     * @param content    dialog的提示内容， 内容支持换行
     * @param sure       按钮上的文本提示
     * @param cancelable 是否点击dialog以外区域dismiss
     * @param extra      额外显示的view
     */
    public Dialog showOneButtonWithView(CharSequence content,
                                        String sure,
                                        boolean cancelable,
                                        View extra) {
        // Inflated with no parent, so the root view's layout_* attributes are ignored.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.baselib_dialog_confirm_one_button, null);
        dialog = DialogFactory.createDialog(context, dialogView);

        TextView tvSure = dialogView.findViewById(R.id.tv_sure);
        TextView mContent = dialogView.findViewById(R.id.tv_content);
        LinearLayout lytBottomLayout = dialogView.findViewById(R.id.lyt_bottom_container);

        // 点击空白处dismiss
        dialogView.findViewById(R.id.lyt_root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        // 防止事件穿透dialog
        View.OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };
        // The no-op listener makes the dialog panel consume taps, so they never fall through to
        // lyt_root and close the dialog.
        dialogView.findViewById(R.id.lyt_dialog).setOnClickListener(clickListener);
        // With an extra view, the bottom container gets the same tap-consuming listener and is
        // shown, emptied and refilled. A null extra leaves the container as the layout defines it.
        // The extra view must not already have a parent, or addView throws IllegalStateException.
        if (extra != null) {
            lytBottomLayout.setOnClickListener(clickListener);
            lytBottomLayout.setVisibility(View.VISIBLE);
            lytBottomLayout.removeAllViews();
            lytBottomLayout.addView(extra);
        }
        // 设置确定的文案
        if (StringUtils.isNotEmpty(sure)) {
            tvSure.setText(sure);
        }
        // Spanned text is set unchanged so its styling survives. Any other text is flattened to a
        // String, and each literal backslash-n pair becomes a real line break: 'Line1\nLine2'
        // typed with a real backslash shows on two lines. Null content keeps the layout text.
        if (null != content) {
            if (content instanceof Spanned) {
                mContent.setText(content);
            } else {
                mContent.setText(content.toString().replace("\\n", "\n"));
            }
        }
        // Runs confirmListener first, then closes whatever dialog the field holds at click time.
        dialogView.findViewById(R.id.lyt_sure).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dialog.dismiss();
            }
        });
        // set title color
        if (titleColor > 0) {
            tvSure.setTextColor(context.getResources().getColor(titleColor));
        }

        // Both flags follow the same argument, so a non-cancelable dialog also ignores the back
        // key and outside touches.
        setOutsideTouchCancelable(cancelable);
        setCancelable(cancelable);
        return dialog;
    }

    /**
     * 显示一个提示按钮的dialog的另一种创建方式
     *
     * @param content    提示内容
     * @param sure       按钮上的文本提示
     * @param cancelable 是否点击dialog以外区域dismiss
     */
    public Dialog showOneButton(CharSequence content,
                                String sure,
                                boolean cancelable) {
        // Same dialog with no extra view, so the bottom container stays as the layout sets it.
        return showOneButtonWithView(content, sure, cancelable, null);
    }

    /**
     * 显示一个提示按钮的dialog的另一种创建方式
     *
     * @param content dialog的提示内容，内容支持换行
     * @param sure    按钮上的文本提示
     */
    public Dialog showOneButtonDefault(CharSequence content, String sure) {
        // Cancelable: backdrop taps, outside touches and the back key all close it.
        return showOneButton(content, sure, true);
    }

    /**
     * 显示一个按钮并且可以自定义的dialog，只有标题和按钮文案可以设置，其他无法设置
     *
     * @param content 提示内容
     * @param sure    按钮上的文本提示
     * @param extra   自定义view
     */
    public Dialog showOneButtonCustom(String content,
                                      String sure,
                                      View extra) {
        // Always cancelable; the extra view fills the bottom container.
        return showOneButtonWithView(content, sure, true, extra);
    }

    /**
     * Can be set before or after building, since handlers read the field only when clicked.
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Only showCheckFailDialog's second button uses it.
     */
    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }
//======================================One Button Dialog===============================================//
    //endregion

    //region Two Button Dialog
//======================================Two Button Dialog===============================================//
    private RightButtonListener rightListener;
    private int leftColor;
    /**
     * Colour resource id for the right button text, read while building two-button dialogs and
     * applied only when above 0.
     */
    private int rightColor;
    /**
     * Read on click by the left button of both two-button builders; the dialog is dismissed
     * afterwards either way.
     */
    private LeftButtonListener leftListener;

    /**
     * Takes effect only for dialogs built after the call.
     */
    public void setRightColor(int rightColor) {
        this.rightColor = rightColor;
    }

    /**
     * 显示两个按钮的dialog的核心方法，其他两个按钮dialog展示的方法都需要调用此方法
     *
     * @param title      提示框的标题文本
     * @param content    dialog的提示内容，内容支持换行
     * @param left       左边按钮的文本提示
     * @param right      右边按钮的文本提示
     * @param cancelable 是否点击dialog以外区域dismiss
     */
    public Dialog showTwoButton(String title,
                                CharSequence content,
                                String left,
                                String right,
                                boolean cancelable) {
        // The root fills its parent, and the outer ll_common_dialog serves as the tap-to-dismiss
        // area.
        View twoBtnDialogView = LayoutInflater.from(context).inflate(R.layout.baselib_dialog_two_button, null);
        twoBtnDialogView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout linearLayout = twoBtnDialogView.findViewById(R.id.ll_common_dialog);
        // Backdrop taps dismiss only when cancelable was true.
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        dialog = DialogFactory.createDialog(context, twoBtnDialogView);
        TextView tvTitle = twoBtnDialogView.findViewById(R.id.tv_toast_title);
        // A null or empty title never makes tvTitle visible, which is how
        // showTwoButtonDefaultTitle, passing "", avoids a title.
        if (StringUtils.isNotEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        TextView tvMsg = twoBtnDialogView.findViewById(R.id.tv_toast_Msg);
        // LinkMovementMethod lets ClickableSpans in the content react to taps. The transparent
        // highlight colour stops a tapped link from being tinted.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvMsg.setHighlightColor(context.getResources().getColor(R.color.color_transparent_pure));

        // Set as given, so spans survive. Unlike the one-button builder, the text is not scanned
        // for literal backslash-n pairs.
        tvMsg.setText(content);
        Button btnLeft = twoBtnDialogView.findViewById(R.id.btn_left);
        btnLeft.setText(left);
        Button btnRight = twoBtnDialogView.findViewById(R.id.btn_right);
        btnRight.setText(right);
        // Each button calls its listener, if set, and then dismiss(). If that listener builds and
        // shows another dialog through this same helper, the following dismiss() closes the new
        // one, because it reads the shared field.
        btnLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leftListener != null) {
                    leftListener.onClick();
                }
                dismiss();
            }
        });
        btnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rightListener != null) {
                    rightListener.onClick();
                }
                dismiss();
            }
        });
        // Colours are read now, at build time; 0 keeps the layout colour.
        if (leftColor > 0) {
            btnLeft.setTextColor(context.getResources().getColor(leftColor));
        }
        if (rightColor > 0) {
            btnRight.setTextColor(context.getResources().getColor(rightColor));
        }

        setOutsideTouchCancelable(cancelable);
        setCancelable(cancelable);
        return dialog;
    }

    /**
     * 显示两个按钮的dialog的另一种创建方式(不显示title)
     *
     * @param content    dialog的提示内容， 内容支持换行
     * @param left       左边按钮的文本提示
     * @param right      右边按钮的文本提示
     * @param cancelable 是否点击dialog以外区域dismiss
     */
    public Dialog showTwoButtonDefaultTitle(String content, String left, String right, boolean cancelable) {
        // Passing "" keeps the title hidden, since showTwoButton reveals it only for non-empty
        // text.
        return showTwoButton("", content, left, right, cancelable);
    }

    /**
     * 显示两个按钮的dialog的另一种创建方式
     *
     * @param content 显示的内容，内容支持换行
     * @param left    左边按钮的文本提示
     * @param right   右边按钮的文本提示
     */
    public Dialog showTwoButtonSimple(String content, String left, String right) {
        // Cancelable and without a title.
        return showTwoButtonDefaultTitle(content, left, right, true);
    }

    public void setLeftListener(LeftButtonListener listener) {
        this.leftListener = listener;
    }

    public void setRightListener(RightButtonListener listener) {
        this.rightListener = listener;
    }

    public interface LeftButtonListener {
        void onClick();
    }

    public interface RightButtonListener {
        void onClick();
    }
//======================================Two Button Dialog===============================================//
    //endregion

    //region Extends Dialog
//======================================Extends Dialog ===============================================//

    /**
     * 提供两个按钮自定义dialog的创建方式
     *
     * @param contentView dialog中部显示的内容view
     * @param left        左边按钮的文本描述
     * @param right       右边按钮的文本描述
     * @param cancelable  点击dialog是否可以消失
     */
    public Dialog showTwoButtonWithContent(View contentView, String left, String right, boolean cancelable) {
        // Same frame and button wiring as showTwoButton, but the middle area holds the caller's
        // view instead of a title and message.
        View twoBtnDialogView = LayoutInflater.from(context).inflate(R.layout.baselib_dialog_two_button_view, null);
        twoBtnDialogView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout linearLayout = twoBtnDialogView.findViewById(R.id.ll_common_dialog);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        dialog = DialogFactory.createDialog(context, twoBtnDialogView);
        LinearLayout lytDialog = twoBtnDialogView.findViewById(R.id.lyt_content_container);
        // Previous children are removed first. contentView must not already belong to another
        // parent, or addView throws.
        lytDialog.removeAllViews();
        lytDialog.addView(contentView);
        Button btnLeft = twoBtnDialogView.findViewById(R.id.btn_left);
        btnLeft.setText(left);
        Button btnRight = twoBtnDialogView.findViewById(R.id.btn_right);
        btnRight.setText(right);
        btnLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leftListener != null) {
                    leftListener.onClick();
                }
                dismiss();
            }
        });
        btnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rightListener != null) {
                    rightListener.onClick();
                }
                dismiss();
            }
        });
        if (leftColor > 0) {
            btnLeft.setTextColor(context.getResources().getColor(leftColor));
        }
        if (rightColor > 0) {
            btnRight.setTextColor(context.getResources().getColor(rightColor));
        }
        setOutsideTouchCancelable(cancelable);
        setCancelable(cancelable);
        return dialog;
    }
//======================================Extends Dialog======================================//
    //endregion

    //region Photo Selector Dialog
//======================================Photo Selector Dialog===============================================//
    private TakePhotoListener takePhotoListener;
    private PhotoSelectListener selectPhotoListener;

    /**
     * 显示照相选择的dialog
     */
    public Dialog showPhotoSelectDialog() {
        // No cancelable flag is taken. Backdrop taps always dismiss, and the Dialog's own back-key
        // and outside-touch defaults are left unchanged.
        View twoBtnDialogView = LayoutInflater.from(context).inflate(R.layout.baselib_dialog_select_photo, null);
        twoBtnDialogView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog = DialogFactory.createDialog(context, twoBtnDialogView);
        RelativeLayout lytRoot = twoBtnDialogView.findViewById(R.id.rlDialog);
        Button btnTakePhoto = twoBtnDialogView.findViewById(R.id.btn_take_photo);
        Button btnSelectPhoto = twoBtnDialogView.findViewById(R.id.btn_select_photo);
        Button btnCancel = twoBtnDialogView.findViewById(R.id.btn_cancel);
        lytRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Select-photo and take-photo each fire their listener before closing; cancel and the
        // backdrop only close.
        btnSelectPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectPhotoListener != null) {
                    selectPhotoListener.onSelectPhoto();
                }
                dismiss();
            }
        });
        btnTakePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (takePhotoListener != null) {
                    takePhotoListener.onTakePhoto();
                }
                dismiss();
            }
        });
        return dialog;
    }

    public void setTakePhotoListener(TakePhotoListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }

    public void setSelectPhotoListener(PhotoSelectListener selectPhotoListener) {
        this.selectPhotoListener = selectPhotoListener;
    }

    public interface TakePhotoListener {
        void onTakePhoto();
    }

    public interface PhotoSelectListener {
        void onSelectPhoto();
    }
//======================================Photo Selector Dialog===============================================//
    //endregion

    public static Dialog createDialog(Context context, final View contentView) {
        // Static and independent of the shared field. It builds an action-sheet styled dialog with
        // decor padding removed and full window width, so the content sits flush at the bottom
        // edge.
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        // getWindow() can return null; the layout tweaks are then skipped and the style defaults
        // remain.
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        return dialog;
    }

    public Dialog showAdDialog(Context context, String imageUrl) {
        // Uses the context argument rather than the field for inflating, creating and image
        // loading.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.baselib_layout_dialog_image_ad, null);
        dialog = DialogFactory.createDialog(context, dialogView);

        ImageView ivAd = dialogView.findViewById(R.id.iv_ad);
        ImageView ivClose = dialogView.findViewById(R.id.iv_close);
        ImageLoader2.getInstance().load(context, ivAd, imageUrl);
        // 防止事件穿透
        View.OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };
        dialogView.findViewById(R.id.lyt_dialog).setOnClickListener(clickListener);
        // 广告点击外跳
        ivAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the ad reuses confirmListener, so the caller's confirm handler also
                // serves as the ad action; the dialog closes afterwards.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dialog.dismiss();
            }
        });
        // The close icon only dismisses, with no listener call.
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // No cancelable setting is applied here, so the Dialog's defaults hold.
        return dialog;
    }

    /**
     * Shows an icon, one line and an optional second line. No buttons or click handlers are wired,
     * so closing depends on the dialog's defaults or a later dismiss().
     */
    public Dialog showUploadNoticeDialog(Context context, int iconRes, String content1, String content2) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.baselib_layout_dialog_upload_notice, null);
        dialog = DialogFactory.createDialog(context, dialogView);
        ImageView ivAd = dialogView.findViewById(R.id.baselib_dialog_icon_iv);
        ivAd.setImageResource(iconRes);

        TextView tvContent1 = dialogView.findViewById(R.id.baselib_dialog_content1_tv);
        TextView tvContent2 = dialogView.findViewById(R.id.baselib_dialog_content2_tv);
        tvContent1.setText(content1);
        // Null or empty content2 hides the second line with GONE, so it takes no space.
        if (StringUtils.isNotEmpty(content2)) {
            tvContent2.setText(content2);
            tvContent2.setVisibility(View.VISIBLE);
        } else {
            tvContent2.setVisibility(View.GONE);
        }
        return dialog;
    }

    public Dialog showCheckFailDialog(final Context context, String content2, String button1, String button2) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.baselib_layout_dialog_check_fail, null);

        // Built through createBackControlDialog rather than createDialog, and no cancelable
        // setting follows.
        dialog = DialogFactory.createBackControlDialog(context, dialogView, false);
        TextView tvContent = dialogView.findViewById(R.id.tv_fail_content);
        TextView tvBtn1 = dialogView.findViewById(R.id.tv_fail_button1);
        TextView tvBtn2 = dialogView.findViewById(R.id.tv_fail_button2);
        tvContent.setText(content2);
        tvBtn1.setText(button1);
        tvBtn2.setText(button2);
        // Here dismiss() runs before the listener, the reverse of the other builders. A listener
        // that builds and shows a new dialog via this helper is therefore not closed by it.
        tvBtn1.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        // The second button reports through cancelListener, not the right-button listener.
        tvBtn2.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        return dialog;
    }
}
