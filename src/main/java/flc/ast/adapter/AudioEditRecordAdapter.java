/*
 * Binds MyAudioEditRecordBean records to item_audio_record_edit rows through a single provider of
 * view type 1. Each row shows the record's name, date, time and size, plus a start icon that
 * follows the bean's playing flag.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.MyAudioEditRecordBean;

import gzqf.ypyy.ushkk.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class AudioEditRecordAdapter extends StkProviderMultiAdapter<MyAudioEditRecordBean> {

    public AudioEditRecordAdapter() {
        addItemProvider(new AudioEditRecordProvider());
    }

    public class AudioEditRecordProvider extends BaseItemProvider<MyAudioEditRecordBean> {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_audio_record_edit;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, MyAudioEditRecordBean item) {
            helper.setText(R.id.tvAudioName, item.name);
            helper.setText(R.id.tvAudioDate, item.getDate());
            helper.setText(R.id.tvAudioTime, item.time);
            helper.setText(R.id.tvAudioSize, item.size);
            // The icon is read only from item.playing when the row binds, so changing it needs the
            // flag updated and the row rebound.
            if (item.playing){
                helper.setImageResource(R.id.ivAudioStart, R.drawable.zanting1);
            }else {
                helper.setImageResource(R.id.ivAudioStart, R.drawable.bofang1);
            }
        }
    }
}
