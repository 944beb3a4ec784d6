/*
 * Entry screen for audio extraction with two sources. The album button asks for image and video
 * access and then opens ChooseVideoActivity in mode 1, which does the extraction and the saving.
 * The local button asks for audio access and opens an audio picker. The picked file is not
 * converted: its path is appended as-is to the "videoExtract" recent list in preferences, which it
 * shares with ChooseVideoActivity, and then a success dialog is shown.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.gson.reflect.TypeToken;

import flc.ast.BaseAc;
import flc.ast.bean.RecentBean;
import flc.ast.databinding.ActivityMusicExtractBinding;

import gzqf.ypyy.ushkk.R;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.StkPermissionHelper;

public class MusicExtractActivity extends BaseAc<ActivityMusicExtractBinding> {

    /**
     * Request code for the audio picker, checked in onActivityResult.
     */
    public final int ENTER_LOCAL_FOLDER = 321;
    public Dialog mDialogSaveSuccess;

    @Override
    public int onCreate() {
        return R.layout.activity_music_extract;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.rlContainer);
        mDataBinding.ivAlbumInput.setOnClickListener(this);
        mDataBinding.ivLocalInput.setOnClickListener(this);
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivAlbumInput:
                // Permission string defined by StkPermissionHelper. A denial does nothing.
                StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
                    .reqPermissionDesc(getString(R.string.storage_permission))
                    .callback(new StkPermissionHelper.ACallback() {
                        @Override
                        public void onGranted() {
                            // Set before starting, because ChooseVideoActivity reads this static
                            // when extract is tapped.
                            ChooseVideoActivity.enterType = 1;
                            startActivity(ChooseVideoActivity.class);
                        }

                        @Override
                        public void onDenied(boolean isPermanent) {

                        }
                    }).request();
                break;
            case R.id.ivLocalInput:
                selectAudio(ENTER_LOCAL_FOLDER);
                break;
        }
    }

    private void selectAudio(int requestCode) {
        StkPermissionHelper.permission("stark.permission.ACCESS_AUDIO")
            .reqPermissionDesc(getString(R.string.storage_audio_permission))
            .callback(new StkPermissionHelper.ACallback() {
                @Override
                public void onGranted() {
                    // Passes the request code through so that the picked Uri comes back to
                    // onActivityResult.
                    IntentUtil.pickAudio(MusicExtractActivity.this, requestCode);
                }

                @Override
                public void onDenied(boolean isPermanent) {

                }
            }).request();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing Uri returns without saving or showing anything.
        if (resultCode != RESULT_OK) return;
        Uri uri = data.getData();
        if (uri == null) return;
        // Converts the content Uri to a file path through UriUtils.
        String path = UriUtils.uri2File(uri).getAbsolutePath();
        if (requestCode == ENTER_LOCAL_FOLDER) {
            // Uses the same key as ChooseVideoActivity's mode 1, so picked files and extracted
            // audio share one list.
            String jsStr = SPUtils.getInstance().getString("videoExtract", "");
            List<RecentBean> list = GsonUtils.fromJson(jsStr, new TypeToken<List<RecentBean>>() {
            }.getType());
            // No stored entry yet; starts a new list.
            if (list == null) {
                list = new ArrayList<>();
            }
            // Appended last with the four-argument constructor, the same one saveVideoAudio uses.
            list.add(new RecentBean(FileUtils.getFileName(path), TimeUtils.millis2String(MediaUtil.getMediaMetadataInfo(path).getDuration(), "mm:ss"),
                    TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd HH:mm:ss"), path));
            SPUtils.getInstance().put("videoExtract", GsonUtils.toJson(list));
            showDialogMade();
        }
    
    }

    private void showDialogMade() {
        mDialogSaveSuccess = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_success_music, null);
        mDialogSaveSuccess.setContentView(inflate);
        Window window = mDialogSaveSuccess.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is 40% of the screen, e.g. 720 px wide gives 288 px.
        attributes.width = (int) (dm.widthPixels * 0.4);
        window.setAttributes(attributes);
        mDialogSaveSuccess.show();
    }
}
