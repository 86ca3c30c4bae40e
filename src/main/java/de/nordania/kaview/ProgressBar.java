/*
 * Paints a percentage as up to 25 filled blocks inside a sunken 3D frame; setValue stores the
 * value and requests a repaint.
 */
package de.nordania.kaview;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.SystemColor;

public class ProgressBar extends Panel {

	int value=0;
	
	public Dimension getPreferredSize() {
		return new Dimension(250,15);
	}

	public void paint(Graphics g) {
		Dimension size=getSize();

		int w=size.width;
		int h=size.height;

		g.setColor(SystemColor.control);
		if (value==0) g.fillRect(0,0,w-1,h-1);
		g.draw3DRect(0,0,w-1,h-1,false);

		g.clipRect(2,2,w-4,h-4);

		g.setColor(SystemColor.activeCaption);
		float delta=(float)w/25f;

		// Block count uses integer math, value*25/100, so 50 gives 12 blocks; at the preferred
		// width 250 the blocks are spaced 10 pixels apart and drawn 8 wide.
		for (int i=0; i<value*25/100; i++) {
			g.fillRect(2+i*(int)delta, 2, (int)delta-2, h-4);
		}
	}

	public void update(Graphics g) {
		paint(g);
	}

    public void setValue(int value) {
    	this.value=value;
    	repaint();
	}

	public ProgressBar() {
		setBackground(SystemColor.control);
		setVisible(true);

		value = 0;
	}

	public ProgressBar(int value) {
		this();

		this.value = value;
	}
}
