/*
 * Runs AudioController through a tone preview twice: a file played with a completion listener that
 * stops the controller, then a path played without a listener and stopped by hand. Both rounds
 * call init before play and expect stop to leave player null.
 */
package app.audio;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import app.config.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the player and the recorder need no part of DebugApp
public class AudioControllerTest {

    /** A tone preview as the tone dialog runs it: the asset copied out, played, stopped on completion, played again. */
    @Test
    public void previewPlaysStopsOnCompletionAndPlaysAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File beep = new File(app.getExternalFilesDir(""), "Beep.mp3");
        // The asset is copied out to a real file, since the controller is handed a file and a
        // path, not an asset.
        PreferenceStore.copyStream(beep, app.getAssets().open("sound/Beep.mp3"));
        // Registers a 1000 ms media entry with no preparation delay for that path; without it the
        // shadow player has nothing to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(beep.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioController controller = AudioController.getInstance();

        controller.stop(); // before any init: nothing to stop
        controller.init(app);
        controller.play(beep, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AudioController.getInstance().stop();
            }
        });
        assertTrue(controller.player.isPlaying());
        // 1100 ms passes the 1000 ms length, so completion fires on the main looper and the
        // listener's stop clears player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(controller.player);

        controller.init(app);
        controller.play(beep.getAbsolutePath(), null);
        assertTrue(controller.player.isPlaying());
        controller.stop(); // the dialog's cancel
        assertNull(controller.player);
    }
}
