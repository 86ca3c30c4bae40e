/*
 * Runs the main window on the example project example/DORF and checks its title, menu state,
 * painted pixel colours, zoom state and info-panel text. Each test gets a fresh KaView from
 * starten, which schliessen disposes afterwards. The tests call menu actions, mouse handlers and
 * painting directly instead of going through real input. Painting goes into an off-screen 500 x
 * 400 image, so colours can be read back at the points' X and Y fields once zeichnen has run.
 * Menu, mouse and paint steps run inside EventQueue.invokeAndWait, while the dialog tests call
 * actionPerformed on the test thread.
 */
package de.nordania.kaview;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KaViewTest {

    KaView kv;
    GraphicPanel gp;
    DataBase db;

    @BeforeEach
    void starten() {
        kv = new KaView("example/DORF");
        gp = kv.graphicPanel;
        db = kv.dataBase;
    }

    @AfterEach
    void schliessen() {
        kv.dispose();
    }

    /**
     * Picks the item by menu and item index and calls the frame's actionPerformed with the item as
     * source and its label as command, so the action runs as if the item had been chosen, without
     * opening the menu.
     */
    private void menue(int menu, int item) {
        MenuItem mi = kv.menu.getMenu(menu).getItem(item);
        kv.actionPerformed(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getLabel()));
    }

    // zeichnet das GraphicPanel in 500 x 400 Pixel auf grauem Grund
    private BufferedImage zeichnen() {
        BufferedImage img = new BufferedImage(500, 400, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, 500, 400);
        // The size is set before paint so the panel lays out to the image's extent; the grey fill
        // lets a test tell painted pixels from empty ones.
        gp.setSize(500, 400);
        gp.paint(g);
        return img;
    }

    private void klick(int x, int y, int modifiers) {
        // Only mouseReleased is fed, with panel pixel coordinates and modifiers such as
        // ALT_DOWN_MASK.
        gp.mouseReleased(new MouseEvent(gp, MouseEvent.MOUSE_RELEASED, 0, modifiers, x, y, 1, false));
    }

    // Menue, Maus und Zeichnen laufen wie im Programm auf dem Event-Thread,
    // so zeichnet dieser nicht dazwischen

    @Test
    void startMitProjektUndSchliessen() throws Exception {
        // The title carries the opened project path; after closing it is bare.
        assertEquals("KaView  -  [example/DORF]", kv.getTitle());
        assertTrue(gp.isVisible);
        // Ten points: the eight read points plus two foot points, as KafkaReaderTest details.
        assertEquals(10, db.P.length);
        assertTrue(kv.menu.getMenu(0).getItem(1).isEnabled());

        EventQueue.invokeAndWait(() -> menue(0, 1)); // Datei > Schließen
        // Closing clears the point array, hides the panel and disables the close item again.
        assertNull(db.P);
        assertFalse(gp.isVisible);
        assertEquals("KaView", kv.getTitle());
        assertFalse(kv.menu.getMenu(0).getItem(1).isEnabled());
    }

    @Test
    void katasterUndNetzansicht() throws Exception {
        EventQueue.invokeAndWait(() -> {
            int grau = Color.GRAY.getRGB();
            BufferedImage img = zeichnen();
            // 101 Festpunkt, 203 Neupunkt ohne Standpunkt, Fusspunkt auf der Linie 101-102
            assertEquals(db.C[4].getRGB(), img.getRGB(db.P[0].X, db.P[0].Y));
            assertEquals(db.C[0].getRGB(), img.getRGB(db.P[5].X, db.P[5].Y));
            assertEquals(db.C[43].getRGB(), img.getRGB(db.P[8].X, db.P[8].Y));

            // In the net view, 101 keeps colour 4, while both 203 and the foot point must leave
            // the background untouched.
            db.visibleNet = true;
            img = zeichnen();
            assertEquals(db.C[4].getRGB(), img.getRGB(db.P[0].X, db.P[0].Y));
            for (int i = -10; i <= 10; i++) { // 203 ohne Punkt und Richtungspfeile
                for (int j = -10; j <= 10; j++) {
                    assertEquals(grau, img.getRGB(db.P[5].X + i, db.P[5].Y + j));
                }
            }
            assertEquals(grau, img.getRGB(db.P[8].X, db.P[8].Y));
        });
    }

    @Test
    void mausfunktionen() throws Exception {
        EventQueue.invokeAndWait(() -> {
            zeichnen();
            // A plain click with no tool picked shows only the hint text.
            klick(100, 100, 0);
            assertEquals("Alt+Mausklick für Grafikfunktion umschalten", kv.infoPanel.infoText);

            // Symbol 3 (Zoomen) wie mit der Maus gedrueckt, dann Klick auf 201
            Symbol zoom = kv.symbolPanel.s[3];
            // The press alone selects command 3; no release is sent to the symbol.
            zoom.dispatchEvent(new MouseEvent(zoom, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
            assertEquals(3, gp.mouseCommand);
            klick(db.P[3].X, db.P[3].Y, 0);
            // One zoom click doubles the factor from 1 to 2 and centres on the clicked point 201,
            // within 0.2 of its world y and x.
            assertEquals(2, gp.zoomFaktor, 1e-9);
            assertEquals(db.P[3].x, gp.xm, 0.2);
            assertEquals(db.P[3].y, gp.ym, 0.2);
            assertEquals("Zoomen 200%", kv.infoPanel.infoText);

            // Alt+Klick schaltet weiter: 3 -> 4 (Ellipsen Zoomen) -> 1 (Punkte anzeigen)
            klick(0, 0, InputEvent.ALT_DOWN_MASK);
            assertEquals(4, gp.mouseCommand);
            assertEquals("Ellipsen Zoomen", kv.infoPanel.infoText);
            klick(0, 0, InputEvent.ALT_DOWN_MASK);
            assertEquals(1, gp.mouseCommand);
            // Repaint after the zoom so that P[7].X and Y match the current view before hovering 2
            // px right of and 1 px above 205.
            zeichnen();
            gp.mouseMoved(new MouseEvent(gp, MouseEvent.MOUSE_MOVED, 0, 0,
                    db.P[7].X + 2, db.P[7].Y - 1, 0, false));
            assertEquals("Punktnummer: 205 Neupunkt", kv.infoPanel.infoText);

            kv.setGraphicCommand(2); // Zentrieren auf 102
            klick(db.P[1].X, db.P[1].Y, 0);
            assertEquals(db.P[1].x, gp.xm, 0.2);
            assertEquals(db.P[1].y, gp.ym, 0.2);
            // Centring moves the view but keeps the zoom factor of 2.
            assertEquals(2, gp.zoomFaktor, 1e-9);

            // Neuzeichnen resets the zoom to 1 and the centre to the middle of the project
            // extents: x (1000 + 1080) / 2 = 1040 and y (1000 + 1100) / 2 = 1050.
            menue(1, 0); // Ansicht > Neuzeichnen
            assertEquals(1, gp.zoomFaktor, 1e-9);
            assertEquals(1040.0, gp.xm, 1e-9);
            assertEquals(1050.0, gp.ym, 1e-9);
        });
    }

    @Test
    void optionen() {
        // The dialog is never shown; its buttons are driven through actionPerformed.
        OptionenDialog dlg = new OptionenDialog(kv, "Optionen", db);
        String[] gesendet = new String[1];
        dlg.addActionListener(e -> gesendet[0] = e.getActionCommand());
        dlg.cVNet.setState(true);
        dlg.cVEll.setState(true);
        dlg.cVPnr.setState(false);
        // Abbrechen discards the ticked boxes, so visibleNet stays false.
        dlg.actionPerformed(new ActionEvent(dlg, ActionEvent.ACTION_PERFORMED, "Abbrechen"));
        assertFalse(db.visibleNet);

        // Übernehmen passes an ActionEvent with the command repaint to the added listener.
        dlg.actionPerformed(new ActionEvent(dlg, ActionEvent.ACTION_PERFORMED, "Übernehmen"));
        assertEquals("repaint", gesendet[0]);
        dlg.cVOrtho.setState(false);
        dlg.actionPerformed(new ActionEvent(dlg, ActionEvent.ACTION_PERFORMED, "OK"));
        // OK applies every box, including the one changed after Übernehmen; the boxes the test
        // leaves alone give the values checked on the next line.
        assertTrue(db.visibleNet && db.visibleEll && !db.visiblePnr && !db.visibleOrtho);
        assertTrue(db.visiblePolar && db.visibleMbdst && !db.visibleEnr);
    }

    @Test
    void zoom() {
        ZoomDialog dlg = new ZoomDialog(kv, "Zoom", gp);
        // Scrollbar value 2 yields factor 4, but only on OK; Abbrechen leaves 1.
        dlg.sb.setValue(2);
        dlg.actionPerformed(new ActionEvent(dlg, ActionEvent.ACTION_PERFORMED, "Abbrechen"));
        assertEquals(1, gp.zoomFaktor, 1e-9);
        dlg.actionPerformed(new ActionEvent(dlg, ActionEvent.ACTION_PERFORMED, "OK"));
        assertEquals(4, gp.zoomFaktor, 1e-9);
    }

    @Test
    void info() {
        InfoDialog dlg = new InfoDialog(kv, "Info", "$114&KaView 1.0.0&$012& &Anzeigen");
        // The test expects the &-separated pieces that start with $ not to become lines, so five
        // pieces yield three lines, the blank one at index 1, with bold 14 for the first and plain
        // 12 for the last.
        assertEquals(3, dlg.lines.size());
        assertEquals("KaView 1.0.0", dlg.lines.elementAt(0));
        assertEquals("Anzeigen", dlg.lines.elementAt(2));
        assertEquals(new Font(kv.getFont().getName(), Font.BOLD, 14), dlg.fonts.elementAt(0));
        assertEquals(new Font(kv.getFont().getName(), Font.PLAIN, 12), dlg.fonts.elementAt(2));
        dlg.dispose();
    }
}
