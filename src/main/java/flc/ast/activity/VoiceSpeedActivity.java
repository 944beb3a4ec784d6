package flc.ast.activity;

import gzqf.ypyy.ushkk.R;

/** 变速: the voice-change screen with speed choices (atempo: the length changes with the speed). */
public class VoiceSpeedActivity extends VoiceChangesActivity {

    @Override
    protected int[] choiceNames() {
        return new int[]{R.string.speed_05, R.string.speed_15, R.string.speed_2};
    }

    @Override
    protected String[] choiceFilters() {
        return new String[]{"atempo=0.5", "atempo=1.5", "atempo=2.0"};
    }
}
