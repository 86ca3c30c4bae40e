/*
 * Draws one line of text inside a sunken, filled frame; setInfoText swaps the text and repaints.
 */
package de.nordania.kaview;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.SystemColor;

public class InfoPanel extends Panel {

    String infoText;

    public void paint(Graphics g) {

        Dimension d = getSize();
        g.setColor(SystemColor.control);
        g.draw3DRect(0, 2, d.width - 1, d.height - 3, false);
        g.fillRect(1, 3, d.width - 2, d.height - 4);
        // Clipping to the inside of the frame cuts off text that is too long.
        g.clipRect(2, 4, d.width - 4, d.height - 6);
        g.setColor(SystemColor.controlText);
        // The baseline sits 6 pixels above the bottom edge.
        g.drawString(infoText, 6, d.height - 6);
    }

    public void update(Graphics g) {
        paint(g);
    }

    public Dimension getPreferredSize() {
        // The width is fixed at 200 and the height is the font size plus 12 for the frame and
        // padding.
        return new Dimension(200, getFont().getSize() + 12);
    }

    public void setInfoText(String text) {
        infoText = text;
        repaint();
    }

    /**
     * Konstruktor
     * 
     * @param text
     *            Der anfaengliche Anzeigetext
     */
    public InfoPanel(String text) {
        infoText = text;
        setBackground(SystemColor.control);
        setFont(getFont());
    }

}
