/*
 * Lays out six Symbols left to right and relays their presses. When a symbol reports that it was
 * pressed, the panel releases the symbols at the other indices through setDrag(false). It then
 * re-fires the same command as its own ActionEvent.
 */
package de.nordania.kaview;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SymbolPanel extends Panel implements ActionListener {

	Symbol[] s = new Symbol[6];
	
    ActionListener actionListener;

    public void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public void removeActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }
	
	public Dimension getPreferredSize() {
		// j is the number of symbol rows that fit the current height, at least one. Width allows
		// 8/j+1 columns, so a height of 50 gives j=2, five columns and a width of 127.
		int j = getSize().height/(s[0].getPreferredSize().height);
		if (j==0) j=1;
		return new Dimension((8/j+1)*s[0].getPreferredSize().width+2,200);
	}
	
	public void actionPerformed(ActionEvent e) {
		String s=e.getActionCommand();

		// A null command means a symbol was released, so nothing is forwarded.
		if (s!=null) {
			int j = new Integer(s).intValue();

			for (int i=0; i<this.s.length; i++) {
				if (i != j) this.s[i].setDrag(false);
			}
	    	if (actionListener != null) {
				actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, s));
	    	}
    	}
	}
	
	public SymbolPanel() {
		setBackground(SystemColor.control);
		setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		
		for (int i=0; i<5; i++) {
			s[i] = new Symbol(i);
			s[i].addActionListener(this);
			add(s[i]);
		}
		// The sixth slot reuses id 0 and draws the same bar as the first slot.
		s[5] = new Symbol(0);
		s[5].addActionListener(this);
		add(s[5]);
	}
}
