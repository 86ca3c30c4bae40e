/*
 * Holds one point's number, its double and int coordinates, three optional integers and a type
 * code. The toString variants format it for display.
 */
package de.nordania.kaview;

public class Punkt {
	int nr;
	int nrNb;
	int art;
	double x,y;
	int X,Y;
	
	int a,b,t;
	int ps;
	
	boolean isStandpunkt;
	boolean isControlled;
	
	public String nrToString() {
		// Keeps only the last four digits of nr, so 300042 gives "42".
		return new String(""+(nr-(nr/10000)*10000));
	}
	
	public String toString() {
		return ""+nr+" "+X+" "+Y;
	}

	public String toString(boolean data) {
		StringBuffer s;
		// The remainder by 100000 drops the prefix digit that Lt3Line multiplies in, so 312345
		// shows as 12345.
		s = new StringBuffer("Punktnummer: "+(nr-(nr/100000)*100000));
		if (isControlled && data) s.append(" ("+a+"mm, "+b+"mm)");
		// A ps value other than 0, 1 or 2 adds no label.
		switch (ps) {
			case 0: s.append(" Neupunkt"); break;
			case 1: s.append(" Festpunkt"); break;
			case 2: s.append(" Beweglicher Punkt"); break;
		}
		return s.toString();
	}

	public Punkt() {
		ps=0;
		isStandpunkt=false;
		isControlled=false;
	}

	public Punkt(int nr, double x, double y, int ps) {
		this.nr=nr;
		this.x=x;
		this.y=y;
		this.ps=ps;
		isStandpunkt=false;
		isControlled=false;
	}
	public Punkt(int nr, double x, double y, int a, int b, int t, int ps) {
		this(nr,x,y,ps);
		this.a=a;
		this.b=b;
		this.t=t;
	}
}
