package de.nordania.kaview;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;

// vorlaeufig eine verkorkste Eierlegendewollmilchsau
public class DialogPanel extends Panel
  {
    private String titel = null;
    Panel panel;
    int b = 0;
    
    public void setLayout(LayoutManager mgr)
      {
        if (panel == null)
          super.setLayout(mgr);
        else
          panel.setLayout(mgr);
      }

    // beide add's gehen an das innere Panel

    public Component add(Component comp)
      {
        panel.add(comp);
        return comp;
      }

    public Component add(String name, Component comp)
      {
        panel.add(name, comp);
	return comp;
      }

    public void paint(Graphics g)
      {
        FontMetrics fm = getFontMetrics(getFont());
        Rectangle bounds = getBounds();

        int a = fm.getAscent();
        // Panel-Titles noch zentrieren !
        int pixlen = fm.stringWidth(titel);

        g.setColor(SystemColor.control);
        g.draw3DRect(a / 2 - 1, a / 2 - 1,
                     bounds.width - a / 2,
                     bounds.height - a / 2,
                     false);
        g.draw3DRect(a / 2, a / 2,
                     bounds.width - a / 2 - 2,
                     bounds.height - a / 2 - 2,
        	     true);
        g.fillRect(10, 0, pixlen + 10, a);
        g.setColor(SystemColor.controlText);
        g.drawString(titel, 15, a);
      }

    public void update(Graphics g)
      {
      	paint(g);
      }
    
    public DialogPanel(String t)
      {
        titel = new String(t);

        // das Outer-panel hat alles zu bekommen
        // das Inner panel ist nur dazu da, um mit dem eigenen Layout
        // gereinigt ueber add's usw. zu verfuegen

        super.setLayout(new CardLayout(15,15));
        panel = new Panel();

        super.add("Card", panel);
      }
  }
