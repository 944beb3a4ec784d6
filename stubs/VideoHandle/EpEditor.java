package VideoHandle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the FFmpeg editor library (not served): each edit runs the system's ffmpeg in a
 * new worker thread (no Looper) and ends in onSuccess or onFailure on that thread.
 */
public class EpEditor {

    /** Joins the items, each cut to its clip, one after another into outPath. */
    public static void audioConcat(List<? extends EpMedia> media, String outPath, OnEditorListener l) {
        List<String> args = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        float total = 0;
        for (int i = 0; i < media.size(); i++) {
            inputs(args, media.get(i));
            filter.append('[').append(i).append(":a]");
            total += Math.max(media.get(i).clipDuration, 0);
        }
        filter.append("concat=n=").append(media.size()).append(":v=0:a=1[out]");
        args.add("-filter_complex");
        args.add(filter.toString());
        args.add("-map");
        args.add("[out]");
        args.add(outPath);
        run(args, (long) (total * 1000), l);
    }

    private static void inputs(List<String> args, EpMedia m) {
        if (m.clipDuration >= 0) {
            args.add("-ss");
            args.add(String.format(Locale.US, "%.3f", m.clipStart));
            args.add("-t");
            args.add(String.format(Locale.US, "%.3f", m.clipDuration));
        }
        args.add("-i");
        args.add(m.path);
    }

    /** Runs ffmpeg with args; progress comes from its out_time when the length (ms) is known. */
    public static void run(List<String> args, long durationMs, OnEditorListener l) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-nostdin", "-loglevel", "error", "-progress", "pipe:1"));
        cmd.addAll(args);
        Thread worker = new Thread(() -> {
            int code;
            try {
                Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
                try (BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                    for (String line; (line = out.readLine()) != null; ) {
                        if (line.startsWith("out_time_us=") && durationMs > 0 && !line.endsWith("N/A")) {
                            l.onProgress(Math.min(1f, Long.parseLong(line.substring(12)) / 1000f / durationMs));
                        }
                    }
                }
                code = p.waitFor();
            } catch (Exception e) {
                code = -1;
            }
            if (code == 0) l.onSuccess();
            else l.onFailure();
        }, "EpEditor");
        worker.setDaemon(true);
        worker.start();
    }

    /** Mixes the items into one track as long as the longest. */
    public static void audioMix(List<? extends EpMedia> media, String outPath, OnEditorListener l) {
        List<String> args = new ArrayList<>();
        for (EpMedia m : media) inputs(args, m);
        args.addAll(Arrays.asList("-filter_complex", "amix=inputs=" + media.size() + ":duration=longest", outPath));
        run(args, 0, l);
    }

    /** Converts inPath into the format that outPath's extension names. */
    public static void audioFormatConvert(String inPath, String outPath, OnEditorListener l) {
        run(Arrays.asList("-i", inPath, outPath), 0, l);
    }

    /** Runs ffmpeg with the arguments of cmd (split at spaces; "..." keeps one argument whole). */
    public static void execCmd(String cmd, long duration, OnEditorListener l) {
        List<String> args = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"([^\"]*)\"|\\S+").matcher(cmd);
        while (m.find()) args.add(m.group(1) != null ? m.group(1) : m.group());
        run(args, duration, l);
    }
}
