/*
 * An ImageView that shows one heart at a random size. Its constructor draws the given bitmap,
 * scaled, into a new bitmap and displays that copy, so the source is read only once.
 */
package com.ralvonia.live.view.heartanim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.Random;

public class HeartView extends ImageView {
    private Bitmap sourceBitmap;
    private Random random = new Random();
    /**
     * The paint and canvas are static and shared by every instance; setBitmap(null) below detaches
     * each new bitmap once it is drawn.
     */
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private static final Canvas scratchCanvas = new Canvas();

    public HeartView(Context context, Bitmap bitmap) {
        super(context);
        sourceBitmap = bitmap;
        applyScaledBitmap();
    }

    private void applyScaledBitmap() {
        Bitmap bitmap = createScaledBitmap();
        this.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }


    public Bitmap createScaledBitmap() {
        // nextFloat is in [0, 1), so the ratio falls in [0.3, 1.2). A draw of 0.05 gives 0.25,
        // which is raised to 0.3, so a 100 px side becomes 31 px. The +1 keeps each side at least
        // one pixel.
        float scaleRatio = Math.max(random.nextFloat() + 0.2f, 0.3f);
        Bitmap newBitmap = allocateBitmap((int) (sourceBitmap.getWidth() * scaleRatio) + 1,
                (int) (sourceBitmap.getHeight() * scaleRatio) + 1);
        if (newBitmap == null) {
            return null;
        }
        scratchCanvas.setBitmap(newBitmap);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleRatio, scaleRatio);
        scratchCanvas.drawBitmap(sourceBitmap, matrix, paint);
        scratchCanvas.setBitmap(null);
        return newBitmap;
    }

    private static Bitmap allocateBitmap(int width, int height) {
        try {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError x) {
            x.printStackTrace();
        }
        return null;
    }
}
