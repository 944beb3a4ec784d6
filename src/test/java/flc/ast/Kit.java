/*
 * Static helpers used by the test classes: idling and polling the main looper, and making and
 * measuring real media with the ffmpeg and ffprobe programs, which must be on the path. Other
 * helpers read toast text, lay out a RecyclerView so its rows can be reached, and send touch
 * drags. Media is a ContentProvider registered under the media store authority. It keeps parallel
 * lists of rows and table URIs, and a 1-based id maps to a list index for queries and file opens.
 */
package flc.ast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Small helpers shared by the tests. */
final class Kit {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (work on other threads posts back to it). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 50 ms, about 20 s, each idling the looper so results posted from
        // other threads get handled; the final assert fails the test if the condition never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the editor's worker threads have ended: a success must not hold its thread. */
    static void editorEnded() throws InterruptedException {
        // Matches threads named exactly "EpEditor"; the wait ends once none is alive.
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("EpEditor")));
    }

    /** A plain tone made with ffmpeg. */
    static File tone(File file, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        // A 440 Hz sine of the given length; -y overwrites an existing file and inheritIO shows
        // ffmpeg's errors in the test output.
        Process p = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, file.getPath()).inheritIO().start();
        // A non-zero exit code fails the test at once.
        assertTrue(p.waitFor() == 0);
        return file;
    }

    /** Length in seconds, as ffprobe reads it. */
    static double seconds(File file) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", file.getPath()).start();
        // The csv format without a section prefix prints just the number; if ffprobe prints
        // nothing, parsing throws NumberFormatException.
        return Double.parseDouble(new String(p.getInputStream().readAllBytes()).trim());
    }

    /** Text of the latest toast, from Toast.makeText or from ToastUtils' own view. */
    static String toast() {
        // ShadowToast gives no text for a toast built around a custom view, in which case the view
        // tree is searched.
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        return text(ShadowToast.getLatestToast().getView());
    }

    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        // Depth-first, returning the text of the first TextView found, or null when the tree holds
        // none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Exact specs of 1000 by 2000 fix the list's size so rows bind at stable positions; row
        // returns null-derived failures for positions outside this area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A file made by ffmpeg from the given inputs and options (e.g. lavfi sources). */
    static File ffmpeg(File file, String... args) throws Exception {
        file.getParentFile().mkdirs();
        java.util.List<String> cmd = new java.util.ArrayList<>(java.util.Arrays.asList("ffmpeg", "-loglevel", "error", "-y"));
        cmd.addAll(java.util.Arrays.asList(args));
        cmd.add(file.getPath());
        // The command is ffmpeg quiet and overwriting, then the caller's arguments, then the
        // output path; a non-zero exit fails the test.
        assertTrue(new ProcessBuilder(cmd).inheritIO().start().waitFor() == 0);
        return file;
    }

    /** Mean volume (dB) of the part of the file from second `from` on, `length` seconds long. */
    static double meanVolume(File file, double from, double length) throws Exception {
        // volumedetect reports on stderr, so stderr is merged into the read stream; -ss and -t
        // before -i cut the input to the window being measured.
        Process p = new ProcessBuilder("ffmpeg", "-ss", "" + from, "-t", "" + length, "-i", file.getPath(),
                "-af", "volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("mean_volume: (-?[\\d.]+) dB").matcher(out);
        // The assert message is ffmpeg's whole output, so a missing mean_volume line shows what
        // ffmpeg printed.
        assertTrue(out, m.find());
        return Double.parseDouble(m.group(1));
    }

    /** Drags a handle of a range track from one fraction of its width to another. */
    static void drag(View track, float from, float to) {
        // All three events share one timestamp, so no long press can start; x goes from one
        // fraction of the width to the other at half height, so from 0 to 1/3 moves the left
        // handle a third of the way in.
        long t = SystemClock.uptimeMillis();
        float y = track.getHeight() / 2f;
        track.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, track.getWidth() * from, y, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, track.getWidth() * to, y, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, track.getWidth() * to, y, 0));
    }

    /** The media store as a test holds it: rows (_display_name, _data) of a table such as the audio or video one; an insert gets a new file in dir. */
    public static class Media extends ContentProvider {
        /**
         * Row i belongs to tables entry i and has id i + 1.
         */
        final List<ContentValues> rows = new ArrayList<>();
        private final List<Uri> tables = new ArrayList<>();
        private File dir;

        static Media setUp(File dir) {
            // Registering under the media store authority routes content resolver calls for media
            // URIs to this provider.
            Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
            media.dir = dir;
            dir.mkdirs();
            return media;
        }

        void add(File file) {
            add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file);
        }

        void add(Uri table, File file) {
            tables.add(table);
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
            rows.add(row);
        }

        private File file(Uri uri) {
            // Ids are 1-based; an id past the last row throws IndexOutOfBoundsException.
            return new File(rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.DATA));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // A numeric last segment selects one row, and the table is the URI up to its last
            // slash; for example ".../audio/media/2" matches index 1 only if that row was added to
            // the audio table.
            String id = uri.getLastPathSegment();
            boolean one = TextUtils.isDigitsOnly(id);
            String table = one ? uri.toString().substring(0, uri.toString().lastIndexOf('/')) : uri.toString();
            for (int i = 0; i < rows.size(); i++) {
                if (tables.get(i).toString().equals(table) && (!one || Integer.parseInt(id) == i + 1)) {
                    Object[] values = new Object[projection.length];
                    // Each requested column is filled from the row by name; a column the row lacks
                    // comes back null.
                    for (int c = 0; c < values.length; c++) values[c] = rows.get(i).get(projection[c]);
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            add(uri, new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            // The new row's id is the new row count, matching the 1-based numbering used by query
            // and openFile.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens the file at the row's _data path in the mode the caller asked for.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
