/*
 * Tests the database's script and video rows. The script helper adds a script whose description is
 * its title plus " text", then one video per path under the script's id. The test checks
 * newest-first order for scripts and videos, that an update changes the title but keeps the text,
 * that one video can be removed, and that removing a script removes its videos too.
 */
package asha.marcus.smartteleprompter.videocreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Package-private and static so other tests can seed the database with it.
     */
    static COM_ASHA_TELEPROMPTER_Script script(COM_ASHA_TELEPROMPTER_Database database, String title, String... paths) {
        COM_ASHA_TELEPROMPTER_Script script = new COM_ASHA_TELEPROMPTER_Script();
        script.setTitle(title);
        script.setDescription(title + " text");
        database.addScript(script);
        for (String path : paths) {
            COM_ASHA_TELEPROMPTER_Video video = new COM_ASHA_TELEPROMPTER_Video();
            video.setPath(path);
            // Uses the id the script has after addScript, so its videos belong to it.
            video.setScriptId(script.getId());
            database.addVideo(video);
        }
        return script;
    }

    @Test
    public void scriptsAndVideosAreListedNewestFirstUpdatedAndRemovedTogether() {
        COM_ASHA_TELEPROMPTER_Database database = new COM_ASHA_TELEPROMPTER_Database(RuntimeEnvironment.getApplication());
        database.open();
        COM_ASHA_TELEPROMPTER_Script first = script(database, "First", "/a.mp4", "/b.mp4");
        COM_ASHA_TELEPROMPTER_Script second = script(database, "Second");
        first.setTitle("Renamed");
        database.updateScripts(first);

        ArrayList<COM_ASHA_TELEPROMPTER_Script> scripts = database.getAllScript();
        assertEquals(2, scripts.size());
        // Newest first, so the later "Second" comes before "First".
        assertEquals(second.getId(), scripts.get(0).getId());
        assertTrue(scripts.get(0).getVideos().isEmpty());
        assertEquals("Renamed", scripts.get(1).getTitle());
        // The rename changed only the title; the text is still the one set when it was added.
        assertEquals("First text", scripts.get(1).getDescription());
        // Videos are newest first too: /b.mp4 was added after /a.mp4.
        assertEquals("/b.mp4", scripts.get(1).getVideos().get(0).getPath());
        assertEquals("/a.mp4", scripts.get(1).getVideos().get(1).getPath());

        // Removes /b.mp4, leaving one video under the script.
        database.removeVideoById(scripts.get(1).getVideos().get(0).getId());
        assertEquals(1, database.getAllScriptVideos(first.getId()).size());
        // Removing a script removes its remaining videos as well.
        database.removeScript(first.getId());
        assertEquals(1, database.getAllScript().size());
        assertTrue(database.getAllScriptVideos(first.getId()).isEmpty());
        database.close();
    }
}
