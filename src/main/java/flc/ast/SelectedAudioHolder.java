package flc.ast;

import java.util.List;

import stark.common.basic.media.bean.AudioBean;

/** The tracks chosen for synthesis; SynthesisActivity makes a new list each time it starts. */
public class SelectedAudioHolder {
    public static List<AudioBean> audioList;
}
