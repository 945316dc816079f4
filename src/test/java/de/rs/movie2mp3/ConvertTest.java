/*
 * Runs real conversions end to end: clips come from the ffmpeg and ffprobe binaries under
 * /usr/bin, the main screen is driven through the Screens helpers, and results are checked by
 * probing the outputs and by toasts, notifications and texts. Conversion work posts back to the
 * main looper, so each check polls by idling that looper between short sleeps. Preferences are
 * written with settings before the main screen is opened, and all files live in a per-test
 * temporary folder.
 */
package de.rs.movie2mp3;

import static de.rs.movie2mp3.Screens.idle;
import static de.rs.movie2mp3.Screens.openMain;
import static de.rs.movie2mp3.Screens.press;
import static de.rs.movie2mp3.Screens.pressNext;
import static de.rs.movie2mp3.Screens.settings;
import static de.rs.movie2mp3.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Conversions through the raw ffmpeg stand-in, which runs Debian's ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class ConvertTest {
    /**
     * A fresh directory per test, removed afterwards, holding the generated clips, the sources and
     * every converted output.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Makes a clip of a 3 s sine tone (and test picture) with Debian's ffmpeg. */
    static File clip(File dir, String name, boolean video) throws Exception {
        File file = new File(dir, name);
        // The video input adds a lavfi test picture of 160x120 for 3 s; for audio only it is
        // empty, so the sine tone is the sole input.
        String[] input = video
                ? new String[] {"-f", "lavfi", "-i", "testsrc=duration=3:size=160x120"}
                : new String[0];
        // The output format follows the file name's extension; clip(dir, "clip.wav", false) runs
        // ffmpeg -v error -y -f lavfi -i sine=duration=3 dir/clip.wav, where -y overwrites.
        String[] command = concat(new String[] {"/usr/bin/ffmpeg", "-v", "error", "-y"}, input,
                new String[] {"-f", "lavfi", "-i", "sine=duration=3", file.getPath()});
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        return file;
    }

    static String[] concat(String[]... parts) {
        return Arrays.stream(parts).flatMap(Arrays::stream).toArray(String[]::new);
    }

    /** ffprobe's key=value lines for the file's streams, empty when it is no media file. */
    static String probe(File file) throws Exception {
        // Only the listed fields are printed, and noprint_wrappers drops section headers, leaving
        // lines such as codec_name=mp3 that the tests match with contains.
        Process p = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries",
                "stream=codec_name,sample_rate,bit_rate,width,height:format=duration",
                "-of", "default=noprint_wrappers=1", file.getPath()).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A nonzero exit, for a file that is not media or is still partly written, yields the
        // empty string, which matches none of the checks.
        return p.waitFor() == 0 ? out : "";
    }

    /** Idles the main looper until the file is a complete 3 s media file. */
    static String awaitMedia(File file) throws Exception {
        for (int i = 0; i < 600; i++) {
            idle();
            String info = file.exists() ? probe(file) : "";
            // The duration line starts with 3.0 or 2.9, so an output just under 3 s counts, while
            // a truncated file probes shorter or fails and keeps the loop going.
            if (info.contains("duration=3.0") || info.contains("duration=2.9")) {
                return info;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("not converted: " + file);
    }

    /** Idles the main looper, where the conversion threads post to, until done holds. */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(100);
        }
        assertTrue(what, done.getAsBoolean());
    }

    static void awaitToast(String text) throws InterruptedException {
        // showedToast matches any toast shown so far, not only the latest, so a later toast does
        // not hide it.
        await(text, () -> ShadowToast.showedToast(text));
    }

    /**
     * Creates the main screen with a file handed in its start intent; its conversion thread
     * notifies again once ffmpeg has ended, so the notification is read right after onCreate.
     */
    static void startWith(String path) throws Exception {
        // Reads intentExtraKey by reflection from an activity that is built but not created, so
        // the extra goes under the very key MainActivity declares.
        Field keyField = MainActivity.class.getDeclaredField("intentExtraKey");
        keyField.setAccessible(true);
        String key = (String) keyField.get(Robolectric.buildActivity(MainActivity.class).get());
        Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                        .putExtra(key, path)).create();
    }

    static MainActivity convert(String... paths) {
        MainActivity activity = openMain();
        // The paths go straight to the browser's selection handler, skipping the file dialog,
        // before the button after the select button starts the conversion.
        activity.fileBrowser.dispatchSelection(paths);
        pressNext(activity.findViewById(R.id.buttonSelectFile));
        return activity;
    }

    @Test
    public void picksAClipInTheDialogAndConvertsItToMp3() throws Exception {
        File source = clip(folder.getRoot(), "clip.wav", false);
        // The file dialog opens in the temporary folder, so clip.wav is among its entries.
        settings("startDirectory_Value", folder.getRoot().getPath());
        MainActivity activity = openMain();

        activity.findViewById(R.id.buttonSelectFile).performClick();
        tap("clip.wav");
        press(AlertDialog.BUTTON_POSITIVE);
        long pressed = System.nanoTime();
        pressNext(activity.findViewById(R.id.buttonSelectFile));
        // Android reports an app whose main thread is held for 5 s as not responding.
        assertTrue(System.nanoTime() - pressed < 5_000_000_000L);

        File mp3 = new File(folder.getRoot(), "clip.mp3");
        assertTrue(awaitMedia(mp3).contains("codec_name=mp3"));
        awaitToast("File created:" + mp3.getPath());
        assertFalse(ShadowToast.showedToast("Sourcefile not complete - File Created:" + mp3.getPath()));
        assertEquals("File created: " + mp3.getPath(),
                ((TextView) activity.findViewById(R.id.textView8)).getText().toString());
        assertTrue(source.exists());
    }

    @Test
    public void reportsWhatCannotBeConverted() throws Exception {
        File source = clip(folder.getRoot(), "clip.wav", false);
        MainActivity activity = openMain();
        // Nothing is selected yet, so pressing convert only asks for a file.
        pressNext(activity.findViewById(R.id.buttonSelectFile));
        awaitToast("Please select File to convert");

        // More files than conversions may run at once (2).
        activity.fileBrowser.dispatchSelection(new String[] {source.getPath(),
                folder.newFile("b.wav").getPath(), folder.newFile("c.wav").getPath()});
        // Audio unticked while video is off by default leaves nothing to produce, so all three
        // files are refused.
        activity.audioCheckBox.setChecked(false);
        pressNext(activity.findViewById(R.id.buttonSelectFile));
        awaitToast("Please enable audio and/or video");
        // The count of running conversions must fall back to 0 once all three are refused.
        await("every slot freed", () -> activity.activeConversions == 0);
        assertFalse(new File(folder.getRoot(), "clip.mp3").exists());

        // A folder named like a media file fails the source's isFile check in encode, which throws
        // WrongInputException, shown as Wrong Input.
        startWith(folder.newFolder("folder.wav").getPath());
        assertTrue(ShadowToast.showedToast("Wrong Input"));

        // Removing execute permission from the ffmpeg file in the app's files folder makes the
        // start fail, shown as Illegal Argument rather than Conversion Started.
        assertTrue(new File(activity.getFilesDir(), "ffmpeg").setExecutable(false));
        startWith(source.getPath());
        assertTrue(ShadowToast.showedToast("Illegal Argument"));
        assertFalse(ShadowToast.showedToast("Conversion Started"));
    }

    @Test
    public void neverOverwritesAndConvertsOneFileAtATime() throws Exception {
        // Four sources cover the naming rules: song.wav beside an existing song.mp3, track.mp3
        // whose own name is the output name, plain without extension inside my.music, and
        // broken.avi holding text.
        File wav = clip(folder.getRoot(), "song.wav", false);
        File existing = folder.newFile("song.mp3");
        Files.write(existing.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        File mp3 = clip(folder.getRoot(), "track.mp3", false);
        long mp3Size = mp3.length();
        File dotted = folder.newFolder("my.music");
        File plain = new File(dotted, "plain");
        assertTrue(clip(dotted, "plain.wav", false).renameTo(plain));
        File broken = folder.newFile("broken.avi");
        Files.write(broken.toPath(), "no media".getBytes(StandardCharsets.UTF_8));
        settings("maxParallel_Value", 1);

        convert(wav.getPath(), mp3.getPath(), plain.getPath(), broken.getPath());

        // A taken output name gets an underscore before the extension: song.mp3 exists, so
        // song.wav becomes song_.mp3, and track.mp3 becomes track_.mp3 instead of overwriting its
        // source.
        assertTrue(awaitMedia(new File(folder.getRoot(), "song_.mp3")).contains("codec_name=mp3"));
        assertTrue(awaitMedia(new File(folder.getRoot(), "track_.mp3")).contains("codec_name=mp3"));
        awaitToast("File created:" + new File(folder.getRoot(), "song_.mp3").getPath());
        awaitToast("File created:" + new File(folder.getRoot(), "track_.mp3").getPath());
        // The dot in the folder name my.music is not taken as an extension, so plain becomes
        // plain.mp3 in that folder.
        assertTrue(awaitMedia(new File(dotted, "plain.mp3")).contains("codec_name=mp3"));
        // The text file cannot be decoded, so its run ends with a failure toast naming the
        // would-be output.
        awaitToast("Conversion failed:" + new File(folder.getRoot(), "broken.mp3").getPath());
        assertEquals("kept", new String(Files.readAllBytes(existing.toPath()), StandardCharsets.UTF_8));
        assertEquals(mp3Size, mp3.length());
    }

    @Test
    public void writesToTheOutputFolderWithTheChosenOptionsAndDeletesTheSource() throws Exception {
        File source = clip(folder.getRoot(), "clip.wav", false);
        File out = folder.newFolder("out");
        // Spinner positions are stored as ints: samplingRate_value 2 and audioBitrate_value 0 are
        // checked below as 48000 Hz and 128000 bit/s.
        settings("outputToggle_Value", true, "outputDirectory_Value", out.getPath(),
                "deleteVideo_Value", true, "samplingRate_value", 2, "audioBitrate_value", 0);

        convert(source.getPath());

        String info = awaitMedia(new File(out, "clip.mp3"));
        assertTrue(info, info.contains("sample_rate=48000"));
        assertTrue(info, info.contains("bit_rate=128000"));
        awaitToast("File created:" + new File(out, "clip.mp3").getPath());
        // With outputToggle_Value on, nothing is written beside the source, and deleteVideo_Value
        // removes the source once done.
        assertFalse(new File(folder.getRoot(), "clip.mp3").exists());
        assertFalse(source.exists());
    }

    @Test
    public void convertsVideoToTheChosenFormatAndSize() throws Exception {
        File source = clip(folder.getRoot(), "movie.mkv", true);
        // videoFormat_value 1, videoResolution_value 1 and audioFormat_value 2 turn out, as
        // checked below, as MP4 with mpeg4 video at 320x240 and FLAC audio.
        settings("enableVideo_value", true, "videoFormat_value", 1, "videoResolution_value", 1,
                "audioFormat_value", 2);

        convert(source.getPath());

        File mp4 = new File(folder.getRoot(), "movie.mp4");
        String info = awaitMedia(mp4);
        assertTrue(info, info.contains("codec_name=mpeg4"));
        assertTrue(info, info.contains("width=320\nheight=240"));
        assertTrue(info, info.contains("codec_name=flac"));
        awaitToast("File created:" + mp4.getPath());
    }

    @Test
    public void convertsTheFileHandedInTheStartIntent() throws Exception {
        File source = clip(folder.getRoot(), "clip.wav", false);
        // A start-intent conversion writes to the source path without its extension: clip.wav
        // gives clip.
        String output = folder.getRoot() + "/clip";

        File target = folder.newFile("clip");
        startWith(source.getPath());
        assertEquals("File already exists - please delete before encoding",
                ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.showedToast("Conversion Started"));

        assertTrue(target.delete());
        startWith(source.getPath());
        assertTrue(ShadowToast.showedToast("Conversion Started"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(111);
        assertEquals("Encoding started", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(output, notification.extras.getString(Notification.EXTRA_TEXT));
        // The conversion's end is reported with the output path.
        await("reported", () -> ShadowToast.getTextOfLatestToast().endsWith(":" + output));

        // A name without an extension is kept whole for the output's name.
        startWith(folder.newFile("noextension").getPath());
        // noextension has no dot, so its output path is the source itself, which exists and blocks
        // the conversion.
        assertEquals("File already exists - please delete before encoding",
                ShadowToast.getTextOfLatestToast());
    }
}
