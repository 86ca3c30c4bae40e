/*
 * Builds the AWT menu bar with Datei, Ansicht and Hilfe menus and routes every item to the one
 * ActionListener passed in. setFull switches the close, redraw, zoom and options items together,
 * and the constructor ends with them disabled.
 */
package de.nordania.kaview;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionListener;

public class MainMenu extends MenuBar {

	private Menu mI, mE;
	private MenuItem miDÖf, miDSp, miDSc, miDDi, miDBe;
	private MenuItem miANe, miAZo, miAOp;
	private MenuItem miHIn;
	
	private MenuItem addNewMenuItem(Menu menu, String name, ActionListener l) {
		MenuItem mi = new MenuItem(name);
		mi.addActionListener(l);
		menu.add(mi);
		return mi;
	}

	public void setFull(boolean full) {
		miDSc.setEnabled(full);
		miANe.setEnabled(full);
		miAZo.setEnabled(full);
		miAOp.setEnabled(full);
	}
	
	public MainMenu(ActionListener l) {
		Menu m;
		
		// Datei-Menü
		m = new Menu("Datei");

		// No action command is set, so the listener receives each item's label, such as "Öffnen",
		// to tell the items apart.
		miDÖf = addNewMenuItem(m, "Öffnen", l);
		miDSc = addNewMenuItem(m, "Schließen", l);
		
		m.addSeparator();

		miDBe = addNewMenuItem(m, "Beenden", l);

		add(m);

		// Ansicht-Menü
		m = new Menu("Ansicht");

		miANe = addNewMenuItem(m, "Neuzeichnen", l);
		miAZo = addNewMenuItem(m, "Zoom", l);

		m.addSeparator();

		miAOp = addNewMenuItem(m, "Optionen", l);

		add(m);

		// Hilfe-Menü
		m = new Menu("Hilfe");

		miHIn = addNewMenuItem(m, "Info", l);

		add(m);
		// This also marks Hilfe as the bar's help menu, whose placement the platform may treat
		// specially.
		setHelpMenu(m);

		// These items stay disabled until a caller passes true to setFull.
		setFull(false);
	}
}
