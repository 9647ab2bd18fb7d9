/*
 * Shows a set of network images, listed in the launching intent's "urls" extra, one at a time with
 * a "position/count" counter. A background thread opens the URL at currentIndex, decodes it into
 * currentBitmap and posts message 1. The main-thread Handler then puts that bitmap into the
 * ImageView and dismisses the loading dialog. Touches on the layout go to a GestureDetector. A
 * fling moves currentIndex with wraparound and a single tap closes the screen. The volatile
 * destroyed flag, set in onDestroy, ends the loader loop and makes the handler drop late messages.
 */
package com.garrevik.jiankemall.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.InputStream;
import java.net.URL;

/**
 * 指定url的网络图片
 */

@NBSInstrumented
public class ShowBigImageActivity extends BaseActivity implements GestureDetector.OnGestureListener,
        View.OnTouchListener {

    private static final String TAG = ShowBigImageActivity.class.getSimpleName();

    private String[] imageUrls;
    private LinearLayout touchLayout;
    /**
     * This activity is the gesture listener. Events reach the detector only because onTouch
     * forwards them.
     */
    public GestureDetector detector = new GestureDetector(this);

    private Button countButton;
    private ImageView bitmapView;
    /**
     * The loader thread writes this field and the handler and onFling read it. It holds the most
     * recently decoded image, or null after a failure.
     */
    private Bitmap currentBitmap;
    /**
     * Written on the main thread in onDestroy and read by loadThread, so volatile makes the change
     * visible to the loop.
     */
    private volatile boolean destroyed;

    private int currentIndex = 0; // 当前显示为第几张？
    private int imageCount = 0; // 图片数量

    // 在后台线程下载图片
    Thread loadThread = new Thread() {
        // currentIndex never advances inside the loop. Each pass fetches whatever index is
        // current, so after a swipe the next pass loads the new position's URL.
        public void run() {
            // 循环下载当前下标对应的图片
            while (!destroyed && currentIndex < imageUrls.length) {
                try {
                    // 开启网络流
                    InputStream in = new URL(imageUrls[currentIndex])
                            .openStream();

                    // 从网络流创建Bitmap
                    currentBitmap = NBSBitmapFactoryInstrumentation.decodeStream(in);

                    // The message is posted before the stream is closed. The handler may run while
                    // close is still in progress.
                    updateHandler.sendEmptyMessage(1);

                    in.close();
                } catch (Exception e) {
                    // A network or decode failure clears the image and closes the loading dialog.
                    e.printStackTrace();
                    currentBitmap = null;
                    updateHandler.sendEmptyMessage(1);
                }
            }
        }
    };

    // 在主线程更新图片
    Handler updateHandler = new Handler() {

        public void handleMessage(Message msg) {
            // Once destroyed is set, the message is dropped so that no view or dialog of a
            // finished activity is touched.
            if (destroyed) return;

            switch (msg.what) {
                case 1:
                    bitmapView.setImageBitmap(currentBitmap);
                    loadingDialog.dismiss();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bigimage);

        // The launching intent must carry a String array under "urls". Its length is read straight
        // away.
        imageUrls = this.getIntent().getStringArrayExtra("urls");
        imageCount = imageUrls.length;

        touchLayout = (LinearLayout) findViewById(R.id.llMap);
        touchLayout.setOnTouchListener(this);

        countButton = (Button) findViewById(R.id.btnCount);
        // The counter is 1-based. At index 0 of 5 images it shows "1/5".
        countButton.setText((currentIndex + 1) + "/" + imageCount);

        bitmapView = (ImageView) findViewById(R.id.ivBitmap);
        // The dialog is shown before the thread starts, so the handler's first dismiss has
        // something to close.
        loadingDialog.show();
        loadThread.start();
    }

    /**
     * 滑动动作
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {// 当用户手指在屏幕上迅速移动时触发
        // A horizontal travel of more than 100 pixels counts as a swipe. For example, down at
        // x=400 and up at x=250 gives 150, so the image advances. Smaller movements change
        // nothing.
        if (e1.getX() - e2.getX() > 100) { // 向左滑动
            // Wraparound example with 3 images: index 2 becomes 3, 3+1 > 3, so the index resets to
            // 0 and the counter reads "1/3".
            currentIndex++;

            // 超出最后一张时回到第一张
            if (currentIndex + 1 > imageCount)
                currentIndex = 0;

            countButton.setText((currentIndex + 1) + "/" + imageCount);

            // 显示加载框
            loadingDialog.show();

            // 显示当前图片
            bitmapView.setImageBitmap(currentBitmap);
        } else if (e2.getX() - e1.getX() > 100) { // 向右滑动
            // With 3 images, index 0 becomes -1, -1+1 < 1, so the index jumps to 2 and the counter
            // reads "3/3".
            currentIndex--;
            if (currentIndex + 1 < 1)
                currentIndex = imageCount - 1;
            countButton.setText((currentIndex + 1) + "/" + imageCount);

            // 显示加载框
            loadingDialog.show();

            // 显示当前图片
            bitmapView.setImageBitmap(currentBitmap);
        }
        return false;
    }

    /**
     * 触摸动作
     */
    @Override
    public boolean onDown(MotionEvent e) {// 由一个MotionEvent ACTION_DOWN触发
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {// 手指轻触屏幕，尚未松开或拖动
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {// 一次单独的轻击抬起操作
        // Any single tap on the touch layout closes the viewer.
        this.finish();
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {// 手指按下屏幕并拖动
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {// 手指长按屏幕
    }

    /**
     * 触摸处理
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's return value is ignored. Returning true claims the whole gesture, so the
        // layout keeps receiving the move and up events that fling and tap detection need,
        // whatever the listener callbacks return.
        detector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The flag is set before super.onDestroy, so the loader loop and any queued handler
        // message see it as soon as teardown starts.
        destroyed = true;
        super.onDestroy();
        this.finish();
    }

}
