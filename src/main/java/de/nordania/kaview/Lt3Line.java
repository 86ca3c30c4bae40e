/*
 * Wraps one fixed-width text record, padded or cut to exactly 80 characters, and parses its
 * columns into a Punkt. Lines starting with c or C count as comments, and toPunkt reads a point
 * number, two coordinates and an optional trailing triple.
 */
package de.nordania.kaview;

public class Lt3Line {

	String line;

	public boolean isComment() {
		if (line.startsWith("c") || line.startsWith("C")) {
			return true;
		} else
			return false;
	}

	public Punkt toPunkt() {
		Punkt p = new Punkt();

		// The digit at index 11 is scaled by 100000 and added to the number in columns 14-18, so
		// "3" and "  42" give 300042.
		p.nr = new Integer(line.substring(11, 12).trim()).intValue() * 100000
			+ new Integer(line.substring(13, 18).trim()).intValue();
		p.y = new Double(line.substring(19, 30).trim()).doubleValue();
		p.x = new Double(line.substring(31, 42).trim()).doubleValue();

		// A blank or non-numeric field among the three throws NumberFormatException, so all three
		// fall back to zero and isControlled stays false.
		try {
			p.a = new Integer(line.substring(65, 68).trim()).intValue();
			p.b = new Integer(line.substring(69, 72).trim()).intValue();
			p.t = new Integer(line.substring(73, 76).trim()).intValue();
			p.isControlled = true;
		} catch (NumberFormatException e) {
			p.a = 0;
			p.b = 0;
			p.t = 0;
		}

		return p;
	}

	public Lt3Line() {
		line = new String();
	}
	public Lt3Line(String s) {
		if (s != null) {
			StringBuffer string = new StringBuffer(s);
			// setLength cuts longer input to 80 characters and pads shorter input with null
			// characters, which the loop then replaces with spaces.
			string.setLength(80);
			for (int i=s.length();i<80;i++) string.setCharAt(i,' ');
			line = new String(string);
		} else {
			line = null;
		}
	}
}
