// Stand-in for JShortcut's JShellLink (Windows JNI): save() writes the link file as text holding its target path.
package net.jimmc.jshortcut;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class JShellLink {
    private String folder;
    private String name;
    private String path;

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Writes the target path as text, whereas JShortcut writes a real Windows shortcut.
     */
    public void save() throws IOException {
        Files.writeString(Path.of(folder + "\\" + name + ".lnk"), path);
    }
}
