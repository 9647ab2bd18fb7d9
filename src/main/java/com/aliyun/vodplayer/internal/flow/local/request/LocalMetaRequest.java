/*
 * Collects metadata for a local source and reports it as a LocalMediaInfo through
 * sendSuccessResult. If the source path names an existing file, readMetadata fills duration, size,
 * title and cover using MediaMetadataRetriever. Otherwise the title and cover come from the source
 * object, and the title falls back to the last path segment. In both cases url is the source
 * string and format is fixed at "mp4". An empty source path makes runInBackground return before
 * info is created.
 */
package com.aliyun.vodplayer.internal.flow.local.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.aliyun.vodplayer.internal.flow.local.model.LocalMediaInfo;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.utils.BaseRequest;
import com.aliyun.vodplayer.utils.BitmapUtils;

import java.io.File;

public class LocalMetaRequest extends BaseRequest {

    private AliyunLocalSource localSource;
    /**
     * Created in runInBackground before readMetadata runs; readMetadata writes into it, so it must
     * be non-null by then.
     */
    private LocalMediaInfo info;

    public LocalMetaRequest(Context context, AliyunLocalSource localSource, OnRequestListener listener) {
        super(context, listener);
        this.localSource = localSource;
    }

    @Override
    public void runInBackground() {
        String localPath = localSource.getSource();
        if (TextUtils.isEmpty(localPath)) {
            return;
        }
        info = new LocalMediaInfo();

        File file = new File(localSource.getSource());
        if(file.exists()){//有文件
            readMetadata();
        }else{//无文件
            info.coverPath = localSource.getCoverPath();
            info.title = localSource.getTitle();
            if(TextUtils.isEmpty(info.title)){
                String source = localSource.getSource();
                int endIndex = source.indexOf('?');
                String sub = source.substring(0, endIndex < 0 ? source.length() : endIndex);
                int startIndex = sub.lastIndexOf('/');
                // Continuing the example, the text after the last '/' gives "clip.mp4"; with no
                // '/' the title keeps the empty value read from the source.
                if(startIndex >= 0){
                    info.title = sub.substring(startIndex+1, sub.length());
                }
            }
        }
        info.url = localSource.getSource();
        info.format = "mp4";
        sendSuccessResult(info, "");
    }

    /**
     * Each numeric field is parsed on its own and falls back to 0 on failure. A RuntimeException
     * from the retriever skips the remaining fields, but runInBackground still sends success with
     * whatever was filled.
     */
    private void readMetadata() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            String source = localSource.getSource();
            retriever.setDataSource(source);

            String durationStr = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A null durationStr makes Integer.valueOf throw, which is caught and leaves 0; the
            // retriever reports duration in milliseconds.
            int duration = 0;
            try {
                duration = Integer.valueOf(durationStr);
            }catch (Exception e){

            }
            info.duration = duration;

            String heightStr = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            int height = 0;
            if (!TextUtils.isEmpty(heightStr)) {
                try {
                    height = Integer.valueOf(heightStr);
                }catch (Exception e){

                }
            }
            info.height = height;

            String widthStr = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            int width = 0;
            if (!TextUtils.isEmpty(widthStr)) {
                try {
                    width = Integer.valueOf(widthStr);
                }catch (Exception e){

                }
            }
            info.width = width;

            // Title precedence is the source's title, then the title embedded in the file, then
            // the file name, so "/sdcard/a/b.mp4" with neither set gives "b.mp4".
            String title = null;
            title = localSource.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = retriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            }
            if (TextUtils.isEmpty(title)) {
                File file = new File(source);
                String fileName = file.getName();
                title = fileName;
            }
            info.title = title;

            String coverPath = localSource.getCoverPath();

            if(TextUtils.isEmpty(coverPath)){
                // With no caller-supplied cover, a frame is saved as an image named after the
                // title into the video's own directory, and the path bitmap2File returns becomes
                // the cover.
                Bitmap bitmap = retriever.getFrameAtTime();
                if(bitmap != null){
                    File file = new File(source);
                    coverPath = BitmapUtils.bitmap2File(bitmap, info.title, file.getParentFile().getAbsolutePath());
                }
            }
            info.coverPath = coverPath;
        } catch (RuntimeException ex) {
        } finally {
            try {
                // Released in finally so the retriever is freed even after a failure; newer
                // platform versions declare IOException on release, hence the multi-catch.
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
            }
        }
    }
}
