/*
 * Checks the parsing of single text lines. DatLine turns a fixed-column measurement line into a
 * Messung and reports its line code and block end. Lt3Line turns a point line into a Punkt.
 */
package de.nordania.kaview;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ZeilenTest {

    @Test
    void datLineMessung() {
        // ma combines the line code with the fields present: 33 with both point numbers, 31
        // without a station, 1 for code 0 without a target, and 90 for code 9 alone. Absent point
        // numbers become -1 and absent values 0.
        Messung m = new DatLine("3         100201         100101   234.4042      58.310").toMessung();
        assertEquals(33, m.ma);
        assertEquals(100201, m.ps);
        assertEquals(100101, m.pz);
        assertEquals(234.4042, m.l1, 1e-9);
        assertEquals(58.31, m.l2, 1e-9);

        m = new DatLine("3                        100102    87.4334").toMessung();
        assertEquals(31, m.ma);
        assertEquals(-1, m.ps);

        m = new DatLine("0         100204                   50.0000       0.000").toMessung();
        assertEquals(1, m.ma);
        assertEquals(-1, m.pz);

        m = new DatLine("9         100102").toMessung();
        assertEquals(90, m.ma);
        assertEquals(0, m.l1, 1e-9);
    }

    @Test
    void datLineKennungUndBlockende() {
        assertEquals(2, new DatLine("2").getKennung());
        // A non-numeric line and -99 both give code -1, but only -99 is a block end.
        assertEquals(-1, new DatLine("x").getKennung());
        assertEquals(-1, new DatLine("-99").getKennung());
        assertTrue(new DatLine("-99").isBlockEnd());
        assertFalse(new DatLine("-98").isBlockEnd());
        assertFalse(new DatLine("0").isBlockEnd());
    }

    @Test
    void lt3LinePunkt() {
        // The number is read from the two fields 1 and 00201 as 100201; the three trailing fields
        // give a, b and t and mark the point as controlled.
        Punkt p = new Lt3Line("           1 00201    1030.000    1050.000"
                + "                        12   8  35").toPunkt();
        assertEquals(100201, p.nr);
        assertEquals(1030.0, p.y, 1e-9);
        assertEquals(1050.0, p.x, 1e-9);
        assertEquals(12, p.a);
        assertEquals(8, p.b);
        assertEquals(35, p.t);
        assertTrue(p.isControlled);

        // Without the trailing fields, a is 0 and the point is not controlled.
        p = new Lt3Line("           1 00204    1046.000    1022.000").toPunkt();
        assertEquals(100204, p.nr);
        assertEquals(0, p.a);
        assertFalse(p.isControlled);
    }
}
