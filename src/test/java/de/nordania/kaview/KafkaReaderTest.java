/*
 * Tests the reader that fills a DataBase from a .lt3 point file and a .dat measurement file. One
 * run uses the example project and checks points, extents, measurements and the computed foot
 * points. The other runs use broken input and check that an error dialog appears and that nothing
 * counts as read. All tests share one KaView frame as the dialog owner; it is created once before
 * them and disposed after the last.
 */
package de.nordania.kaview;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KafkaReaderTest {

    static KaView frame;

    @TempDir
    Path tmp;

    @BeforeAll
    static void fenster() {
        frame = new KaView();
    }

    @AfterAll
    static void schliessen() {
        frame.dispose();
    }

    @Test
    void liestBeispielprojekt() {
        DataBase db = new DataBase();
        KafkaReader reader = new KafkaReader(frame, "Öffnen", db, null, "example/DORF");
        reader.setVisible(true);
        // These checks rely on the reading being finished when setVisible returns.
        assertTrue(reader.isReaded());

        // 8 Punkte der lt3, dahinter die 2 Fusspunkte der Orthogonalen Linie
        assertEquals(10, db.P.length);
        assertEquals(100101, db.P[0].nr);
        assertEquals(1, db.P[0].ps);
        assertEquals(2, db.P[2].ps);
        assertEquals(0, db.P[5].ps);
        assertEquals(21, db.P[5].a);
        // Extents are the minimum and maximum of the points: x from 1000 to 1080, y from 1000 to
        // 1100.
        assertEquals(1000.0, db.xmin, 1e-9);
        assertEquals(1080.0, db.xmax, 1e-9);
        assertEquals(1000.0, db.ymin, 1e-9);
        assertEquals(1100.0, db.ymax, 1e-9);

        assertEquals(13, db.M.length);
        assertEquals(3, db.M[1].ps); // leerer Standpunkt: der letzte (201)
        assertTrue(db.P[3].isStandpunkt && db.P[4].isStandpunkt);
        assertFalse(db.P[5].isStandpunkt || db.P[0].isStandpunkt);
        assertEquals(0, db.M[5].nrRS); // 202 -> 203, erster Satz
        assertEquals(1, db.M[7].nrRS); // 202 -> 203, zweiter Satz

        // Linie 101 (y 1000, x 1000) -> 102 (y 1080, x 1060), 100 m gemessen:
        // Abszisse 25 -> y 1020, x 1015; Abszisse 50 -> y 1040, x 1030
        assertEquals(8, db.M[10].pz);
        assertEquals(1020.0, db.P[8].y, 1e-6);
        assertEquals(1015.0, db.P[8].x, 1e-6);
        assertEquals(9, db.M[11].pz);
        assertEquals(1040.0, db.P[9].y, 1e-6);
        assertEquals(1030.0, db.P[9].x, 1e-6);
        assertEquals(db.M[9].ps, db.M[9].pz); // Linienanfang ohne Ordinate
    }

    @Test
    void lesefehlerZeigenFehlerUndLiefernNichts() throws Exception {
        // P has no .dat file.
        assertTrue(leseMitFehler("P", null).contains("Datei nicht gefunden !"));
        // Q's measurement targets 100999, which the example .lt3 does not contain.
        assertTrue(leseMitFehler("Q", "2\n"
                + "3         100201         100999   100.0000      10.000\n-99\n0\n")
                .contains("Punkt 100999 nicht gefunden!"));
        // R's first data line is not numeric.
        assertTrue(leseMitFehler("R", "x\n").contains("ungültige Zeilenkennung !"));
    }

    // liest die Beispiel-lt3 mit der dat (ohne Kopfzeilen, null: keine), drueckt OK
    // im Fehlerdialog, den der Leser zeigt, und gibt dessen Text
    private String leseMitFehler(String name, String dat) throws Exception {
        // Each case uses its own name, so the copies in the shared temp directory do not clash.
        Files.copy(Path.of("example/DORF.lt3"), tmp.resolve(name + ".lt3"));
        if (dat != null) {
            // Three header lines are put in front, so dat holds only the data lines.
            Files.writeString(tmp.resolve(name + ".dat"), "K\nK\nK\n" + dat);
        }
        String[] text = new String[1];
        // A second thread answers the error dialog while setVisible runs on the test thread. It
        // polls every 200 ms, up to 50 times, for a visible InfoDialog, stores its lines joined by
        // & and presses OK.
        Thread ok = new Thread(() -> {
            try {
                for (int i = 0; i < 50 && text[0] == null; i++) {
                    Thread.sleep(200); // erst lesen, dann OK
                    for (Window w : Window.getWindows()) {
                        if (w instanceof InfoDialog && w.isVisible()) {
                            text[0] = String.join("&", ((InfoDialog) w).lines);
                            ((InfoDialog) w).actionPerformed(
                                    new ActionEvent(w, ActionEvent.ACTION_PERFORMED, "OK"));
                        }
                    }
                }
            } catch (InterruptedException e) {
            }
        });
        ok.start();
        KafkaReader reader = new KafkaReader(frame, "Öffnen", new DataBase(), null, tmp + "/" + name);
        reader.setVisible(true);
        // If no dialog appears, the thread gives up after about 10 s; text then stays null, and
        // the caller's contains throws.
        ok.join();
        assertFalse(reader.isReaded());
        return text[0];
    }
}
