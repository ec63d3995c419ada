package app.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The protocol helpers that the plan screens and the uploads rest on. */
public class PreferenceStoreTest {

    @Test
    public void formatTimePutsTheColonBeforeTheLastTwoDigits() {
        assertEquals("00:05", PreferenceStore.formatTime(5));
        assertEquals("00:45", PreferenceStore.formatTime(45));
        assertEquals("01:30", PreferenceStore.formatTime(130));
        assertEquals("12:30", PreferenceStore.formatTime(1230));
    }

    @Test
    public void commandCodesDecodeToOneCharEach() {
        assertEquals("\u007f\u0004", PreferenceStore.decodeHex("7F04"));
        assertEquals("0A", PreferenceStore.toHex(10));
        assertEquals("100", PreferenceStore.toHex(256));
    }
}
