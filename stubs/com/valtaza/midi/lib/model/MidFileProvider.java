package com.valtaza.midi.lib.model;

import android.content.res.AssetManager;

import com.blankj.utilcode.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the MIDI library's song catalogue (not served): lists the .mid files of each
 * category folder under the app's assets/midi/, in file name order, at most 16 each. A song's
 * title is the track name event at the start of its first track, else its file name.
 */
public class MidFileProvider {

    private static final int MAX = 16;

    public static List<MidFileBean> getHot() {
        return list("hot");
    }

    public static List<MidFileBean> getChildrenSong() {
        return list("children");
    }

    public static List<MidFileBean> getClassic() {
        return list("classic");
    }

    public static List<MidFileBean> getDance() {
        return list("dance");
    }

    public static List<MidFileBean> getMore() {
        return list("more");
    }

    private static List<MidFileBean> list(String category) {
        String dir = "midi/" + category;
        List<MidFileBean> songs = new ArrayList<>();
        try {
            AssetManager assets = Utils.getApp().getAssets();
            String[] names = assets.list(dir);
            Arrays.sort(names);
            for (String name : names) {
                if (!name.endsWith(".mid") || songs.size() == MAX) continue;
                String path = dir + "/" + name;
                songs.add(new MidFileBean(path, title(assets, path, name.substring(0, name.length() - 4))));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot list " + dir, e);
        }
        return songs;
    }

    private static String title(AssetManager assets, String path, String fileName) throws IOException {
        byte[] b;
        try (InputStream in = assets.open(path)) {
            b = in.readAllBytes();
        }
        // after the header chunk (MThd, its length) and the first track's MTrk and length: the
        // meta events at time 0 (delta 0, 0xFF, type, one-byte length)
        int at = 8 + (b[7] & 0xff) + 8;
        while (at + 3 < b.length && b[at] == 0 && (b[at + 1] & 0xff) == 0xff && b[at + 3] >= 0) {
            if (b[at + 2] == 0x03) return new String(b, at + 4, b[at + 3], StandardCharsets.UTF_8);
            at += 4 + b[at + 3];
        }
        return fileName;
    }
}
