package f.n.e;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.FileUtils;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import f.n.e.k.e.b;

import java.util.Arrays;

import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.WorkPathUtil;

/**
 * Stand-in for the video-editing library's editor holder (not served): its audio extractor runs
 * ffmpeg (through EpEditor) into the private audio work dir and reports on the main thread.
 */
public class a {
    public static b a = (videoPath, format, listener) -> {
        String out = WorkPathUtil.generateAudioFilePathByName(FileUtils.getFileNameNoExtension(videoPath)
                + "_" + System.currentTimeMillis() + format.getSuffix());
        Handler main = new Handler(Looper.getMainLooper());
        EpEditor.run(Arrays.asList("-i", videoPath, "-vn", out), MediaUtil.getDuration(videoPath), new OnEditorListener() {
            @Override
            public void onSuccess() {
                main.post(() -> listener.onSuccess(out));
            }

            @Override
            public void onFailure() {
                main.post(() -> listener.a(null));
            }

            @Override
            public void onProgress(float progress) {
                main.post(() -> listener.b((int) (progress * 100)));
            }
        });
    };
}
