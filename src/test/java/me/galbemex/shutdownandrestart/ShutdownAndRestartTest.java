/*
 * Runs download, createShortcut and uninstall against real folders under APPDATA, with Windows
 * backslash paths. Files come from a temporary folder passed as a file URI through the
 * download.url property. The user.language property chooses the link names and is restored after
 * each test. A thrown HeadlessException is taken as the sign that a dialog was reached.
 */
package me.galbemex.shutdownandrestart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.HeadlessException;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ShutdownAndRestartTest {
    static final String DIR = System.getenv("APPDATA") + "\\ShutdownAndRestart";
    static final String MENU = System.getenv("APPDATA") + "\\Microsoft\\Windows\\Start Menu\\";
    static final String LANGUAGE = System.getProperty("user.language");

    @TempDir
    Path server;

    @AfterEach
    void restoreLanguage() {
        System.setProperty("user.language", LANGUAGE);
    }

    void serve(String... served) throws Exception {
        for (String name : served) {
            Files.writeString(server.resolve(name), "served " + name);
        }
        System.setProperty("download.url", server.toUri().toString());
    }

    void install() throws Exception {
        serve("f-Restart.exe", "f-Shutdown.exe");
        ShutdownAndRestart.download();
        ShutdownAndRestart.createShortcut();
    }

    static String read(String path) throws Exception {
        return Files.readString(Path.of(path));
    }

    @Test
    void installReplacesExecutablesAndLinksThem() throws Exception {
        new File(DIR).mkdirs();
        // A stale "old" file shows that download overwrites what is already there.
        Files.writeString(Path.of(DIR + "\\f-Restart.exe"), "old");
        install();
        assertEquals("served f-Restart.exe", read(DIR + "\\f-Restart.exe"));
        assertEquals("served f-Shutdown.exe", read(DIR + "\\f-Shutdown.exe"));
        // With the stub link class, a link file's text is its target path.
        assertEquals(DIR + "\\f-Restart.exe", read(MENU + "Restart.lnk"));
        assertEquals(DIR + "\\f-Shutdown.exe", read(MENU + "Shut Down.lnk"));

        // Only the link step runs again, so the executables stay in place and only the German link
        // names are checked.
        System.setProperty("user.language", "de");
        ShutdownAndRestart.createShortcut();
        assertEquals(DIR + "\\f-Restart.exe", read(MENU + "Neustart.lnk"));
        assertEquals(DIR + "\\f-Shutdown.exe", read(MENU + "Herunterfahren.lnk"));
    }

    @ParameterizedTest
    @CsvSource({"en, Restart, Shut Down", "de, Neustart, Herunterfahren"})
    void uninstallRemovesEverything(String language, String restart, String shutdown) throws Exception {
        System.setProperty("user.language", language);
        install();
        // The files are checked after the exception, so deletion must finish before the dialog.
        assertThrows(HeadlessException.class, ShutdownAndRestart::uninstall);
        for (String path : new String[] {DIR + "\\f-Restart.exe", DIR + "\\f-Shutdown.exe", MENU + restart + ".lnk", MENU + shutdown + ".lnk", DIR}) {
            assertFalse(new File(path).exists(), path);
        }
    }

    @Test
    void failedDownloadIsReported() throws Exception {
        // Only one of the two files is served, so download must fail and reach its dialog.
        serve("f-Restart.exe");
        assertThrows(HeadlessException.class, ShutdownAndRestart::download);
    }
}
