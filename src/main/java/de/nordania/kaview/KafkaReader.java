/*
 * Modal dialog with a progress bar that reads one project, stored as two text files, into a
 * DataBase on a background thread started when the dialog window opens. The .lt3 file supplies
 * numbered points; the .dat file is split into blocks, each opened by an identifier line, where
 * block 1 copies ps values onto matching points and block 2 builds measurements whose stand and
 * target numbers are replaced by indices into the point list. Targets missing between a beam start
 * and a beam end are then computed by a similarity transform and appended as new points. Finally
 * the arrays, bounding box, station flags and set numbers are written to the database, and any
 * error shows a message, sets the error flag and closes the dialog.
 */
package de.nordania.kaview;

import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class KafkaReader extends Dialog
        implements Runnable {

    ProgressBar progressBar;

    Thread reader;
    DataBase db;
    Frame parent;

    boolean error = false; // true = Lesefehler, fehlerhafte Datei
    String dirName = null; // Verzeichnis, in dem sich die Projektdateien befinden
    String projektName = null; // Projektname
    String fileName = null; // Dateiname
    BufferedReader lineReader; // gerade gelesene Datei
    int lineNr = 0; // aktuelle Zeilennummer
    /**
     * A point's index here is what m.ps and m.pz hold after resolving, and it stays the same index
     * in db.P.
     */
    Vector points = new Vector(); // Verwaltung der erstellten Punkte
    Vector measurements = new Vector(); // Verwaltung der Messungen

    public void run() {
        Punkt p;
        Messung m;
        DatLine datLine;
        Lt3Line line;
        String s;
        long z;
        int block;
        int currentPoint;
        File f;

        block = 0;
        currentPoint = 0;
        z = 0;
        try {
            // fileName is set before opening, so error messages name the file currently being
            // read.
            f = new File(fileName = projektName + ".lt3");
            lineReader = new BufferedReader(new FileReader(fileName));
            lineNr = 0;
            z = 0;
            while ((s = lineReader.readLine()) != null) {
                lineNr++;
                p = new Punkt();
                // After the two header lines, the first empty line ends the coordinate list, and
                // lines after it are ignored.
                if (lineNr < 3) {
                    continue; // Zeilen 1 und 2 ueberspringen
                }
                if (s.length() < 1) {
                    break;
                }
                line = new Lt3Line(s);
                if (!line.isComment()) {
                    p = line.toPunkt();
                }
                // Only points with a positive number are kept; a comment line leaves the fresh
                // Punkt created above.
                if (p.nr > 0) {
                    points.addElement(p); // Neue Punkte in den Punktvorrat aufnehmen
                }

                // z counts characters plus one per line break as an estimate of the bytes read;
                // this file fills 0 to 20, so halfway through z*20/length gives 10. Every tenth
                // line the bar is updated and the thread sleeps 5 ms.
                z += s.length() + 1;
                if ((lineNr % 10) == 0) {
                    progressBar.setValue((int) (z * 20 / f.length()));
                    Thread.sleep(5);
                }
            }
            lineReader.close();

            // Same loop for the .dat file with the line counter reset; here three header lines are
            // skipped.
            f = new File(fileName = projektName + ".dat");
            lineReader = new BufferedReader(new FileReader(fileName));
            lineNr = 0;
            z = 0;

            while ((s = lineReader.readLine()) != null) {
                lineNr++;
                if (lineNr < 4) {
                    continue; // Zeilen 1 .. 3 ueberspringen
                }
                datLine = new DatLine(s);
                if (datLine.isComment()) {
                    continue;
                }

                // Block 0 means between blocks: the next data line's identifier selects the block,
                // -1 is an error and 0 ends reading of the file.
                if (block == 0) {
                    block = datLine.getKennung();
                    if (block == -1) {
                        // error() closes the dialog and stops this thread through endDialog.
                        error(11, "");
                    }
                    if (block == 0) {
                        break;
                    }
                } else {
                    switch (block) {

                    // A negative ps marks either the block end, which returns to block 0, or a bad
                    // line; otherwise ps is copied onto the first point with the same number, and
                    // unknown numbers are skipped.
                    case 1: // Punktdaten

                        p = datLine.toPunkt();
                        if (p.ps < 0) {
                            if (datLine.isBlockEnd()) {
                                block = 0;
                                continue;
                            }
                            error(11, "");
                        }
                        for (int i = 0; i < points.size(); i++) {
                            Punkt pi; // Pk = P(ps), Ps aus dat-Datei 
                            pi = (Punkt) points.elementAt(i);
                            if (pi.nr == p.nr) {
                                pi.ps = p.ps;
                                break;
                            } else {
                                continue; // nicht dabei, ueberspringen
                            }
                        }
                        break;

                    // A positive ps starts a new station: if point 105 sits at index 3, m.ps
                    // becomes 3 and is remembered, so following lines with ps 0 also get 3. A
                    // positive pz is resolved the same way; any other pz is kept, and -1 is filled
                    // in later.
                    case 2: // Messungen

                        m = datLine.toMessung();
                        if (m.ma < 0) {
                            if (datLine.isBlockEnd()) {
                                block = 0;
                                continue;
                            }
                            error(11, "");
                        }

                        if (m.ps > 0) {
                            // Neuer Standpunkt
                            // Suche den Punkt
                            int i;
                            for (i = 0; i < points.size(); i++) {
                                Punkt pi;
                                pi = (Punkt) points.elementAt(i);
                                if (m.ps == pi.nr) {
                                    m.ps = i;
                                    break;
                                } else {
                                    continue; // Anderer Punkt, ueberspringen
                                }
                            }
                            // The loop only reaches points.size() when no point carries the
                            // number.
                            if (i == points.size()) {
                                error(21, "" + m.ps);
                            }
                            currentPoint = m.ps; // neuer aktueller Standpunkt
                        } else {
                            m.ps = currentPoint; // aktueller Standpunkt
                        }

                        if (m.pz > 0) {
                            // Neuer Zielpunkt
                            // Suche den Punkt
                            int i;
                            for (i = 0; i < points.size(); i++) {
                                Punkt pi;
                                pi = (Punkt) points.elementAt(i);
                                if (m.pz == pi.nr) {
                                    m.pz = i;
                                    break;
                                } else {
                                    continue; // Anderer Punkt, ueberspringen
                                }
                            }
                            if (i == points.size()) {
                                error(21, "" + m.pz);
                            }
                        }

                        measurements.addElement(m);
                        break;

                    }
                }
                z += s.length() + 1;
                if ((lineNr % 10) == 0) {
                    // The second file continues from 50, adding z*70/length; for a 1000-character
                    // file at z 500 this gives 85.
                    progressBar.setValue((int) (50 + (z * 70) / f.length()));
                    Thread.sleep(5);
                }
            }
            lineReader.close();

            /* Berechnung der fehlenden Zielpunkte */
            int start = -1;
            // Codes are grouped by ma/10, so ma 10 to 19 starts a beam and 90 to 99 ends one. At
            // each end, the start and end measurements are anchored at their target point, or at
            // their station if the target is -1. Along-line values (l1) and cross values (l2) are
            // taken as local coordinates, with the cross value set to 0 where a target is known.
            int ende = -1;
            for (int i = 0; i < measurements.size(); i++) {
                m = (Messung) measurements.elementAt(i);
                if (m.ma/10 == 1) {
                    start = i; // Strahlanfang
                }
                if (m.ma/10 == 9) {
                    ende = i; // Strahlende
                    if (start == -1) {
                        error(11, ""); // Strahlende ohne Strahlanfang
                    }
                    double a;
                    Punkt pA;
                    Punkt pE;
                    Messung mA = (Messung) measurements.elementAt(start);
                    Messung mE = (Messung) measurements.elementAt(ende);
                    if (mA.pz != -1) {
                        pA = (Punkt) points.elementAt(mA.pz);
                    } else {
                        pA = (Punkt) points.elementAt(mA.ps);
                    }
                    if (mE.pz != -1) {
                        pE = (Punkt) points.elementAt(mE.pz);
                    } else {
                        pE = (Punkt) points.elementAt(mE.ps);
                    }
                    double y0 = mA.l1;
                    double x0 = mA.l2;
                    double y1 = mE.l1;
                    double x1 = mE.l2;
                    if (mA.pz != -1) {
                        x0 = 0;
                    }
                    if (mE.pz != -1) {
                        x1 = 0;
                    }
                    // a is the squared local length, or the squared world distance between the
                    // anchors when the end's l1 is 0.
                    if (mE.l1 == 0) {
                        a = (pE.x - pA.x) * (pE.x - pA.x) + (pE.y - pA.y) * (pE.y - pA.y);
                    } else {
                        a = (x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0);
                    }
                    // Rotation and scale from local to world coordinates. Example: with pA (0,0),
                    // pE (10,0), y0 0, y1 10 and x0 = x1 = 0, a is 100, sinus is 0 and cosinus is
                    // 1, so a measurement with l1 4 lands at (4,0).
                    double sinus = ((y1 - y0) * (pE.y - pA.y) - (x1 - x0) * (pE.x - pA.x)) / a;
                    double cosinus = ((x1 - x0) * (pE.y - pA.y) + (y1 - y0) * (pE.x - pA.x)) / a;

                    // Only measurements still without a target get one: with l2 0 the target is
                    // the station itself; otherwise a new point is appended at pA plus the
                    // transformed offset (m.l1 - y0, 0 - x0), and its index becomes m.pz.
                    for (int k = start; k <= ende; k++) {
                        m = (Messung) measurements.elementAt(k);
                        if (m.pz == -1) {
                            if (m.l2 == 0) {
                                m.pz = m.ps; // der Zielpunkt ist der Standpunkt
                            } else {
                                Punkt pNeu = new Punkt(-1, pA.x + cosinus * (m.l1 - y0) - sinus * (0 - x0),
                                        pA.y + sinus * (m.l1 - y0) + cosinus * (0 - x0), -1);
                                m.pz = points.size(); // neuer berechneter Zielpunkt
                                points.addElement(pNeu);
                            }
                        }
                    }
                }
            }

            /* Aufbereitung der Datenbasis */
            db.xmin = 9999999999.0;
            db.ymin = 9999999999.0;
            db.xmax = -9999999999.0;
            db.ymax = -9999999999.0;
            // db.P is filled in vector order, so the indices stored in measurements stay valid.
            db.initPunktArray(points.size());
            for (int i = 0; i < points.size(); i++) {
                p = (Punkt) points.elementAt(i);
                if (p.x < db.xmin) {
                    db.xmin = p.x;
                }
                if (p.y < db.ymin) {
                    db.ymin = p.y;
                }
                if (p.x > db.xmax) {
                    db.xmax = p.x;
                }
                if (p.y > db.ymax) {
                    db.ymax = p.y;
                }
                db.P[i] = p;
            }
            db.initMessungArray(measurements.size());
            for (int i = 0; i < measurements.size(); i++) {
                m = (Messung) measurements.elementAt(i);
                db.M[i] = m;
            }

            //Kennzeichnen der SP anhand von den Richtungen
            for (int i = 0; i < db.M.length; i++) {
                m = db.M[i];
                if (m.ma/10 == 3) {
                    db.P[m.ps].isStandpunkt = true;
                }
            }
            // Starts at 1 because the first measurement has no predecessor. Each direction looks
            // back for the nearest earlier measurement with the same station and target and takes
            // its nrRS plus one, so three directions from 3 to 7 count up by one each; without a
            // match, nrRS stays as the reader set it.
            for (int i = 1; i < db.M.length; i++) {
                m = db.M[i];
                if (m.ma/10 == 3) {
                    // rueckwaerts nach der letzten Richtung mit gleichem
                    // Stand- und Zielpunkt suchen und Satznummer weiterzaehlen
                    for (int j = i-1; j >= 0; j--) {
                  	Messung ml = db.M[j];
                  	if (m.ps == ml.ps && m.pz == ml.pz) {
                  	    m.nrRS = ml.nrRS + 1;
                            break;
                  	} else {
                            continue;
                        }
                    }
                }
            }

            // Normal end: the error flag stays false, so isReaded reports success.
            endDialog();

        } catch (FileNotFoundException e) {
            error(1, "");
        } catch (IOException e) {
            error(5, "");
        } catch (InterruptedException e) {
            error(91, "");
        }
    }

    /**
     * Maps the code to a text (an unknown code leaves it empty), closes the current file, shows a
     * modal message with the file name and line number, then marks failure and closes this dialog.
     */
    private void error(int e, String s) {
        InfoDialog dlg;
        String text = new String();

        switch (e) {
        case 1:
            text = new String("Datei nicht gefunden !");
            break;
        case 5:
            text = new String("Zugriffsproblem !");
            break;
        case 11:
            text = new String("&ungültige Zeilenkennung !");
            break;
        case 21:
            // Punkt nicht in Koordinatendatei enthalten
            text = new String("&Punkt " + s + " nicht gefunden!&"
                    + " &Dateien DAT und LT3 nicht syncronisiert?&"
                    + " &KAV neu starten!&");
            break;
        case 91:
            text = new String("Abblaufproblem !");
            break;
        }
        try {
            // Exceptions from closing are ignored, for example when the file is already closed or
            // was never opened.
            lineReader.close();
        } catch (Exception ex) {
        }
        dlg = new InfoDialog(parent, "Fehler",
                "&Fehler beim Lesen der Datei "
                        + fileName
                        + " in Zeile "
                        + lineNr
                        + " !&"
                        + " &"
                        + text
                );
        dlg.setVisible(true);
        error = true;
        endDialog(); //das alles war leider umsonst
    }

    /**
     * True if any character in positions a through b inclusive is not a space, and false when s is
     * shorter than b; for "12 ab" with a 2 and b 3, charAt(3) is 'a', so it returns true.
     */
    private boolean isUsed(String s, int a, int b) {
        if (s.length() < b) {
            return false; // substring-Feld nicht in s enthalten
        }

        for (int k = a; k <= b; k++) {
            if (s.charAt(k) != ' ') {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the index of the first point with number nr; otherwise it reports error 21 and
     * returns -1.
     */
    private int suchPunkt(int nr) {
        for (int i = 0; i < points.size(); i++) {
            Punkt pi;
            pi = (Punkt) points.elementAt(i);
            if (pi.nr == nr) {
                return i;
            }
        }
        error(21, "" + nr);
        return -1;
    }

    /**
     * Only meaningful after the modal setVisible call has returned.
     */
    public boolean isReaded() {
        if (error) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Called from the reader thread itself, on success and on error, and from the window-closing
     * handler on the event thread; it hides and disposes the dialog, then stops the reader.
     */
    public void endDialog() {
        setVisible(false);
        dispose();
        reader.stop();
    }

    /**
     * The project path is dirName followed by projektName when a directory is given. The dialog is
     * centred on the parent: a 200x50 dialog over an 800x600 parent at (0,0) is placed at
     * (300,275).
     */
    public KafkaReader(Frame parent,
            String title, DataBase db, String dirName, String projektName) {

        super(parent, title, true);
        this.parent = parent;
        this.db = db;
        this.dirName = dirName;
        if (dirName == null) {
            this.projektName = projektName;
        } else {
            this.projektName = dirName + projektName;
        }
        setLayout(new CardLayout(15, 15));
        Panel progressPanel = new Panel();
        progressBar = new ProgressBar();
        progressPanel.add(progressBar);
        add("p", progressPanel);
        pack();
        Rectangle r = parent.getBounds();
        Dimension d = getSize();

        setLocation(r.x + (((r.width - d.width) / 2)),
                r.y + (((r.height - d.height) / 2)));
        setResizable(false); // keine Aenderung der Dialoggroesse
        // Only created here: since setVisible(true) blocks the caller, starting the thread in
        // windowOpened lets reading run while the modal dialog is shown.
        reader = new Thread(this);
        this.addWindowListener(new WindowAdapter() {

            public void windowOpened(WindowEvent e) {
                reader.start(); // erst lesen, wenn der Dialog offen ist
            }

            public void windowClosing(WindowEvent e) {
                error = true; // Abbruch durch den Benutzer
                endDialog();
                try {
                    lineReader.close();
                } catch (Exception ex) {
                }
            }
        }
        );
    }
}
