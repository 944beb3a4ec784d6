/*
 * Lists the merged-audio entries saved as JSON under the "audioMerge" key, sorted newest first,
 * and offers to open, clip, rename or delete each one. getMergeAudioData rebuilds mRecentBeans and
 * the adapter from that stored JSON. Rename and delete each save the edited list under
 * "audioMerge" before reloading, so the screen always reflects what was stored. mChoosePos carries
 * the row picked through ivMadeMore from the bottom menu into the rename, delete and clip actions,
 * all of which are handled in onClick.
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
import flc.ast.databinding.FragmentMergeVideoBinding;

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

public class MergeVideoFragment extends BaseNoModelFragment<FragmentMergeVideoBinding> {

    /**
     * Working copy of the stored entries. It is rebuilt on each reload, passed to the adapter, and
     * saved whole after any edit.
     */
    public List<RecentBean> mRecentBeans;
    /**
     * The three dialog fields each keep the dialog last built by their show method, so onClick can
     * dismiss the visible one.
     */
    public Dialog mDialogEdit;
    /**
     * Row position last picked through ivMadeMore. It is never set in initView, so it holds the
     * int default of 0 until a row is picked.
     */
    public int mChoosePos;
    /**
     * Text field of the current rename dialog; each call to showRenameDialog replaces it.
     */
    public StkEditText etNewName;
    public RecentlyAdapter mRecentlyAdapter;
    public Dialog mDialogDelete;
    public Dialog mDialogRename;

    /**
     * Rebuilds the working copy from the JSON stored under "audioMerge", sorts it newest first and
     * passes it to the adapter.
     */
    private void getMergeAudioData() {
        mRecentBeans.clear();
        List<RecentBean> recentList = GsonUtils.fromJson(SPUtils.getInstance().getString("audioMerge", ""), new TypeToken<List<RecentBean>>() {
        }.getType());
        // A missing key reads as "". A null or empty list shows llEmpty, hides rvMerge and returns without
        // updating the adapter.
        if (recentList == null || recentList.size() == 0) {
            mDataBinding.llEmpty.setVisibility(View.VISIBLE);
            mDataBinding.rvMerge.setVisibility(View.GONE);
            return;
        }
        mRecentBeans.addAll(recentList);
        mDataBinding.rvMerge.setVisibility(View.VISIBLE);
        mDataBinding.llEmpty.setVisibility(View.GONE);

        // The list is sorted before the adapter gets it, so an adapter position also indexes
        // mRecentBeans, as the rename branch assumes.
        getSortShotBefore(mRecentBeans);
        mRecentlyAdapter.setList(mRecentBeans);
        mRecentlyAdapter.notifyDataSetChanged();
    }

    @Override
    public int onCreate() {
        // Layout resource for this fragment's binding.
        return R.layout.fragment_merge_video;
    }

    @Override
    public void initView() {
        // The list and adapter are created here because getMergeAudioData clears the list and
        // fills the adapter.
        mRecentBeans = new ArrayList<>();
        mDataBinding.rvMerge.setLayoutManager(new LinearLayoutManager(this.getContext()));
        mRecentlyAdapter = new RecentlyAdapter();
        mDataBinding.rvMerge.setAdapter(mRecentlyAdapter);
        // Row clicks and child clicks both reach this fragment; only ivMadeMore is a registered
        // child, and onItemClickCallback separates the two by view id.
        mRecentlyAdapter.setOnItemClickListener(this);
        mRecentlyAdapter.addChildClickViewIds(R.id.ivMadeMore);
        mRecentlyAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initData() {
        getMergeAudioData();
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
                // The entry leaves the list, the list is saved under "audioMerge", and then the
                // entry's path is deleted through the content resolver. getMergeAudioData reads the
                // saved copy, so saving comes first.
                RecentBean mergeWorksBean = mRecentlyAdapter.getItem(mChoosePos);
                // The entry comes from the adapter by position and is removed from mRecentBeans by
                // equals, so both must hold the same entries.
                mRecentBeans.remove(mergeWorksBean);
                SPUtils.getInstance().put("audioMerge", GsonUtils.toJson(mRecentBeans));
                Uri uri = UriUtils.file2Uri(FileUtils.getFileByPath(mergeWorksBean.path));
                // Without a Uri, the resolver delete is skipped, but the entry is already gone
                // from the saved list.
                if (uri != null) mContext.getContentResolver().delete(uri, null, null);
                getMergeAudioData();
                mDialogDelete.dismiss();
                ToastUtils.showShort("删除成功");
                break;
            case R.id.tvRenameCancel:
                mDialogRename.dismiss();
                break;
            case R.id.tvRenameConfirm:
                // Blank input or a name that, with its ".mp3", matches an existing name field only
                // shows a toast; the dialog stays open for another try.
                boolean sameName = false;
                // A typed name such as "mix" is compared against the entries as "mix.mp3", and
                // that is also the form that gets stored.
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
                        // Only the name field is rewritten; the path and the file it points to
                        // stay as they are.
                        mRecentBeans.get(mChoosePos).name = strNewName;
                        Toast.makeText(mContext, "重命名成功", Toast.LENGTH_SHORT).show();
                        // Saved before the reload so the reload shows the new name. Sorting goes
                        // by date, which a rename does not change, and the stable sort leaves the
                        // row where it was.
                        SPUtils.getInstance().put("audioMerge", GsonUtils.toJson(mRecentBeans));
                        getMergeAudioData();
                    }
                } else {
                    Toast.makeText(mContext, "请先输入文件名称", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvRecentlyRename:
                // The menu is closed first; mChoosePos still points at the row chosen from it.
                mDialogEdit.dismiss();
                showRenameDialog();
                break;
            case R.id.tvRecentlyDelete:
                mDialogEdit.dismiss();
                showDeleteFile();
                break;
            case R.id.tvRecentlyClips:
                // AudioClipsActivity reads its input from these static fields, so they are filled
                // before startActivity from the row at mChoosePos.
                AudioClipsActivity.sRecentlyMade = true;
                AudioClipsActivity.sAudioName = mRecentlyAdapter.getItem(mChoosePos).name;
                AudioClipsActivity.sAudioPath = mRecentlyAdapter.getItem(mChoosePos).path;
                startActivity(AudioClipsActivity.class);
                break;
            default:
                // Any other view id falls through to the base class handler.
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A tap on ivMadeMore stores the position and opens the action menu; any other tap on the
        // row opens the detail screen.
        if (view.getId() == R.id.ivMadeMore) {
            mChoosePos = position;
            showDialogMade();
        } else {
            // The static field on AudioDetailActivity carries the path and must be set before the
            // activity starts.
            AudioDetailActivity.videoPreviewUrl = mRecentlyAdapter.getItem(position).path;
            startActivity(AudioDetailActivity.class);
        }
    }

    // Newest entries first
    private void getSortShotBefore(List<RecentBean> mShotRecentBeans) {
        // With two entries on the same day at 08:00:00 and 08:45:00, compare returns 1 when o1 is
        // the 08:00:00 entry, so it sorts after the later one. Equal timestamps give 0 and keep
        // their order.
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
     * Parses from index 0 using a new SimpleDateFormat in the default locale; when the text does
     * not fit the pattern, this overload returns null rather than throwing.
     */
    public static Date stringToDate(String dateString, String pattern) {
        ParsePosition position = new ParsePosition(0);
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.parse(dateString, position);
    }

    /**
     * Creates a fresh centred confirm dialog on every call. Cancel only closes it, while confirm
     * deletes the entry at mChoosePos in onClick.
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
        // 80% of the screen width; a 720 px wide screen gives (int) 576.0 = 576 px.
        p.width = (int) (d.widthPixels * 0.8);
        window.setAttributes(p);
        mDialogDelete.show();
    }

    /**
     * Bottom-anchored menu for the row at mChoosePos. The close, rename, delete and clip views all
     * report to onClick.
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
        // Spans the full screen width, while the centred dialogs take 80%.
        p.width = d.widthPixels * 1;
        window.setAttributes(p);
        mDialogEdit.show();
    }

    /**
     * Centred rename dialog at 80% of the screen width. It swaps in a new etNewName, so the
     * confirm branch reads this dialog's text.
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
