/*
 * Shows the extracted-audio entries saved as JSON under the "videoExtract" key in a RecyclerView,
 * newest first, and lets each entry be opened, clipped, renamed or deleted. getExtractAudioData
 * reloads that JSON into mRecentBeans and the adapter. Each rename or delete writes the edited
 * list back under the same key and then reloads, so the stored JSON decides what is shown. A tap
 * on a row's ivMadeMore stores its position in mChoosePos and opens a bottom menu; the menu's
 * choices open rename or delete dialogs, and the buttons of all three dialogs return to onClick,
 * which acts on that same position.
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
import flc.ast.databinding.FragmentExtractVideoBinding;

import gzqf.ypyy.ushkk.R;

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

public class ExtractVideoFragment extends BaseNoModelFragment<FragmentExtractVideoBinding> {
    /**
     * Working copy of the stored entries. It is cleared and refilled on every reload and handed to
     * the adapter; rename writes into it by index and then saves it whole.
     */
    public List<RecentBean> mRecentBeans;
    /**
     * Each dialog field holds the dialog last built by its show method, so onClick can dismiss the
     * one on screen.
     */
    public Dialog mDialogEdit;
    /**
     * Adapter position of the row whose ivMadeMore was last tapped. The menu, rename, delete and
     * clip actions all read it, and it starts at 0.
     */
    public int mChoosePos;
    /**
     * Input of the rename dialog now open; showRenameDialog replaces it each time it builds a new
     * dialog.
     */
    public StkEditText etNewName;
    public RecentlyAdapter mRecentlyAdapter;
    public Dialog mDialogDelete;
    public Dialog mDialogRename;

    /**
     * Clears the working copy, parses the JSON under "videoExtract" as a RecentBean list, refills
     * the copy, sorts it newest first and gives it to the adapter.
     */
    private void getExtractAudioData() {
        mRecentBeans.clear();
        List<RecentBean> recentList = GsonUtils.fromJson(SPUtils.getInstance().getString("videoExtract", ""), new TypeToken<List<RecentBean>>() {
        }.getType());
        // A missing key falls back to "". A null or empty result shows llEmpty, hides rvExtract and returns
        // before the adapter is touched.
        if (recentList == null || recentList.size() == 0) {
            mDataBinding.llEmpty.setVisibility(View.VISIBLE);
            mDataBinding.rvExtract.setVisibility(View.GONE);
            return;
        }
        mRecentBeans.addAll(recentList);
        mDataBinding.rvExtract.setVisibility(View.VISIBLE);
        mDataBinding.llEmpty.setVisibility(View.GONE);

        // Sorting before setList keeps adapter positions equal to indexes in mRecentBeans, which
        // the rename branch relies on when it writes by mChoosePos.
        getSortShotBefore(mRecentBeans);

        mRecentlyAdapter.setList(mRecentBeans);
        mRecentlyAdapter.notifyDataSetChanged();
    }

    @Override
    public int onCreate() {
        // Layout resource for this fragment's binding.
        return R.layout.fragment_extract_video;
    }

    @Override
    public void initView() {
        // getExtractAudioData clears mRecentBeans and fills mRecentlyAdapter, so both must be
        // created here before any load.
        mChoosePos = 0;
        mRecentBeans = new ArrayList<>();
        mDataBinding.rvExtract.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecentlyAdapter = new RecentlyAdapter();
        mDataBinding.rvExtract.setAdapter(mRecentlyAdapter);
        // The fragment listens to both row clicks and child clicks. Only ivMadeMore is registered
        // as a clickable child, and onItemClickCallback tells the two apart by view id.
        mRecentlyAdapter.setOnItemClickListener(this);
        mRecentlyAdapter.addChildClickViewIds(R.id.ivMadeMore);
        mRecentlyAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initData() {
        getExtractAudioData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivEditClose:
                mDialogEdit.dismiss();
                break;
            case R.id.tvDeleteCancel:
                mDialogDelete.dismiss();
                break;
            case R.id.tvDeleteConfirm:
                // The entry is removed from the list, the shorter list is written back under the
                // same key, and then the entry's path is deleted through the content resolver. The
                // reload after that reads the stored list, so the write must come first.
                RecentBean shotWorksBean = mRecentlyAdapter.getItem(mChoosePos);
                // The entry is taken from the adapter by position and removed from mRecentBeans by
                // equals, so both must still hold the same entries.
                mRecentBeans.remove(shotWorksBean);
                SPUtils.getInstance().put("videoExtract", GsonUtils.toJson(mRecentBeans));
                Uri uri = UriUtils.file2Uri(FileUtils.getFileByPath(shotWorksBean.path));
                // When no Uri comes back, the entry is still gone from the saved list; only the
                // resolver delete is skipped.
                if (uri != null) mContext.getContentResolver().delete(uri, null, null);
                getExtractAudioData();
                mDialogDelete.dismiss();
                ToastUtils.showShort("删除成功");
                break;
            case R.id.tvRenameCancel:
                mDialogRename.dismiss();
                break;
            case R.id.tvRenameConfirm:
                // Empty input or a name already in a name field (with the ".mp3" it is stored with)
                // shows a toast and leaves the dialog open. Only a name that passes both checks
                // closes it.
                boolean sameName = false;
                // The text is read afresh at each use. For example, an input of "demo" is checked
                // against the names as "demo.mp3" and saved as "demo.mp3".
                if (!TextUtils.isEmpty(etNewName.getText().toString())) {
                    for (RecentBean bean : mRecentBeans) {
                        if (bean.name.equals(etNewName.getText().toString() + ".mp3")) {
                            sameName = true;
                            break;
                        }
                    }
                    if (sameName) {
                        Toast.makeText(mContext, "已经有该文件了，请换一个名称", Toast.LENGTH_SHORT).show();
                    } else {
                        mDialogRename.dismiss();
                        String strNewName = etNewName.getText().toString() + ".mp3";
                        // Only the name field changes; the entry's path and the file it points to
                        // are left as they were.
                        mRecentBeans.get(mChoosePos).name = strNewName;
                        Toast.makeText(mContext, "重命名成功", Toast.LENGTH_SHORT).show();
                        // Saved before the reload so that the reload reads the new name. The
                        // re-sort goes by date, which a rename leaves alone, and Collections.sort
                        // is stable, so the row keeps its place.
                        SPUtils.getInstance().put("videoExtract", GsonUtils.toJson(mRecentBeans));
                        getExtractAudioData();
                    }
                } else {
                    Toast.makeText(mContext, "请先输入文件名称", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvRecentlyRename:
                // The menu closes before the rename dialog opens; mChoosePos still holds the row
                // picked from the menu.
                mDialogEdit.dismiss();
                showRenameDialog();
                break;
            case R.id.tvRecentlyDelete:
                mDialogEdit.dismiss();
                showDeleteFile();
                break;
            case R.id.tvRecentlyClips:
                // AudioClipsActivity receives its input through these static fields, so they are
                // set before startActivity, with the name and path taken from the row at
                // mChoosePos.
                AudioClipsActivity.sRecentlyMade = true;
                AudioClipsActivity.sAudioName = mRecentlyAdapter.getItem(mChoosePos).name;
                AudioClipsActivity.sAudioPath = mRecentlyAdapter.getItem(mChoosePos).path;
                startActivity(AudioClipsActivity.class);
                break;
            default:
                // Any other view id goes to the base class handler.
                super.onClick(v);
                break;
        }

    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A tap on ivMadeMore keeps its position and opens the action menu; a tap anywhere else on
        // the row opens the detail screen for that entry.
        if (view.getId() == R.id.ivMadeMore) {
            mChoosePos = position;
            showDialogMade();
        } else {
            // The path reaches AudioDetailActivity through a static field, which must be set
            // before the activity starts.
            AudioDetailActivity.videoPreviewUrl = mRecentlyAdapter.getItem(position).path;
            startActivity(AudioDetailActivity.class);
        }
    }

    /**
     * Parses from index 0 with a new SimpleDateFormat in the default locale. This parse overload
     * returns null instead of throwing when the text does not match the pattern.
     */
    public static Date stringToDate(String dateString, String pattern) {
        ParsePosition position = new ParsePosition(0);
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.parse(dateString, position);
    }

    // Newest entries first
    private void getSortShotBefore(List<RecentBean> mShotRecentBeans) {
        // Take two entries on the same day at 09:30:00 and 10:00:00. compare returns -1 with the
        // 10:00:00 entry as o1, so that entry comes first. Equal timestamps return 0 and keep
        // their stored order.
        Collections.sort(mShotRecentBeans, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                RecentBean t1 = (RecentBean) o1;
                RecentBean t2 = (RecentBean) o2;
                Date date1 = stringToDate(t1.date, "yyyy.MM.dd HH:mm:ss");
                Date date2 = stringToDate(t2.date, "yyyy.MM.dd HH:mm:ss");
                if (date1.before(date2)) {
                    return 1;
                }
                return date2.before(date1) ? -1 : 0;
            }
        });
    }

    /**
     * Builds a new centred confirm dialog on each call. Its two buttons route to onClick, which
     * either deletes the entry at mChoosePos or just closes the dialog.
     */
    private void showDeleteFile() {
        mDialogDelete = new Dialog(mContext, R.style.DialogStyle);
        View views = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_file, null);
        TextView tvDeleteCancel = views.findViewById(R.id.tvDeleteCancel);
        TextView tvDeleteConfirm = views.findViewById(R.id.tvDeleteConfirm);
        tvDeleteCancel.setOnClickListener(this);
        tvDeleteConfirm.setOnClickListener(this);
        mDialogDelete.setContentView(views);
        Window window = mDialogDelete.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics d = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        // The width is 80% of the screen; for example, 1080 px gives (int) 864.0 = 864 px.
        p.width = (int) (d.widthPixels * 0.8);
        window.setAttributes(p);
        mDialogDelete.show();
    }

    /**
     * Bottom-anchored action menu for the row at mChoosePos. Its close, rename, delete and clip
     * views all send their clicks to onClick.
     */
    private void showDialogMade() {
        mDialogEdit = new Dialog(mContext, R.style.DialogStyle);
        View views = LayoutInflater.from(mContext).inflate(R.layout.dialog_recently_edit, null);
        ImageView ivEditClose = views.findViewById(R.id.ivEditClose);
        StkTextView tvRecentlyRename = views.findViewById(R.id.tvRecentlyRename);
        StkTextView tvRecentlyDelete = views.findViewById(R.id.tvRecentlyDelete);
        StkTextView tvRecentlyClips = views.findViewById(R.id.tvRecentlyClips);
        ivEditClose.setOnClickListener(this);
        tvRecentlyRename.setOnClickListener(this);
        tvRecentlyDelete.setOnClickListener(this);
        tvRecentlyClips.setOnClickListener(this);
        mDialogEdit.setContentView(views);
        Window window = mDialogEdit.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        // Full screen width, unlike the 80% used by the two centred dialogs.
        p.width = d.widthPixels * 1;
        window.setAttributes(p);
        mDialogEdit.show();
    }

    /**
     * Centred rename dialog at 80% of the screen width. It replaces etNewName, so the confirm
     * branch reads the text typed in this dialog.
     */
    private void showRenameDialog() {
        mDialogRename = new Dialog(mContext, R.style.DialogStyle);
        View views = LayoutInflater.from(mContext).inflate(R.layout.dialog_rename_file, null);
        etNewName = views.findViewById(R.id.etNewName);
        TextView tvRenameCancel = views.findViewById(R.id.tvRenameCancel);
        TextView tvRenameConfirm = views.findViewById(R.id.tvRenameConfirm);
        tvRenameCancel.setOnClickListener(this);
        tvRenameConfirm.setOnClickListener(this);
        mDialogRename.setContentView(views);
        Window window = mDialogRename.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics d = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.widthPixels * 0.8);
        window.setAttributes(p);
        mDialogRename.show();
    }
}
