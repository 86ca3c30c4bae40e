/*
 * Draws a 25-pixel square AWT button showing one of several vector icons, chosen by id, and tracks
 * an idle, hover or pressed-in state. A mouse press toggles the pressed state and fires an
 * ActionEvent. Its command is the id when the button becomes pressed and null when it is released.
 * setDrag lets a container force the state from outside. An id of 0 gets no frame and draws a
 * plain horizontal bar.
 */
package de.nordania.kaview;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

public class Symbol extends Component {

	private int id;
	/**
	 * 0 is idle, 1 is hovered and 2 is pressed in; paint picks the frame and icon color from it.
	 */
	private int status = 0;

    ActionListener actionListener;

	public void setDrag(boolean s) {
		if (s) {
			// The symbol repaints only when the state actually changes.
			if (status != 2) {
				status = 2;
				repaint();
			}
		} else {
			if (status != 0) {
				status = 0;
				repaint();
			}
		}
	}

	public Dimension getPreferredSize() {
		return new Dimension(25,25);
	}

    public void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public void removeActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

	public void paint(Graphics g) {
		int w = getSize().width;
		// m is the icon center, taken from the width alone, so the component is treated as square;
		// the pressed case shifts it one pixel to make the icon look sunk.
		int m = w/2;

		g.setColor(SystemColor.control);

		// With id 0 no background or frame is drawn, and the bar keeps the control color.
		if (id != 0) {
			switch (status) {
				case 0 :
					g.fillRect(0,0,w,w);
					g.setColor(SystemColor.inactiveCaption);
					break;
				case 1 :
					g.fill3DRect(0,0,w,w,true);
					g.setColor(SystemColor.activeCaption);
					break;
				case 2 :
					g.draw3DRect(0,0,w-1,w-1,false);
					g.setColor(SystemColor.activeCaption);
					m++;
					break;
			}
		}
		switch (id) {
			// Any id without its own case, including 0, draws this flat bar.
			default: g.draw3DRect(m-9,m,18,1,false); break;
			case 1:
				// Polygon vertices are offsets from the center and are shifted by m before
				// filling.
				int[] x={-4,-4,-2,2,5,1,4,-4};
				int[] y={-8,2,0,8,7,-1,-3,-8};
				for (int i=0; i<8; i++) {
					x[i] += m;
					y[i] += m;
				}
				g.fillPolygon(x,y,8);
				break;
			case 2:
				g.drawOval(m-8,m-8,16,16);
				g.drawOval(m-5,m-5,10,10);
				g.drawLine(m-9,m,m+9,m);
				g.drawLine(m,m-9,m,m+9);
				break;
			case 3:
				int[] x3={3,7,9,5,3};
				int[] y3={4,8,6,2,4};
				for (int i=0; i<5; i++) {
					x3[i] += m;
					y3[i] += m;
				}
				g.drawOval(m-5,m-5,10,10);
				g.fillPolygon(x3,y3,5);
				break;
			case 4:
				g.drawArc(m-8,m-4,16,8,0,360);
				break;
			case 5:
				g.drawArc(m-24,m-11,32,32,0,45);
				g.drawLine(m-8,m+5,m+8,m+5);
				g.drawLine(m-8,m+5,m+3,m-6);
				break;
			case 6:
				int[] x6={-9,5,9,-5,-9};
				int[] y6={-5,9,5,-9,-5};
				for (int i=0; i<5; i++) {
					x6[i] += m;
					y6[i] += m;
				}
				g.drawPolygon(x6,y6,5);
				g.drawLine(m-6,m-2,m-4,m-4);
				g.drawLine(m-3,m+1,m-1,m-1);
				g.drawLine(m+0,m+4,m+2,m+2);
				g.drawLine(m+3,m+7,m+5,m+5);
				break;
			case 7:
				g.drawRect(m-8,m-8,16,16);
				break;
		}
	}

	protected void processComponentEvent(ComponentEvent e) {
		if (e.getID() == ComponentEvent.COMPONENT_SHOWN) {
			// The symbol takes focus as soon as it becomes visible.
			requestFocus();
		}

		super.processComponentEvent(e);
	}
	
	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_ENTERED) {
			// Enter and exit change the status only when the button is not pressed, so a pressed
			// button keeps its sunk look when the mouse leaves.
			if (status < 2) status = 1;
		} else if (e.getID() == MouseEvent.MOUSE_EXITED) {
			if (status < 2) status = 0;
		} else if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			requestFocus();
			// s stays null when a press releases the button, and SymbolPanel ignores null
			// commands.
			String s = null;
			if (status < 2) {
				status = 2;
				s = ""+id;
			} else {
				status = 1;
			}
			if (actionListener != null) {
				actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, s));
			}
		}

		repaint();
		super.processMouseEvent(e);
	}


	public Symbol(int id) {
		this.id=id;

		setBackground(SystemColor.control);

		// Enabling these masks makes processComponentEvent and processMouseEvent run without any
		// registered listeners.
		enableEvents(AWTEvent.COMPONENT_EVENT_MASK);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}
}
