/*
 * Shows the saved mixing records as a list and lets the user open, rename, delete or clip each
 * one. The records are kept as a JSON list under the "audioMixing" key in SharedPreferences, and
 * each change writes the whole list back there and then reloads it. initView builds the adapter
 * and listeners, and initData does the first load. Tapping an item's more button stores its
 * position in mChoosePos and opens an action dialog. That dialog leads to the rename or delete
 * dialog, and the buttons of all three dialogs are handled by the one onClick switch.
 */
package flc.ast.fragment.recently;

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
import flc.ast.databinding.FragmentMixingVideoBinding;

import gzqf.ypyy.ushkk.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.view.StkEditText;
import stark.common.basic.view.StkTextView;

public class MixingVideoFragment extends BaseNoModelFragment<FragmentMixingVideoBinding> {

    public RecentlyAdapter mRecentlyAdapter;
    public Dialog mDialogDelete;
    public Dialog mDialogEdit;
    public Dialog mDialogRename;
    public StkEditText etNewName;
    /**
     * In-memory copy of the stored records, cleared and refilled on every load and passed to the
     * adapter.
     */
    public List<RecentBean> mRecentBeans;
    /**
     * Position of the item whose more button was tapped. The clip, delete and rename actions use
     * it as an index into both the adapter and mRecentBeans, which hold the same order because the
     * list is sorted before it is handed over.
     */
    public int mChoosePos;

    /**
     * Reloads from preferences and switches between the empty view and the list. With no stored
     * list or an empty one, only the visibility changes and the adapter is not touched.
     */
    private void getMixingAudioData() {
        mRecentBeans.clear();
        String audioMixing = SPUtils.getInstance().getString("audioMixing", "");
        List<RecentBean> list = GsonUtils.fromJson(audioMixing, new TypeToken<List<RecentBean>>() {
        }.getType());
        if (list == null || list.size() == 0) {
            mDataBinding.llEmpty.setVisibility(View.VISIBLE);
            mDataBinding.rvList.setVisibility(View.GONE);
        } else {
            mRecentBeans.addAll(list);
            mDataBinding.rvList.setVisibility(View.VISIBLE);
            mDataBinding.llEmpty.setVisibility(View.GONE);
            // The sort runs before setList, so adapter positions and mRecentBeans indices refer to
            // the same records.
            getSortShotBefore(mRecentBeans);
            mRecentlyAdapter.setList(mRecentBeans);
            mRecentlyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDeleteCancel:
                mDialogDelete.dismiss();
                break;
            case R.id.ivEditClose:
                mDialogEdit.dismiss();
                break;
            case R.id.tvDeleteConfirm:
                //删除数据
                RecentBean recentBean = mRecentlyAdapter.getItem(mChoosePos);
                mRecentBeans.remove(recentBean);
                // The remaining list is saved before getMixingAudioData runs, because that method
                // rereads preferences; without the save, the deleted record would come back.
                SPUtils.getInstance().put("audioMixing", GsonUtils.toJson(mRecentBeans));
                // Removes the media entry only when a content Uri could be built from the stored
                // path.
                Uri uri = UriUtils.file2Uri(FileUtils.getFileByPath(recentBean.path));
                if (uri != null) mContext.getContentResolver()
                        .delete(uri, null, null);
                getMixingAudioData();
                mDialogDelete.dismiss();
                ToastUtils.showShort(R.string.delete_success);
                break;
            case R.id.tvRecentlyRename:
                mDialogEdit.dismiss();
                showRenameDialog();
                break;
            case R.id.tvRecentlyDelete:
                mDialogEdit.dismiss();
                showDeleteFile();
                break;
            case R.id.tvRecentlyClips:
                // The clip screen gets the chosen record through its static fields, which are set
                // before it starts.
                AudioClipsActivity.sRecentlyMade=true;
                AudioClipsActivity.sAudioName = mRecentlyAdapter.getItem(mChoosePos).name;
                AudioClipsActivity.sAudioPath = mRecentlyAdapter.getItem(mChoosePos).path;
                startActivity(AudioClipsActivity.class);
                //跳转文件裁剪页面
                break;
            case R.id.tvRenameCancel:
                mDialogRename.dismiss();
                break;
            case R.id.tvRenameConfirm:
                // A blank name shows a hint and leaves the rename dialog open.
                if (TextUtils.isEmpty(etNewName.getText().toString())) {
                    ToastUtils.showShort(R.string.empty_hint);
                    return;
                }
                //判断名字是否重复
                boolean isSameFile = false;
                // The typed text, with the ".mp3" it is stored with, is compared with every stored
                // name; a match keeps the dialog open and nothing is saved.
                for (RecentBean recentBean1 : mRecentBeans) {
                    if (recentBean1.name.equals(etNewName.getText().toString() + ".mp3")) {
                        isSameFile = true;
                        break;
                    }
                }
                if (isSameFile) {
                    Toast.makeText(mContext, "已经有该文件了，请换一个名称", Toast.LENGTH_SHORT).show();
                    ToastUtils.showShort(R.string.alread_file_font);
                    return;
                }
                mDialogRename.dismiss();
                // Only the record's name changes, with ".mp3" appended; its path is left as it
                // was. The list is then saved and reloaded the same way as a delete.
                mRecentBeans.get(mChoosePos).name = etNewName.getText().toString() + ".mp3";
                Toast.makeText(mContext, "重命名成功", Toast.LENGTH_SHORT).show();
                SPUtils.getInstance().put("audioMixing", GsonUtils.toJson(mRecentBeans));
                getMixingAudioData();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.ivMadeMore) {
            mChoosePos = position;
            showDialogMade();
        } else {
            AudioDetailActivity.videoPreviewUrl = mRecentlyAdapter.getItem(position).path;
            startActivity(AudioDetailActivity.class);
        }
    }

    /**
     * Sorts newest first by each record's date string. If p1 is earlier than p2, the comparator
     * returns 1, so p1 goes after p2; equal times return 0. Every date must match "yyyy.MM.dd
     * HH:mm:ss", or stringToDate returns null for it.
     */
    private void getSortShotBefore(List<RecentBean> list) {
        Collections.sort(list, new Comparator() {
            public int compare(Object arg0, Object arg1) {
                RecentBean p1 = (RecentBean) arg0;
                RecentBean p2 = (RecentBean) arg1;
                Date date1 = stringToDate(p1.date, "yyyy.MM.dd HH:mm:ss");
                Date date2 = stringToDate(p2.date, "yyyy.MM.dd HH:mm:ss");
                if (date1.before(date2)) {
                    return 1;
                } else {
                    return date2.before(date1) ? -1 : 0;
                }
            }
        });
    }

    //delete file Dialog
    private void showDeleteFile() {
        // A new dialog is built on each call, centered and 80% of the screen width; a
        // 1080-pixel-wide screen gives 864. Its two buttons go to onClick.
        mDialogDelete = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_file, null);
        TextView tv_delete_cancel = inflate.findViewById(R.id.tvDeleteCancel);
        TextView tv_delete_confirm = inflate.findViewById(R.id.tvDeleteConfirm);
        tv_delete_cancel.setOnClickListener(this);
        tv_delete_confirm.setOnClickListener(this);
        mDialogDelete.setContentView(inflate);
        Window dialogWindow = mDialogDelete.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (dm.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        mDialogDelete.show();
    }

    //recently made dialog
    private void showDialogMade() {
        // A new action dialog is built on each call, anchored to the bottom and as wide as the
        // screen.
        mDialogEdit = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_recently_edit, null);

        ImageView ivEditClose = inflate.findViewById(R.id.ivEditClose);
        StkTextView tvRecentlyRename = inflate.findViewById(R.id.tvRecentlyRename);
        StkTextView tvRecentlyDelete = inflate.findViewById(R.id.tvRecentlyDelete);
        StkTextView tvRecentlyClips = inflate.findViewById(R.id.tvRecentlyClips);
        ivEditClose.setOnClickListener(this);
        tvRecentlyRename.setOnClickListener(this);
        tvRecentlyDelete.setOnClickListener(this);
        tvRecentlyClips.setOnClickListener(this);
        mDialogEdit.setContentView(inflate);
        Window dialogWindow = mDialogEdit.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (dm.widthPixels) * 1;
        dialogWindow.setAttributes(lp);
        mDialogEdit.show();
    }

    //rename Dialog
    private void showRenameDialog() {
        mDialogRename = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_rename_file, null);
        // etNewName is replaced on every call, so the rename confirm branch in onClick always
        // reads the field of the dialog that is currently open.
        etNewName = inflate.findViewById(R.id.etNewName);
        TextView tv_rename_cancel = inflate.findViewById(R.id.tvRenameCancel);
        TextView tv_rename_confirm = inflate.findViewById(R.id.tvRenameConfirm);
        tv_rename_cancel.setOnClickListener(this);
        tv_rename_confirm.setOnClickListener(this);
        mDialogRename.setContentView(inflate);
        Window dialogWindow = mDialogRename.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (dm.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        mDialogRename.show();
    }

    //字符串转Date格式,该方法返回日期
    public static Date stringToDate(String strTime, String formatType) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        return formatter.parse(strTime, new ParsePosition(0));
    }

    @Override
    public void initView() {
        // The list must exist before initData runs, because getMixingAudioData clears it first.
        mRecentBeans = new ArrayList<>();
        //adapter list
        mDataBinding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecentlyAdapter = new RecentlyAdapter();
        mDataBinding.rvList.setAdapter(mRecentlyAdapter);
        // Item clicks and clicks on the ivMadeMore child both arrive at onItemClickCallback.
        mRecentlyAdapter.setOnItemClickListener(this);
        mRecentlyAdapter.addChildClickViewIds(R.id.ivMadeMore);
        mRecentlyAdapter.setOnItemChildClickListener(this);

    }

    @Override
    public void initData() {
        //get recently list info
        getMixingAudioData();
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_mixing_video;
    }
}
