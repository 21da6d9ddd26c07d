/*
 * Shows a small window whose Install button calls download and then createShortcut, confirms, and
 * ends the JVM. Its Uninstall button calls ShutdownAndRestart.uninstall and is enabled only when
 * the constructor's flag is true.
 */
package me.galbemex.shutdownandrestart;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JOptionPane;

public class JFrame extends javax.swing.JFrame {
    public JFrame(boolean installed) {
        super("ShutdownAndRestart");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setLayout(new FlowLayout());
        JButton install = new JButton("Install");
        JButton uninstall = new JButton("Uninstall");
        uninstall.setEnabled(installed);
        install.addActionListener(e -> {
            ShutdownAndRestart.download();
            ShutdownAndRestart.createShortcut();
            JOptionPane.showMessageDialog(null, "Success, the program will exit now.");
            // Exits with status 0 once the dialog is dismissed, so the window never stays open
            // after installing.
            System.exit(0);
        });
        uninstall.addActionListener(e -> ShutdownAndRestart.uninstall());
        add(install);
        add(uninstall);
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
