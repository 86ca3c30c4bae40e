/*
 * Shows a modal dialog with several lines of text, each centred and drawn in its own font, and an
 * OK button below them. The constructor splits the info string into lines and font changes. It
 * measures the text, sizes the dialog to fit the text, the margins and the button panel, and
 * centres it over the parent frame. paint then reads the same lines and fonts to draw the text.
 * Pressing OK or closing the window hides and disposes the dialog.
 */
package de.nordania.kaview;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

public class InfoDialog extends Dialog
        implements ActionListener {

    /**
     * Width is the widest line and height the sum of all line heights; x and y are set only after
     * pack, from the insets plus a 20-pixel margin.
     */
    Rectangle textArea = new Rectangle();
    /**
     * Set in the constructor; paint uses its width to centre each line.
     */
    Rectangle dialogBounds = new Rectangle();
    /**
     * Parallel to fonts: element i of fonts is the font for line i.
     */
    Vector lines = new Vector();
    Vector fonts = new Vector();

    public void paint(Graphics g) {
        Font font;
        String line;

        // p.y starts at the top of the text area and grows by each line's height before drawing,
        // so each baseline sits at the bottom of its line's band.
        Point p = new Point(0, textArea.y);

        g.setColor(SystemColor.control);
        // Two offset 3D rectangles give a double edge about 10 pixels outside the text area.
        g.draw3DRect(textArea.x - 10, textArea.y - 10,
                textArea.width + 20, textArea.height + 19, false);
        g.draw3DRect(textArea.x - 9, textArea.y - 9,
                textArea.width + 18, textArea.height + 17, true);
        g.setColor(SystemColor.controlText);
        for (int i = 0; i < lines.size(); i++) {
            font = (Font) fonts.elementAt(i);
            g.setFont(font);
            line = (String) lines.elementAt(i);
            FontMetrics fontMetrics = getFontMetrics(font);
            // Centred on the whole dialog width, e.g. dialog width 300 and string width 100 give x
            // = 100.
            p.x = (dialogBounds.width
                    - fontMetrics.stringWidth(line)) / 2;
            p.y += fontMetrics.getHeight();
            g.drawString(line, p.x, p.y);
        }
    }

    /**
     * Calling paint directly skips the background clear that the default update does.
     */
    public void update(Graphics g) {
        paint(g);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("OK")) {
            endDialog();
        }
    }

    /**
     * Hides the dialog, then releases its window resources.
     */
    void endDialog() {
        setVisible(false);
        dispose();
    }

    /**
     * InfoDialog.
     * 
     * @param parent
     *            Das Vaterfenster
     * @param title
     *            Der Titel des Dialoges
     * @param info
     *            Der Infotext
     */
    public InfoDialog(Frame parent, String title, String info) {
        super(parent, title, true);
        StringTokenizer st;
        String token;
        String string;
        Panel buttonPanel;
        Button button;
        Rectangle r = null;
        Font font = null;
        int fontStyle = 0;
        int fontSize = 0;

        setBackground(SystemColor.control);
        setResizable(false);
        setLayout(new BorderLayout());

        // StringTokenizer returns no empty tokens, so "&&" adds no blank line.
        st = new StringTokenizer(info, "&");
        // Style and size start from the dialog's default font until a "$" token changes them.
        font = getFont();
        fontStyle = font.getStyle();
        fontSize = font.getSize();
        while (st.hasMoreTokens()) {
            token = st.nextToken();
            if (token.startsWith("$")) {
                // Sonderzeichenfolge, Schriftart eine Zeile
                string = token.substring(1, 2);
                fontStyle = (new Integer(string)).intValue();
                string = token.substring(2, 4);
                fontSize = (new Integer(string)).intValue();
            } else {
                // Text, gilt fuer nun fuer die naechste Zeile
                font = new Font(font.getName(), fontStyle, fontSize);
                FontMetrics fontMetrics = getFontMetrics(font);
                textArea.height += fontMetrics.getHeight();
                if (fontMetrics.stringWidth(token) > textArea.width) {
                    textArea.width = fontMetrics.stringWidth(token);
                }
                lines.addElement(token);
                fonts.addElement(font);
            }
        }

        buttonPanel = new Panel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        button = new Button("OK");
        button.addActionListener(this);
        buttonPanel.add(button);
        add("South", buttonPanel);

        // pack runs first so that the insets and the button panel's height are known below.
        pack();

        r = parent.getBounds();

        // 40 is the 20-pixel margin on each side, e.g. text width 200 and insets of 4 and 4 give
        // 248.
        dialogBounds.width = textArea.width + getInsets().left
                + getInsets().right + 40;
        dialogBounds.height = textArea.height + getInsets().top
                + getInsets().bottom + 40 + buttonPanel.getSize().height;
        // Centred over the parent; the result can be negative if the dialog is larger than the
        // parent.
        dialogBounds.x = r.x + (r.width - dialogBounds.width) / 2;
        dialogBounds.y = r.y + (r.height - dialogBounds.height) / 2;

        textArea.x = getInsets().left + 20;
        textArea.y = getInsets().top + 20;

        // Replaces the size chosen by pack.
        setBounds(dialogBounds);

        this.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                endDialog();
            }
        });
    }
}
