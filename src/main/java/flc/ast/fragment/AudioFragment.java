/*
 * Lists the audio files saved in the app's myMusic folder on external storage, in reverse of the
 * directory listing order. Each file can be played, renamed, shared or deleted, and the whole
 * folder can be deleted at once. Tool buttons open SelectAudioActivity after setting its static
 * type and formatType fields, and the local button opens LocalActivity. Clicks on buttons, dialogs
 * and the popup are handled in onClickCallback. getRecord rebuilds the list from disk on first
 * load, on each resume and after any delete or rename, while rePos and currentEditPos index into
 * the current list.
 */
package flc.ast.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.activity.LocalActivity;
import flc.ast.activity.SelectAudioActivity;
import flc.ast.adapter.AudioEditRecordAdapter;
import flc.ast.bean.MyAudioEditRecordBean;
import flc.ast.databinding.FragmentAudioBinding;

import gzqf.ypyy.ushkk.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.media.audio.AudioPlayerImpl;
import stark.common.basic.media.audio.IAudioPlayer;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.TimeUtil;
import stark.common.basic.utils.UriUtil;

public class AudioFragment extends BaseNoModelFragment<FragmentAudioBinding> {

    /**
     * Backing list handed to the adapter; getRecord clears and refills it.
     */
    private List<MyAudioEditRecordBean> listShow = new ArrayList<>();
    /**
     * Index of the row whose edit icon opened the popup; the rename, share and delete actions in
     * the popup all act on this row.
     */
    private int currentEditPos = 0;
    private EditText editText;
    private Dialog myRenameDialog;
    private Dialog myDelAllDialog;
    /**
     * Index of the row last toggled for playback, used to clear its playing flag before another
     * row is handled; reset to 0 on each reload.
     */
    private int rePos = 0;
    private IAudioPlayer mAudioPlayer;
    private AudioEditRecordAdapter recordAdapter;
    private PopupWindow popupWindow;

    /**
     * Builds the delete-all confirmation dialog but does not show it. The dialog sits at the
     * bottom, is 90 percent of the screen width and is lifted 80 pixels. It cannot be cancelled
     * with back, so only its two buttons close it. Example: on a screen 1080 pixels wide the
     * dialog is 972 pixels wide.
     */
    private void DelAllDialog() {
        myDelAllDialog = new Dialog(mContext, R.style.DialogStyle);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_del_all, null);
        myDelAllDialog.setContentView(view);
        myDelAllDialog.setCancelable(false);
        Window window = myDelAllDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (dm.widthPixels * 0.9);
        params.y = 80;
        window.setAttributes(params);

        ImageView tvDialogConfirm = view.findViewById(R.id.tvDialogConfirm);
        ImageView tvDialogCancel = view.findViewById(R.id.tvDialogCancel);

        // Clicks on these buttons go to this fragment, whose tvDialogConfirm and tvDialogCancel
        // cases handle them.
        tvDialogConfirm.setOnClickListener(this);
        tvDialogCancel.setOnClickListener(this);
    }

    @Override
    public int getPageType() {
        return 2;
    }

    /**
     * Reloads the list from the myMusic folder and reverses the listing order. Each file gets a
     * date from its last-modified time, a mm:ss duration, its size as text and a not-playing flag.
     * The list view is hidden while loading and shown again only when at least one file exists;
     * otherwise the empty-state image is shown.
     */
    @SuppressLint("DefaultLocale")
    private void getRecord() {
        listShow.clear();
        // The playback index is reset because a position from the old list may not exist in the
        // new one.
        rePos = 0;
        mDataBinding.rvAudioList.setVisibility(View.GONE);
        List<File> fileList0 = FileUtils.listFilesInDir(PathUtils.getFilesPathExternalFirst() + "/myMusic");
        Collections.reverse(fileList0);
        ArrayList<File> fileList = (ArrayList<File>) fileList0;
        if (fileList.size() > 0) {
            for (File file : fileList) {
                File fileTemp = FileUtils.getFileByPath(file.getPath());
                // If the path yields no File, the time stays -1, and the date is formatted from
                // that value.
                long time = -1;
                if (fileTemp != null) time = fileTemp.lastModified();
                String date = new SimpleDateFormat("yyyy/M/dd").format(new Date(time));
                String duration = TimeUtil.getMmss((int) MediaUtil.getDuration(file.getPath()));
                String fileSize = FileUtils.getLength(file.getPath()) + "";
                listShow.add(new MyAudioEditRecordBean(date, file.getPath(), file.getName(), duration, fileSize, false));
            }
        }

        if (listShow.size() > 0) {
            recordAdapter.setList(listShow);
            mDataBinding.rvAudioList.setVisibility(View.VISIBLE);
            mDataBinding.ivNoData.setVisibility(View.GONE);
        } else {
            mDataBinding.rvAudioList.setVisibility(View.GONE);
            mDataBinding.ivNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the rename dialog once: centered, 80 percent of the screen width and cancelable with
     * back. Its EditText is kept in editText so that the confirm and cancel cases can read and
     * clear it.
     */
    private void renameDialog() {
        myRenameDialog = new Dialog(mContext, R.style.DialogStyle);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_rename, null);
        myRenameDialog.setContentView(view);
        myRenameDialog.setCancelable(true);
        Window window = myRenameDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(params);
        TextView tvDialogRenameCancel = view.findViewById(R.id.tvDialogRenameCancel);
        TextView tvDialogRenameConfirm = view.findViewById(R.id.tvDialogRenameConfirm);
        editText = view.findViewById(R.id.etDialogFormatRename);

        tvDialogRenameCancel.setOnClickListener(this);
        tvDialogRenameConfirm.setOnClickListener(this);
    }

    private void shareMusic(String path) {
        Uri uri = UriUtil.path2Uri(mContext, path);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent = Intent.createChooser(shareIntent, "Share");
        startActivity(shareIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback when the fragment is destroyed; onPause only pauses it.
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAudioPlayer != null) {
            mAudioPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from disk on every resume, so the list reflects files changed while another
        // screen was open.
        getRecord();
    }

    @SuppressLint("InflateParams")
    @Override
    public void initView() {
        // The player is created here, before any row can be tapped, because onItemChildClick uses
        // it without a null check.
        mAudioPlayer = new AudioPlayerImpl();

        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.container);

        mDataBinding.tvSynthesis.setOnClickListener(this);
        mDataBinding.tvCropping.setOnClickListener(this);
        mDataBinding.tvVoice.setOnClickListener(this);
        mDataBinding.tvSpeed.setOnClickListener(this);
        mDataBinding.tvLocal.setOnClickListener(this);
        mDataBinding.tvMP3.setOnClickListener(this);
        mDataBinding.tvAAC.setOnClickListener(this);
        mDataBinding.tvWAV.setOnClickListener(this);
        mDataBinding.tvFLAC.setOnClickListener(this);
        mDataBinding.tvDelete.setOnClickListener(this);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup offers rename, share and delete for a single row; the true argument makes it
        // focusable, and it is shown under the tapped edit icon.
        View popupContent = inflater.inflate(R.layout.dialog_diy, null);
        popupWindow = new PopupWindow(popupContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tvDialog1 = popupContent.findViewById(R.id.tvDialog1);
        TextView tvDialog2 = popupContent.findViewById(R.id.tvDialog2);
        TextView tvDialog3 = popupContent.findViewById(R.id.tvDialog3);
        tvDialog1.setOnClickListener(this);
        tvDialog2.setOnClickListener(this);
        tvDialog3.setOnClickListener(this);

        // Both dialogs are built once here and are only shown or dismissed later.
        renameDialog();
        DelAllDialog();

        mDataBinding.rvAudioList.setLayoutManager(new LinearLayoutManager(mContext));
        recordAdapter = new AudioEditRecordAdapter();
        mDataBinding.rvAudioList.setAdapter(recordAdapter);
        // Only taps on the edit and play icons reach onItemChildClick.
        recordAdapter.addChildClickViewIds(R.id.ivAudioEdit, R.id.ivAudioStart);
        recordAdapter.setOnItemClickListener(this);
        recordAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initData() {
        getRecord();
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_audio;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.tvSynthesis:
                // SelectAudioActivity reads these static fields, so they must be set before it is
                // started. The format buttons set formatType 1 to 4 together with type 6.
                SelectAudioActivity.type = 1;
                startActivity(SelectAudioActivity.class);
                break;
            case R.id.tvCropping:
                SelectAudioActivity.type = 2;
                startActivity(SelectAudioActivity.class);
                break;
            case R.id.tvVoice:
                SelectAudioActivity.type = 3;
                startActivity(SelectAudioActivity.class);
                break;
            case R.id.tvSpeed:
                SelectAudioActivity.type = 4;
                startActivity(SelectAudioActivity.class);
                break;

            case R.id.tvMP3:
                SelectAudioActivity.formatType = 1;
                SelectAudioActivity.type = 6;
                startActivity(SelectAudioActivity.class);
                break;
            case R.id.tvWAV:
                SelectAudioActivity.formatType = 2;
                SelectAudioActivity.type = 6;
                startActivity(SelectAudioActivity.class);
                break;
            case R.id.tvFLAC:
                SelectAudioActivity.formatType = 3;
                SelectAudioActivity.type = 6;
                startActivity(SelectAudioActivity.class);
                break;
            case R.id.tvAAC:
                SelectAudioActivity.formatType = 4;
                SelectAudioActivity.type = 6;
                startActivity(SelectAudioActivity.class);
                break;
            case R.id.tvDelete:
                myDelAllDialog.show();
                break;
            case R.id.tvLocal:
                startActivity(LocalActivity.class);
                break;
            case R.id.tvDialogCancel:
                myDelAllDialog.dismiss();
                break;
            // Deletes the whole myMusic folder, not just its files, then reloads the list.
            case R.id.tvDialogConfirm:
                File recordFileTemp = FileUtils.getFileByPath(PathUtils.getFilesPathExternalFirst() + "/myMusic");
                FileUtils.delete(recordFileTemp);
                myDelAllDialog.dismiss();
                getRecord();
                break;
            case R.id.tvDialogRenameCancel:
                editText.setText("");
                myRenameDialog.dismiss();
                break;
            case R.id.tvDialogRenameConfirm:
                // Renames the selected row's file and keeps its extension. An empty name, or a
                // name already taken in myMusic, is rejected with a toast and the dialog stays
                // open. Example: renaming song.mp3 to intro checks for intro.mp3 and then renames
                // the file to that name.
                String newName = editText.getText().toString();
                if (TextUtils.isEmpty(newName)) {
                    ToastUtils.showShort("请输入名称");
                    return;
                }

                String exp = FileUtils.getFileExtension(recordAdapter.getItem(currentEditPos).path);

                String newPath = PathUtils.getFilesPathExternalFirst() + "/myMusic/";
                if (FileUtils.isFileExists(newPath + newName + "." + exp)) {
                    ToastUtils.showShort("名称已存在");
                    return;
                }

                // FileUtils.rename is given only the new file name, so the file stays in the same
                // folder.
                FileUtils.rename(recordAdapter.getItem(currentEditPos).path, newName + "." + exp);

                getRecord();
                // The field is cleared so that the next rename starts empty.
                editText.setText("");
                myRenameDialog.dismiss();
                break;
            case R.id.tvDialog1:
                myRenameDialog.show();
                popupWindow.dismiss();
                break;
            case R.id.tvDialog2:
                shareMusic(recordAdapter.getItem(currentEditPos).path);
                popupWindow.dismiss();
                break;
            case R.id.tvDialog3:
                // Deleting shifts row positions, so the list is reloaded, which also resets rePos.
                FileUtils.delete(recordAdapter.getItem(currentEditPos).path);
                getRecord();
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int pos) {
        switch (view.getId()) {
            case R.id.ivAudioEdit:
                // Remembered for the popup actions, then the popup is anchored to the tapped icon.
                currentEditPos = pos;
                popupWindow.showAsDropDown(view.findViewById(R.id.ivAudioEdit));
                break;
            case R.id.ivAudioStart:
                // Clears the playing flag on the previously toggled row first, so that row no
                // longer shows as playing.
                recordAdapter.getItem(rePos).playing = false;
                recordAdapter.notifyItemChanged(rePos);

                // A tap on a different row stops the current sound; if the player then reports it
                // is not playing, the branch below starts the new row. A tap on the same row
                // toggles between pause and play. Example: with row 2 playing, a tap on row 5
                // stops playback, row 5 plays and rePos becomes 5.
                if (rePos != pos) mAudioPlayer.stop();

                if (mAudioPlayer.isPlaying()) {
                    mAudioPlayer.pause();
                    recordAdapter.getItem(pos).playing = false;
                    recordAdapter.notifyItemChanged(pos);
                } else {
                    mAudioPlayer.play(recordAdapter.getItem(pos).path);
                    recordAdapter.getItem(pos).playing = true;
                    recordAdapter.notifyItemChanged(pos);
                }
                rePos = pos;
                break;
        }
    }
}
