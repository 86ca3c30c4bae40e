/*
 * Lets the user pick a zoom factor for a GraphicPanel as a power of two set with a slider. The
 * label shows the percentage as the slider moves. OK and Übernehmen write 2 to the power of the
 * slider position into the panel's zoomFaktor. OK then closes the dialog, while Übernehmen sends a
 * "repaint" action event to the registered listeners. Abbrechen and the close button dispose the
 * dialog without changing the panel.
 */
package de.nordania.kaview;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ZoomDialog extends Dialog implements ActionListener, AdjustmentListener {

	GraphicPanel gp;
	Scrollbar sb;
	Label lb;

 	ActionListener actionListener;

	public void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}
	public void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Slider position 3 gives 100*2^3 = 800%; the int cast loses nothing for these whole
		// powers of two.
		lb.setText(""+(int)(100*Math.pow(2, sb.getValue()))+"%");
	}
	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();

		if (action.equals("OK")) {
			// Same formula as the label, so the applied factor matches the percentage shown.
			gp.zoomFaktor = Math.pow(2, sb.getValue());
			endDialog();
		} else if (action.equals("Abbrechen")) {
			endDialog();
		} else if (action.equals("Übernehmen")) {
			gp.zoomFaktor = Math.pow(2, sb.getValue());
			if (actionListener != null) {
				actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "repaint"));
			}
		}
	}

	void endDialog() {
		this.setVisible(false);
		this.dispose();
	}


	public ZoomDialog(Frame parent, String title, GraphicPanel gp) {
	    super(parent, title, true);

	    this.gp = gp;

		this.setBackground(SystemColor.control);

		int w=400;
		int h=300;

		Rectangle r;
		r=parent.getBounds();
	    // Centres a nominal 400x300 box over the parent; pack() sets the real size afterwards.
	    setLocation(r.x+(r.width-w)/2, r.y+(r.height-h)/2);
		this.setResizable(false);

		setLayout(new CardLayout(10,10));

		Panel p, p1;
		Button b;
		
		add("Card",p = new Panel());
			p.setLayout(new GridLayout(3,1));
			p.add(p1 = new Panel());
				p1.setLayout(new FlowLayout(FlowLayout.CENTER));
				// Until the slider moves, the label shows the panel's current factor as a double,
				// e.g. "100.0%", unlike the integer text set on adjustment.
				p1.add(lb = new Label(""+gp.zoomFaktor*100.0+"%"));
			p.add(p1 = new Panel());
				p1.setLayout(new BorderLayout());
				// Schieberegler in Zweierpotenzen: Position = log2(Zoomfaktor)
				sb = new Scrollbar(Scrollbar.HORIZONTAL, (int)(Math.log(Math.pow(gp.zoomFaktor, 1/Math.log(2)))), 1,0,6);
					sb.addAdjustmentListener(this);
					sb.setSize(200,20);
					p1.add("North", sb);
			p.add(p1 = new Panel());
				p1.setLayout(new FlowLayout(FlowLayout.RIGHT));
		    	p1.add(b=new Button("OK"));
		    		b.addActionListener(this);
		    	p1.add(b=new Button("Abbrechen"));
		    		b.addActionListener(this);
		    	p1.add(b=new Button("Übernehmen"));
		    		b.addActionListener(this);

		// Ausrichten des Dialogs und Minimieren der Fenstergröße
 		pack();

		// Closing the window acts like Abbrechen: the zoom factor is left unchanged.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
		    	endDialog();
			}
		} );
	}
}
