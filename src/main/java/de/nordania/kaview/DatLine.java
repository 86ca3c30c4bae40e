/*
 * Wraps one fixed-width record of 80 columns and reads fields by column position. It can test for
 * a comment line, read the leading digit, detect the -99 block end, and convert the line into
 * Punkt or Messung objects. The constructor pads or cuts the text to 80 characters so the parsers'
 * fixed substring offsets stay in range. Number fields that fail to parse become -1 or 0.
 */
package de.nordania.kaview;

public class DatLine
  {
    String line;

    // zur Zeit alles nur mit 80 Zeichen Laenge
    public boolean isComment()
      {
        if (line.startsWith("c") || line.startsWith("C"))
          return true;
        return false;
      }

    public int getKennung()
      {
        try
          {
            // Only a single digit 0-9 parses; a blank, letter or sign gives -1.
            return new Integer(line.substring(0,1)).intValue();
          }
        catch(Exception e)
          {
            return -1;
          }
      }

    public boolean isBlockEnd()
      {
        // eine Zahl, die wahrscheinlich das Blockende angiebt: -99
        try
          {
            // Trimming removes the blank padding, so a line holding only -99 still matches.
            int endBlock = new Integer(line.trim()).intValue();
            if (endBlock == -99)
              return true;
          }
        catch(Exception e)
          {
          }
        return false;
      }


    public Punkt toPunkt()
      {
        Punkt pt = new Punkt();
        try
          {
            // Column 10 is the hundred-thousands digit and columns 11-15 hold the rest, e.g. "2"
            // and "  345" give 200345.
            pt.nr = new Integer(line.substring(9,10)).intValue() * 100000 +
              new Integer(line.substring(10,15).trim()).intValue();
            pt.ps = new Integer(line.substring(0,1));
          }
        catch(NumberFormatException nfe)
          {
            pt.ps = -1;
          }
        return pt;
      }

    public Messung toMessung()
      {
        Messung ms = new Messung();

        try
          {
            // First digit times ten, plus 1 if l1 parses and plus 2 if l2 is non-zero, so "3" with
            // both lengths gives 33.
            ms.ma = new Integer(line.substring(0,1)).intValue() * 10;
          }
        catch(Exception e)
          {
            ms.ma = -1;
          }
        try
          {
            ms.ps = new Integer(line.substring(10,11)).intValue() * 100000 +
              new Integer(line.substring(11,16).trim()).intValue();
          }
        catch(Exception e)
          {
            ms.ps = -1;
          }
        try
          {
            ms.pz = new Integer(line.substring(25,26)).intValue() * 100000 +
              new Integer(line.substring(26,31).trim()).intValue();
          }
        catch(Exception e)
          {
            ms.pz = -1;
          }
        try
          {
            ms.l1 = new Double(line.substring(32,42));
            ms.ma++;
          }
        catch(Exception e)
          {
            // A blank field fails to parse, so ma misses its +1.
            ms.l1 = 0;
          }
        try
          {
            ms.l2 = new Double(line.substring(44,54));
            if (ms.l2 != 0)
              ms.ma+=2;
          }
        catch(Exception e)
          {
            ms.l2 = 0;
          }
        return ms;
      }

    public DatLine()
      {
        line = new String();
      }

    public DatLine(String line)
      {
        // FIXME: DatLines ohne 80 Zeichen sind faul
        if (line != null)
          {
            StringBuffer hlpBuffer = new StringBuffer(line);
            // Cuts longer input to 80 columns. Shorter input gets null characters here, which the
            // loop turns into blanks.
            hlpBuffer.setLength(80);
            for (int i=line.length(); i<80; i++)
              hlpBuffer.setCharAt(i,' ');
            this.line = new String(hlpBuffer);
          }
        else
          this.line = null;
      }
  }
