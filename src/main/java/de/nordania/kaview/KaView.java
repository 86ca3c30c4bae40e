/*
 * Main window of a viewer that loads a project into a shared DataBase and displays it. The
 * constructor builds an AWT frame with a menu bar, a symbol panel on the left, a graphic panel in
 * the centre and an info panel at the bottom, and every panel shares that one DataBase. The frame
 * is the single ActionListener for the menu, both panels and its dialogs, and it dispatches each
 * event by the type of its source. Opening a project resets the database and runs a modal
 * KafkaReader that fills it; only on success are the full menu and the graphic panel enabled, and
 * closing reverses this. The title bar shows the project name whenever one is loaded.
 */
package de.nordania.kaview;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.MenuItem;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class KaView extends Frame implements ActionListener {

    /**
     * Used as the frame title, as the base name of the icon resource (KaView.gif) and in the Info
     * dialog.
     */
    private final static String TITLE = new String("KaView");
    private final static String VERSION = new String("1.0.0");

    MainMenu menu = null;
    GraphicPanel graphicPanel = null;
    SymbolPanel symbolPanel = null;
    InfoPanel infoPanel = null;
    DataBase dataBase = null;

    /**
     * File name without extension, or the command-line argument; null means no project is loaded,
     * and the title is built from it.
     */
    String projectName = null;

    /**
     * A first argument is taken as a project path without extension and read at once; without
     * arguments an empty window opens.
     */
    public static void main(String[] args) {
        if (args.length > 0) {
            new KaView(args[0]);
        } else {
            new KaView();
        }
    }

    /**
     * Source types are tested in a fixed order: text from the graphic panel goes to the info line,
     * dialogs only send "repaint", the symbol panel sends a numeric mouse mode, and menu items
     * send their labels. The title is refreshed only after menu commands, but the frame is brought
     * to front for every event.
     */
    public void actionPerformed(ActionEvent e) {
        FileDialog openDlg;
        KafkaReader kafkaReader;
        ZoomDialog zoomDlg;
        OptionenDialog optionenDlg;
        InfoDialog infoDlg;

        String command = e.getActionCommand();
        Object source = e.getSource();
        if (source instanceof GraphicPanel) {
            setInfoText(command);
        }
        else if (source instanceof Dialog) {
            if (command.equals("repaint")) {
                repaintAll();
            }
        }
        else if (source instanceof SymbolPanel) {
            // Integer.valueOf throws NumberFormatException if a symbol panel command is not a
            // decimal number.
            setGraphicCommand(Integer.valueOf(command).intValue());
        }
        else if (source instanceof MenuItem) {
            if (command.equals("Öffnen")) {
                kafkaReader = null;
                openDlg = new FileDialog(this, "Öffnen",
                        FileDialog.LOAD);
                openDlg.setFile("*.lt3");
                openDlg.setVisible(true);
                String fileName;
                if ((fileName = openDlg.getFile()) != null) {
                    // Only an all-lower or all-upper extension is accepted; a name like "a.Lt3"
                    // gets the error dialog.
                    if (fileName.endsWith(".LT3") || fileName.endsWith(".lt3")) {
                        // The panel is hidden and the database reset before reading, so nothing is
                        // drawn while the reader refills it.
                        graphicPanel.setVisible(false);
                        dataBase.init();

                        // Drops the four-character extension, so "survey.lt3" becomes "survey";
                        // the reader appends ".lt3" and ".dat" to the directory plus this name.
                        projectName = fileName.substring(0,
                                fileName.length() - 4);
                        kafkaReader = new KafkaReader(
                                this,
                                "Öffnen",
                                dataBase,
                                openDlg.getDirectory(),
                                projectName
                                );
                        // KafkaReader is modal, so setVisible blocks until reading has finished or
                        // failed, and only then is isReaded asked.
                        kafkaReader.setVisible(true);
                        if (kafkaReader.isReaded()) {
                            menu.setFull(true);
                            graphicPanel.setVisible(true);
                        } else {
                            // On failure the name is dropped so the title reverts, and the graphic
                            // panel stays hidden.
                            projectName = null;
                        }
                    } else {
                        infoDlg = new InfoDialog(this, "Fehler",
                                "$012&"
                                        + " &Datei ist keine Kafka-Lt3-Datei");
                        infoDlg.setVisible(true);
                    }
                }
            }
            else if (command.equals("Schließen")) {
                menu.setFull(false);
                graphicPanel.setVisible(false);

                dataBase.init();
                projectName = null;
                graphicPanel.repaint();
            }
            else if (command.equals("Beenden")) {
                endFrame(0);
            }
            else if (command.equals("Neuzeichnen")) {
                if (graphicPanel != null) {
                    graphicPanel.init();
                }
                graphicPanel.repaint();
            }
            else if (command.equals("Zoom")) {
                // Both dialogs register this frame, so their "repaint" command arrives through the
                // Dialog branch; the extra repaint runs after the modal dialog closes.
                zoomDlg = new ZoomDialog(this, "Zoom", graphicPanel);
                zoomDlg.addActionListener(this);
                zoomDlg.setVisible(true);
                graphicPanel.repaint();
            }
            else if (command.equals("Optionen")) {
                optionenDlg = new OptionenDialog(this, "Optionen", dataBase);
                optionenDlg.addActionListener(this);
                optionenDlg.setVisible(true);
                graphicPanel.repaint();
            }
            else if (command.equals("Info")) {
                infoDlg = new InfoDialog(this, "Info über " + TITLE,
                        "$114&" + TITLE + " " + VERSION
                                + "&$012&"
                                + " &Anzeigen von Kafka-Ergebnissen&"
                                + " &$011&(©) Max Mustermann"
                                + "&kontakt@beispiel.example");
                infoDlg.setVisible(true);
            }

            if (projectName != null) {
                setTitle(TITLE + "  -  [" + projectName + "]");
            } else {
                setTitle(TITLE);
            }
        }

        this.toFront();
    }

    public void repaintAll() {
        if (graphicPanel != null) {
            graphicPanel.repaint();
        }
    }

    /**
     * Stores the mode in the graphic panel's mouseCommand field, where clicks are handled; modes 1
     * to 4 also get an info text, and any other value is stored without text.
     */
    public void setGraphicCommand(int command) {
        if (graphicPanel != null) {
            graphicPanel.mouseCommand = command;
            switch (command) {
            case 1:
                setInfoText("Punkte anzeigen");
                break;
            case 2:
                setInfoText("Zentrieren");
                break;
            case 3:
                setInfoText("Zoomen");
                break;
            case 4:
                setInfoText("Ellipsen zoomen");
                break;
            }
        }
    }

    public void setInfoText(String text) {
        if (infoPanel != null) {
            infoPanel.setInfoText(text);
        }
    }

    /**
     * Loads the icon as a class resource relative to this package; MediaTracker blocks until the
     * image is loaded, and on interruption the icon is set anyway.
     */
    private void assignIcon(String iconName) {
        Toolkit toolkit;
        Image iconImage;
        MediaTracker mediaTracker;

        toolkit = getToolkit();
        iconImage = toolkit.getImage(this.getClass().getResource(iconName));
        mediaTracker = new MediaTracker(this);
        mediaTracker.addImage(iconImage, 0);
        try {
            mediaTracker.waitForAll();
        } catch (InterruptedException e) {
        }
        setIconImage(iconImage);
    }

    /**
     * Ends the whole JVM with the given exit code after the window is disposed.
     */
    public void endFrame(int exitCode) {
        setVisible(false);
        dispose();
        System.exit(exitCode);
    }

    /**
     * this() first builds and shows the window; the argument is then read with a null directory,
     * so the path is used as given, relative to the working directory.
     */
    public KaView(String initFileName) {
        this();
        KafkaReader dlg = null;

        projectName = new String(initFileName);
        if (initFileName != null) {
            dlg = new KafkaReader(this, "Öffnen",
                    dataBase, null, initFileName);
            dlg.setVisible(true);
            if (dlg.isReaded()) {
                menu.setFull(true);
                graphicPanel.setVisible(true);
            } else {
                initFileName = null;
                projectName = null;
            }
        }
        if (initFileName != null) {
            setTitle(TITLE + "  -  [" + initFileName + "]");
        } else {
            setTitle(TITLE);
        }

        this.toFront();
    }

    /**
     * The window is placed at the top-left corner and sized to the screen minus 300 by 200 pixels;
     * a 12-point plain Dialog font is used when none is set.
     */
    public KaView() {
        super(TITLE);

        Font font = null;

        setBackground(SystemColor.control);
        menu = new MainMenu(this);
        setMenuBar(menu);
        assignIcon(TITLE + ".gif");

        setBounds(0, 0,
                getToolkit().getScreenSize().width - 300,
                getToolkit().getScreenSize().height - 200
                );
        font = getFont();
        if (font == null) {
            font = new Font("Dialog", Font.PLAIN, 12);
        }
        setFont(font);
        setLayout(new BorderLayout());
        // One DataBase is created before the graphic panel that draws it; the same object is later
        // passed to the readers and the Optionen dialog.
        dataBase = new DataBase();
        infoPanel = new InfoPanel("");
        symbolPanel = new SymbolPanel();
        symbolPanel.addActionListener(this);
        graphicPanel = new GraphicPanel(dataBase);

        graphicPanel.addActionListener(this);
        add("South", infoPanel);
        add("West", symbolPanel);
        add("Center", graphicPanel);
        setVisible(true);
        if (projectName != null) {
            setTitle(TITLE + "  -  [" + projectName + "]");
        } else {
            setTitle(TITLE);
        }

        this.toFront();

        // Closing the window ends the program just like the Beenden menu item.
        this.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                endFrame(0);
            }
        }
        );
    }
}
