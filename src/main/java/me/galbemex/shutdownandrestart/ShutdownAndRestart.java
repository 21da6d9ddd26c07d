/*
 * Installs, refreshes and removes two Windows helper executables under the APPDATA
 * ShutdownAndRestart folder, along with Start Menu shortcuts to them. download creates the folder,
 * deletes any old copies, then fetches both executables from a base URL. createShortcut points
 * links, named for the user's language, at those exact paths. uninstall removes the executables,
 * the shortcuts for the current language and then the folder. main passes installCheck's result to
 * JFrame.
 */
package me.galbemex.shutdownandrestart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

import javax.swing.JOptionPane;

import net.jimmc.jshortcut.JShellLink;

public class ShutdownAndRestart {
    /**
     * Writes two links into the user's Start Menu folder, with German names when user.language is
     * "de" and English names otherwise. A failure on either link shows a dialog and exits with
     * status 1, so the second link is only tried after the first one saved.
     */
    public static void createShortcut() {
        String lang = System.getProperty("user.language");
        try {
            JShellLink j = new JShellLink();
            j.setFolder(System.getenv("APPDATA") + "\\Microsoft\\Windows\\Start Menu");
            if (lang.equals("de")) {
                j.setName("Neustart");
            } else {
                j.setName("Restart");
            }
            j.setPath(System.getenv("APPDATA") + "\\ShutdownAndRestart\\f-Restart.exe");
            j.save();
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "<html>Error: <br/>" + e + "<br/>The Program will exit now.");
            System.exit(1);
        }

        try {
            JShellLink k = new JShellLink();
            k.setFolder(System.getenv("APPDATA") + "\\Microsoft\\Windows\\Start Menu");
            if (lang.equals("de")) {
                k.setName("Herunterfahren");
            } else {
                k.setName("Shut Down");
            }
            k.setPath(System.getenv("APPDATA") + "\\ShutdownAndRestart\\f-Shutdown.exe");
            k.save();
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "<html>Error: <br/>" + e + "<br/>The Program will exit now.");
            System.exit(1);
        }

    }

    public static void download() {
        /*
        Auto Download
         */
        try {
            File dir = new File(System.getenv("APPDATA") + "\\ShutdownAndRestart");
            // mkdir creates only this one level and depends on APPDATA already existing; a failure
            // here only prints a stack trace.
            if (!dir.exists()) {
                dir.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            File res = new File(System.getenv("APPDATA") + "\\ShutdownAndRestart\\f-Restart.exe");
            File shut = new File(System.getenv("APPDATA") + "\\ShutdownAndRestart\\f-Shutdown.exe");
            // Deletion failures are only printed, so the download below still runs.
            if (res.exists()) {
                res.delete();
            }
            if (shut.exists()) {
                shut.delete();
            }
        } catch (Exception io) {
            io.printStackTrace();
        }
        try {
            //download restart and shutdown
            String url = System.getProperty("download.url", "https://downloads.example/files/");
            URL restart = new URL(url + "f-Restart.exe");
            URL shutdown = new URL(url + "f-Shutdown.exe");
            ReadableByteChannel rbc_restart = Channels.newChannel(restart.openStream());
            ReadableByteChannel rbc_shutdown = Channels.newChannel(shutdown.openStream());
            FileOutputStream fos_restart = new FileOutputStream(System.getenv("APPDATA") + "\\ShutdownAndRestart\\f-Restart.exe");
            FileOutputStream fos_shutdown = new FileOutputStream(System.getenv("APPDATA") + "\\ShutdownAndRestart\\f-Shutdown.exe");
            // Copying starts at position 0 of the newly created file, and Long.MAX_VALUE means no
            // byte limit.
            fos_restart.getChannel().transferFrom(rbc_restart, 0, Long.MAX_VALUE);
            fos_shutdown.getChannel().transferFrom(rbc_shutdown, 0, Long.MAX_VALUE);
            fos_restart.flush();
            fos_shutdown.flush();
            fos_restart.close();
            fos_shutdown.close();
            rbc_restart.close();
            rbc_shutdown.close();
        } catch (IOException m) {
            m.printStackTrace();
            JOptionPane.showMessageDialog(null, "<html>Error: <br/>" + m);
            System.exit(1);
        }
    }

    /**
     * Reports an install as present if the folder or either English-named shortcut exists.
     */
    private static boolean installCheck() {
        File dir = new File(System.getenv("APPDATA") + "\\ShutdownAndRestart");
        File short1 = new File(System.getenv("APPDATA") + "\\Microsoft\\Windows\\Start Menu\\Restart.lnk");
        File short2 = new File(System.getenv("APPDATA") + "\\Microsoft\\Windows\\Start Menu\\Shut Down.lnk");
        return dir.exists() || short1.exists() || short2.exists();
    }

    public static void uninstall() {
        try {
            boolean de = System.getProperty("user.language").equals("de");
            File dir = new File(System.getenv("APPDATA") + "\\ShutdownAndRestart");
            File short1 = new File(System.getenv("APPDATA") + "\\Microsoft\\Windows\\Start Menu\\" + (de ? "Neustart" : "Restart") + ".lnk");
            File short2 = new File(System.getenv("APPDATA") + "\\Microsoft\\Windows\\Start Menu\\" + (de ? "Herunterfahren" : "Shut Down") + ".lnk");
            File exe1 = new File(dir + "\\f-Restart.exe");
            File exe2 = new File(dir + "\\f-Shutdown.exe");

            // The executables are deleted first because File.delete removes a directory only when
            // it is empty.
            if (exe1.exists()) {
                exe1.delete();
            }
            if (exe2.exists()) {
                exe2.delete();
            }

            // The shortcuts are deleted without an existence check; a missing file makes delete
            // return false and has no other effect.
            short1.delete();
            short2.delete();
            if (dir.exists()) {
                dir.delete();
            }


            // This message appears whatever the delete calls returned. On an exception, an error
            // dialog is shown instead and the program keeps running.
            JOptionPane.showMessageDialog(null, "Success, the program will exit now.");
            System.exit(0);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "<html>Error: <br/>" + e);
        }
    }


    public static void main(String[] args) {
        /*
        Open a Gui
         */
        new JFrame(installCheck());
    }
}
