package f.n.e.k.e;

import f.n.e.k.c_2;

import stark.common.basic.media.audio.AudioFormat;

/** Stand-in for the video-editing library's audio extractor (not served). */
public interface b {
    /** Writes the audio track of videoPath as a file of format; listener hears how it goes. */
    void a(String videoPath, AudioFormat format, c_2 listener);
}
