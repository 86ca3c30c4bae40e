/*
 * Shows a modal options dialog whose checkboxes are filled from the visibility flags of the shared
 * DataBase and written back into it. OK and Übernehmen both copy the checkbox states into the
 * flags. OK then closes the dialog, while Übernehmen keeps it open and sends a "repaint" action
 * event to the registered listeners so they can redraw with the new flags. Abbrechen and the
 * window close button dispose the dialog without writing anything. Choosing network or cadastre
 * view enables or disables the Polar, Mbdst and Ortho checkboxes.
 */
package de.nordania.kaview;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class OptionenDialog extends Dialog implements ActionListener, ItemListener {

	/**
	 * Shared settings object: its flags are read in the constructor and written only on OK or
	 * Übernehmen.
	 */
	DataBase db;

	Checkbox cVNet, cVKat, cVEll, cVEnr, cVPnr;
	Checkbox cVPolar, cVMbdst, cVOrtho;

    /**
     * Multicaster chain of listeners, null until the first add; it receives the "repaint" event
     * sent by Übernehmen.
     */
    ActionListener actionListener;

	public void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}
	public void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}


	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();

		// The commands are the button labels, so renaming a button breaks this dispatch. cVKat is
		// never read: it shares a CheckboxGroup with cVNet, so visibleNet alone records the
		// choice.
		if (command.equals("OK") || command.equals("Übernehmen")) {
			db.visibleNet=cVNet.getState();
			db.visibleEll=cVEll.getState();
			db.visibleEnr=cVEnr.getState();
			db.visiblePnr=cVPnr.getState();
			db.visiblePolar=cVPolar.getState();
			db.visibleMbdst=cVMbdst.getState();
			db.visibleOrtho=cVOrtho.getState();
			if (command.equals("OK")) {
				endDialog();
			} else if (command.equals("Übernehmen")) {
				// Guarded because no listener may have been added; the event's source is this
				// dialog.
				if (actionListener != null) {
					actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "repaint"));
				}
	    	}
		} else if (command.equals("Abbrechen")) {
			endDialog();
    	}
	}

	/**
	 * Registered on both radio boxes, so it reads cVNet instead of the event; selecting either box
	 * leaves cVNet's state current.
	 */
	public void itemStateChanged(ItemEvent e) {
        setVisibleNet(cVNet.getState());
	}

	/**
	 * In network view these three options are greyed out, but their checked state is kept and
	 * still copied to db on apply.
	 */
	private void setVisibleNet(boolean net) {
		cVPolar.setEnabled(!net);
		cVMbdst.setEnabled(!net);
		cVOrtho.setEnabled(!net);
	}
	
	/**
	 * Shared by OK, Abbrechen and the window close handler; dispose releases the dialog's native
	 * window resources.
	 */
	void endDialog() {
		this.setVisible(false);
		this.dispose();
	}

	public OptionenDialog(Frame parent, String title, DataBase db) {
	    super(parent, title, true);

	    this.db = db;

		this.setBackground(SystemColor.control);

		// Nominal size used only for centring, e.g. a parent at x=100 with width 1000 gives
		// x=100+(1000-400)/2=400; pack() later sets the real size but the location stays.
		int w=400;
		int h=300;

		Rectangle r;
		r=parent.getBounds();
	    setLocation(r.x+(r.width-w)/2, r.y+(r.height-h)/2);
		this.setResizable(false);

		// A single card fills the dialog, so the layout's 10-pixel gaps act as a margin around the
		// content.
		setLayout(new CardLayout(10,10));

		Container p, p1;
		
		add("Card",p = new Panel());
			p.setLayout(new BorderLayout(5,5));
				p.add("North",p1 = new DialogPanel("Gesamtansicht"));
				p1.setLayout(new GridLayout(2,1,5,5));
			    	// Radio pair: cVNet starts checked when visibleNet is true, and cVKat takes
			    	// the opposite state.
			    	CheckboxGroup cg; p1.add(cVNet =   new Checkbox("Netzansicht", cg = new CheckboxGroup(), db.visibleNet));
			    cVNet.addItemListener(this);
			    	p1.add(cVKat =   new Checkbox("Katasteransicht", cg, !db.visibleNet));
			    cVKat.addItemListener(this);
				p.add("Center",p1 = new DialogPanel("Darstellung"));
				p1.setLayout(new GridLayout(3,2,5,5));
			    	p1.add(cVEll =   new Checkbox("Ellipsen", db.visibleEll));
			    	p1.add(cVPolar = new Checkbox("Polaraufnahme", db.visiblePolar));
			    	p1.add(cVEnr =   new Checkbox("Ellipsenachsen", db.visibleEnr));
			    	p1.add(cVMbdst = new Checkbox("Messbandstrecken", db.visibleMbdst));
			    	p1.add(cVPnr =   new Checkbox("Punktnummern", db.visiblePnr));
			    	p1.add(cVOrtho = new Checkbox("Orthogonale Linien", db.visibleOrtho));
			p.add("South",p1 = new Panel());
				p1.setLayout(new FlowLayout(FlowLayout.RIGHT));
			    	Button b;

			    	p1.add(b=new Button("OK"));
			    		b.addActionListener(this);
			    	p1.add(b=new Button("Abbrechen"));
			    		b.addActionListener(this);
			    	p1.add(b=new Button("Übernehmen"));
			    		b.addActionListener(this);

		// Ausrichten des Dialogs und Minimieren der Fenstergröße
		setVisibleNet(db.visibleNet);
		// setVisibleNet has already run, so the enabled states match db when the dialog first
		// appears.
		pack();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
		    	endDialog();
			}
		} );
	}
}
