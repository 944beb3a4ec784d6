package com.valtaza.midi.lib.model;

import java.io.Serializable;

/** Stand-in for the MIDI library's song entry (not served): one MIDI file in the app's assets. */
public class MidFileBean implements Serializable {

    private final String path;
    private final String name;

    public MidFileBean(String path, String name) {
        this.path = path;
        this.name = name;
    }

    /** The asset path, e.g. "midi/hot/name.mid". */
    public String getPath() {
        return path;
    }

    /** The song's title. */
    public String getFileName() {
        return name;
    }
}
