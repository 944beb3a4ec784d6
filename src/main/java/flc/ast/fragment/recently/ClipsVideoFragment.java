/*
 * Lists saved audio clips, newest first, and lets the user open, rename, delete or re-edit one.
 * The list is stored as JSON under the SharedPreferences key "audioClips". getClipsAudioData
 * reloads it into mRecentBeans and the adapter, and each rename or delete writes the whole list
 * back and then reloads. A tap on a row's ivMadeMore records mChoosePos and opens a bottom action
 * dialog; its buttons, and those of the rename and delete dialogs it leads to, are handled in
 * onClick. Other row taps open AudioDetailActivity with the clip's path passed through a static
 * field.
 */
package flc.ast.fragment.recently;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import flc.ast.activity.AudioClipsActivity;
import flc.ast.activity.AudioDetailActivity;

import flc.ast.adapter.RecentlyAdapter;
import flc.ast.bean.RecentBean;
import flc.ast.databinding.FragmentClipsVideoBinding;

import gzqf.ypyy.ushkk.R;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.view.StkEditText;
import stark.common.basic.view.StkTextView;

public class ClipsVideoFragment extends BaseNoModelFragment<FragmentClipsVideoBinding> {
    /**
     * Sorted copy of the stored list, handed to the adapter. Rename indexes it with mChoosePos, an
     * adapter position, which matches because the adapter was last filled from this same sorted
     * list.
     */
    public List<RecentBean> mRecentBeans;
    public RecentlyAdapter mRecentlyAdapter;
    /**
     * Set again each time the rename dialog is built; the confirm handler reads the typed name
     * from it.
     */
    public StkEditText etNewName;
    /**
     * Adapter position of the row whose more button was tapped last. Rename, delete and clip
     * actions all act on it.
     */
    public int mChoosePos;
    /**
     * Each dialog is built anew every time it is shown. The fields keep the latest one so onClick
     * can dismiss it.
     */
    public Dialog mDialogEdit, mDialogRename, mDialogDelete;

    @Override
    public int onCreate() {
        return R.layout.fragment_clips_video;
    }

    @Override
    public void initView() {
        mRecentBeans = new ArrayList<>();
        mDataBinding.rvClips.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecentlyAdapter = new RecentlyAdapter();
        mDataBinding.rvClips.setAdapter(mRecentlyAdapter);
        mRecentlyAdapter.setOnItemClickListener(this);
        // Registering ivMadeMore as a child view makes its taps arrive apart from plain row taps.
        mRecentlyAdapter.addChildClickViewIds(R.id.ivMadeMore);
        mRecentlyAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initData() {
        getClipsAudioData();
    }

    private void getClipsAudioData() {
        // Clearing first keeps a reload after rename or delete from adding entries twice.
        mRecentBeans.clear();
        List<RecentBean> savedBeans = GsonUtils.fromJson(SPUtils.getInstance().getString("audioClips", ""), new TypeToken<List<RecentBean>>() {
        }.getType());
        // A null or empty saved list only swaps the views and leaves the adapter untouched. After
        // the last clip is deleted, the list is hidden rather than emptied.
        if (savedBeans == null || savedBeans.size() == 0) {
            mDataBinding.llEmpty.setVisibility(View.VISIBLE);
            mDataBinding.rvClips.setVisibility(View.GONE);
        } else {
            mRecentBeans.addAll(savedBeans);
            mDataBinding.rvClips.setVisibility(View.VISIBLE);
            mDataBinding.llEmpty.setVisibility(View.GONE);
            // Sorting happens in place before setList, so the adapter positions follow the
            // newest-first order.
            getSortShotBefore(mRecentBeans);
            mRecentlyAdapter.setList(mRecentBeans);
            mRecentlyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The more button opens the action dialog for that row. Any other tap previews the clip.
        if (view.getId() == R.id.ivMadeMore) {
            mChoosePos = position;
            showDialogMade();
        } else {
            AudioDetailActivity.videoPreviewUrl = mRecentlyAdapter.getItem(position).path;
            startActivity(AudioDetailActivity.class);
        }
    }

    // Newest clips first
    private void getSortShotBefore(List<RecentBean> list) {
        // compare returns 1 when o1 is earlier, so the later date sorts ahead. For example, a clip
        // saved one second after another comes first, and equal dates keep 0.
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Date date1 = stringToDate(((RecentBean) o1).date, "yyyy.MM.dd HH:mm:ss");
                Date date2 = stringToDate(((RecentBean) o2).date, "yyyy.MM.dd HH:mm:ss");
                if (date1.before(date2)) {
                    return 1;
                }
                return date2.before(date1) ? -1 : 0;
            }
        });
    }

    /**
     * parse(String, ParsePosition) returns null instead of throwing when the text does not match
     * the pattern. Text after a matching prefix is ignored.
     */
    @SuppressLint("SimpleDateFormat")
    public static Date stringToDate(String dateStr, String formatStr) {
        DateFormat sdf = new SimpleDateFormat(formatStr);
        ParsePosition pos = new ParsePosition(0);
        return sdf.parse(dateStr, pos);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivEditClose:
                mDialogEdit.dismiss();
                break;
            // The action dialog is closed before the rename or delete dialog opens. The clip
            // action leaves it open and passes name and path through AudioClipsActivity's static
            // fields, with sRecentlyMade set to true.
            case R.id.tvRecentlyRename:
                mDialogEdit.dismiss();
                showRenameDialog();
                break;
            case R.id.tvRecentlyDelete:
                mDialogEdit.dismiss();
                showDeleteFile();
                break;
            case R.id.tvRecentlyClips:
                AudioClipsActivity.sRecentlyMade = true;
                AudioClipsActivity.sAudioName = mRecentlyAdapter.getItem(mChoosePos).name;
                AudioClipsActivity.sAudioPath = mRecentlyAdapter.getItem(mChoosePos).path;
                startActivity(AudioClipsActivity.class);
                break;
            case R.id.tvRenameCancel:
                mDialogRename.dismiss();
                break;
            case R.id.tvRenameConfirm:
                // Blank names are rejected. The loop rejects a name that, with the ".mp3" it is
                // stored with, equals any stored name.
                if (!TextUtils.isEmpty(etNewName.getText().toString())) {
                    // Typing "song" is checked against "song.mp3", so it is rejected even if
                    // "song.mp3" is the chosen clip's own current name.
                    boolean isRename = false;
                    for (RecentBean recentBean : mRecentBeans) {
                        if (recentBean.name.equals(etNewName.getText().toString() + ".mp3")) {
                            isRename = true;
                            break;
                        }
                    }
                    if (!isRename) {
                        mDialogRename.dismiss();
                        // Only the stored display name changes; the file at path is left as it is.
                        mRecentBeans.get(mChoosePos).name = etNewName.getText().toString() + ".mp3";
                        Toast.makeText(mContext, "重命名成功", Toast.LENGTH_SHORT).show();
                        // The list is saved first and then reloaded, so the renamed entry is
                        // sorted and displayed again.
                        SPUtils.getInstance().put("audioClips", GsonUtils.toJson(mRecentBeans));
                        getClipsAudioData();
                    } else {
                        Toast.makeText(mContext, "已经有该文件了，请换一个名称", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "请先输入文件名称", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvDeleteCancel:
                mDialogDelete.dismiss();
                break;
            case R.id.tvDeleteConfirm:
                // The entry is removed by object and the list saved before the file is deleted
                // through the content resolver. If no Uri can be made for the path, the file step
                // is skipped but the entry is still gone.
                RecentBean recentBean = mRecentlyAdapter.getItem(mChoosePos);
                mRecentBeans.remove(recentBean);
                SPUtils.getInstance().put("audioClips", GsonUtils.toJson(mRecentBeans));
                Uri uri = UriUtils.file2Uri(FileUtils.getFileByPath(recentBean.path));
                if (uri != null) mContext.getContentResolver().delete(uri, null, null);
                getClipsAudioData();
                mDialogDelete.dismiss();
                ToastUtils.showShort("删除成功");
                break;
            default:
                // Clicks not listed here go to the base class handler.
                super.onClick(v);
                break;
        }
    }

    /**
     * Builds a centred confirm dialog at 80% of screen width, so a 1080 px wide screen gives 864
     * px. Both of its buttons go to onClick.
     */
    private void showDeleteFile() {
        mDialogDelete = new Dialog(mContext, R.style.DialogStyle);
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_file, null);
        TextView tvDeleteCancel = view1.findViewById(R.id.tvDeleteCancel);
        TextView tvDeleteConfirm = view1.findViewById(R.id.tvDeleteConfirm);
        tvDeleteCancel.setOnClickListener(this);
        tvDeleteConfirm.setOnClickListener(this);
        mDialogDelete.setContentView(view1);
        Window window1 = mDialogDelete.getWindow();
        window1.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp1 = window1.getAttributes();
        lp1.width = (int) (dm.widthPixels * 0.8);
        window1.setAttributes(lp1);
        mDialogDelete.show();
    }

    /**
     * Builds the bottom action sheet at full screen width. Its four controls are handled in
     * onClick.
     */
    private void showDialogMade() {
        mDialogEdit = new Dialog(mContext, R.style.DialogStyle);
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.dialog_recently_edit, null);
        ImageView ivEditClose = view1.findViewById(R.id.ivEditClose);
        StkTextView tvRecentlyRename = view1.findViewById(R.id.tvRecentlyRename);
        StkTextView tvRecentlyDelete = view1.findViewById(R.id.tvRecentlyDelete);
        StkTextView tvRecentlyClips = view1.findViewById(R.id.tvRecentlyClips);
        ivEditClose.setOnClickListener(this);
        tvRecentlyRename.setOnClickListener(this);
        tvRecentlyDelete.setOnClickListener(this);
        tvRecentlyClips.setOnClickListener(this);
        mDialogEdit.setContentView(view1);
        Window window1 = mDialogEdit.getWindow();
        window1.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp1 = window1.getAttributes();
        lp1.width = dm.widthPixels * 1;
        window1.setAttributes(lp1);
        mDialogEdit.show();
    }

    /**
     * Builds the centred rename dialog at 80% width and stores its input in etNewName for the
     * confirm handler.
     */
    private void showRenameDialog() {
        mDialogRename = new Dialog(mContext, R.style.DialogStyle);
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.dialog_rename_file, null);
        etNewName = view1.findViewById(R.id.etNewName);
        TextView tvRenameCancel = view1.findViewById(R.id.tvRenameCancel);
        TextView tvRenameConfirm = view1.findViewById(R.id.tvRenameConfirm);
        tvRenameCancel.setOnClickListener(this);
        tvRenameConfirm.setOnClickListener(this);
        mDialogRename.setContentView(view1);
        Window window1 = mDialogRename.getWindow();
        window1.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp1 = window1.getAttributes();
        lp1.width = (int) (dm.widthPixels * 0.8);
        window1.setAttributes(lp1);
        mDialogRename.show();
    }


}
