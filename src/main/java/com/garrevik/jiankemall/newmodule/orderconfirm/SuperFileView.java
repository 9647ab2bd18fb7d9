/*
 * Renders a PDF into a scroll view: displayFile drops any earlier document, opens the file
 * read-only with PdfRenderer, draws every page into a bitmap as wide as the view and stacks them
 * as ImageViews in a vertical layout. The renderer and descriptor stay open after rendering until
 * onStopDisplay or the next displayFile closes them.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.IOException;

/**
 * 文件（PDF 发票）预览：把每一页画成图片，竖着排在可滚动的列表里。
 */
public class SuperFileView extends ScrollView {

    private final LinearLayout pagesLayout;
    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer renderer;

    public SuperFileView(Context context) {
        this(context, null);
    }

    public SuperFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagesLayout = new LinearLayout(context);
        pagesLayout.setOrientation(LinearLayout.VERTICAL);
        addView(pagesLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 显示文件，文件不存在或打不开时什么也不显示
     */
    public void displayFile(File file) {
        onStopDisplay();
        if (file == null || !file.exists() || file.length() == 0) {
            return;
        }
        try {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fileDescriptor);
            // Before layout the width is 0, so the screen width is used instead.
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // Height keeps the page's proportions: a 595 by 842 page at width 1080 gives 1080
                // * 842 / 595 = 1528 after truncation.
                int height = (int) ((float) width * page.getHeight() / page.getWidth());
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // The white fill gives pages a white background wherever their content is
                // transparent.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer keeps only one page open at a time, so each page is closed before
                // the next is opened.
                page.close();
                ImageView pageView = new ImageView(getContext());
                pageView.setAdjustViewBounds(true);
                pageView.setImageBitmap(bitmap);
                pagesLayout.addView(pageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止显示，释放打开的文件
     */
    public void onStopDisplay() {
        pagesLayout.removeAllViews();
        if (renderer != null) {
            // The renderer is closed before the descriptor it reads from.
            renderer.close();
            renderer = null;
        }
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fileDescriptor = null;
        }
    }
}
