/*
 * Draws the points and measurements held in a shared DataBase onto an AWT panel. It also turns
 * mouse releases into panning, zooming, ellipse scaling and point highlighting, and reports each
 * step to listeners as an ActionEvent whose command is a status text. setVisible(true) registers
 * the mouse listeners and calls init(), which centres the view on the midpoint of the database
 * extent. paint then derives the scale m and the panel centre Xm, Ym, caches every point's pixel
 * position in its X and Y fields, draws the measurement lines, and draws the points last. The
 * mouse handlers reuse those cached pixels and the m, Xm, Ym of the last paint, so they depend on
 * a paint having run first.
 */
package de.nordania.kaview;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class GraphicPanel extends Panel implements MouseListener, MouseMotionListener
  {
    DataBase db;
    /**
     * Chain built by AWTEventMulticaster; it stays null until a listener is added, which is why
     * every send checks for null first.
     */
    ActionListener actionListener;

    // aktuelle Maus-Funktion (0: keine, 1: Punkte, 2: Zentrieren, 3: Zoomen, 4: Ellipsen Zoomen)
    int mouseCommand = 0;

    // Mittelpunktkoordinaten des darzustellenden Geheges
    double xm, ym;
    /**
     * Pixel centre of the panel, set in paint and used by the click handlers to turn a click back
     * into world coordinates.
     */
    int Xm, Ym;
    /**
     * Pixels per world unit, recomputed in each paint from panel size, data extent and zoomFaktor.
     */
    double m = 1;
    /**
     * Scale for error ellipses only; mode 4 clicks change it, it is independent of m and
     * zoomFaktor, and init() does not reset it.
     */
    double me = 1;
    /**
     * Multiplier on m, kept between 0.2 and 64 by zoom clicks and reset to 1 by init().
     */
    double zoomFaktor = 1;

    /**
     * Index into db.P of the point currently drawn highlighted by mouseMoved, or -1 when none has
     * been highlighted yet.
     */
    int lastDrawedPunkt = -1;

    // eintrag statt boolean: der Eintrag bedeutet, welchen Punkt es betrifft
    // bei -1 soll nicht getoggelt werden

    Rectangle zb = new Rectangle(-1000, -1000, 2100, 2100);

    /**
     * Set only through setVisible; when false, paint draws just the empty frame.
     */
    boolean isVisible = false;

    // Parameter fuer's painting
    Font font = new Font("Dialog", Font.PLAIN, 12);
    /**
     * Supplies the ascent that places the error label below a point.
     */
    FontMetrics fm = getFontMetrics(font);

    int pR = 4; // Punkt-Radius
    /**
     * fillArc and drawArc take the bounding box from (X-pR, Y-pR), so this is its side length.
     */
    int pD = 2 * pR; // Punkt-Durchmesser
    int pfL = 30; // Punkt-Fuehrungslinie-Laenge
    /**
     * pfT is also the step by which successive arrows to the same non-station target are pushed
     * back along the line.
     */
    int pfT = 10; // Laenge der Pfeilspitze
    int pfB = 4; // Punkt-Fuehrungslinien-Breite
    int rwR = 10; // rwEckenRadius
    /**
     * With rwR = 10 this gives rwA = 5 and rwB = 8 (8.66 truncated), the offsets of the 30 and 60
     * degree points on a circle of radius rwR, used for the arc mark in paint.
     */
    int rwA = (int)(rwR*0.5);
    int rwB = (int)(rwR*0.866);

    /**
     * Reads db.xmin to db.ymax, so the database must be filled before the panel is made visible.
     */
    public void init()
      {
        xm = (db.xmax+db.xmin)/2;
        ym = (db.ymax+db.ymin)/2;
        zoomFaktor = 1;
      }

    /**
     * Overrides the Component method without hiding the panel; the flag only switches paint
     * between the empty frame and the full drawing, and the mouse listeners are attached only
     * while it is true.
     */
    public void setVisible(boolean b)
      {
        isVisible = b;
        if (b == true)
          {
            addMouseListener(this);
            addMouseMotionListener(this);
            init();
          }
        else
          {
            removeMouseListener(this);
            removeMouseMotionListener(this);
          }
        repaint();
      }

    public void addActionListener(ActionListener al)
      {
        actionListener = AWTEventMulticaster.add(actionListener, al);
      }

    public void removeActionListener(ActionListener al)
      {
        actionListener = AWTEventMulticaster.remove(actionListener, al);
      }

    public void paint(Graphics g)
      {
        Dimension dim = getSize();

        g.setFont(font);

        // In this state the panel shows the control colour and just its bevelled frame.
        if (isVisible == false)
          {
            setBackground(SystemColor.control);
            drawRahmen(g, dim);
            return;
          }
          
        setBackground(SystemColor.window);
        // drawRahmen also clips g to the inner area, so everything drawn afterwards stays inside
        // the frame.
        drawRahmen(g, dim);

        // Mittelwerte berechnen
        // je nachdem in x oder y mehr Ausdehnung hat
        // ist fuer x, bzw. y die Verstaerkung m anzuwenden
        m = Math.min(dim.width, dim.height) /
        	Math.max(db.xmax -db.xmin, db.ymax -db.ymin) * zoomFaktor;

        // verschieben auf die Mitte des Panels
        Xm = dim.width / 2;
        // m is the smaller panel side over the larger data span: a 400 x 300 panel showing a 100 x
        // 50 area gets m = 300 / 100 = 3 at zoom 1, so the longer span fits the shorter side.
        Ym = dim.height / 2;

        // gerechnet werden die pixel nur einmal aus der Rohdaten-Vorlage
        for (int i=0; i<db.P.length; i++)
          {
            // Pixel positions are computed once per paint and stored in the Punkt objects; the
            // line, point and mouse code all read X and Y instead of converting again.
            Point pt = getPunkt(db.P[i].x, db.P[i].y);
            db.P[i].X = pt.x;
            db.P[i].Y = pt.y;
          }

        Punkt von;
        Punkt bis;

        if (db.visibleNet == true)
          {
            for (int i=0; i<db.M.length; i++)
              {
                Messung ms = db.M[i];
                // Integer division picks the tens digit of the measurement type, so only types 30
                // to 39 (e.g. 31 / 10 = 3) are drawn in network mode.
                if (ms.ma/10 != 3)
                  continue;

                // ps and pz are used as indices into db.P for the station and the target point.
                von = db.P[ms.ps];
                bis = db.P[ms.pz];

                // A target that is neither a station nor has a nonzero ps gets no arrow, the same
                // filter used when drawing and picking points in network mode.
                if (bis.isStandpunkt == false && bis.ps == 0)
                  continue;

                // TODO: hier pruefen ob von,bis sinnvoll sind 
                // (nicht 0, nicht identisch)

                double s = Math.sqrt((bis.X -von.X) * (bis.X -von.X) +
                                     (bis.Y -von.Y) * (bis.Y -von.Y));

                // sx, sy: einheitsvektor in Richtung
                double sx = (bis.X -von.X) / s;
                // sx, sy is the unit direction from von to bis in pixels, with s their pixel
                // distance.
                double sy = (bis.Y -von.Y) / s;

                // Messungsart je einmal normal, einmal (z.B. schraffiert) !
                if (ms.ma == 31) // elektr. Streckenmessung
                  g.setColor(db.C[1]);
                else if (ms.ma == 32) // nur mit Entfernung
                  g.setColor(db.C[23]);
                else if (ms.ma == 33) // GO's und Tachymeter
                  g.setColor(db.C[1]);

                // zuerst noch die Linie zum Punkt zeichen
                // nicht sinnvoll bei Fehlteilen
                int offset = 0;

                // Only a station target gets the full connecting line; for other targets the arrow
                // is pushed back by nrRS * pfT pixels instead, so with nrRS = 2 it starts 20
                // pixels further from the point.
                if (bis.isStandpunkt == true)
                  g.drawLine(von.X, von.Y,
                             bis.X, bis.Y);
                else
                  offset = ms.nrRS * pfT;

                // jetzt die Rueckwaertseinschneiden Linie
                int P[] = new int[5];
                // P and Q hold five points measured back from bis along the line: index 0 is the
                // arrow tip at pR + offset, indices 1 and 2 are the base corners at pR + pfT +
                // offset shifted pfB pixels sideways, indices 3 and 4 the ends of the shaft.
                P[0] = bis.X -(int)Math.rint ((pR+offset)*sx);
                P[1] = bis.X -(int)Math.rint ((pR+pfT+offset)*sx + pfB*sy);
                P[2] = bis.X -(int)Math.rint ((pR+pfT+offset)*sx - pfB*sy);
                // The shaft's inner end has no offset, so for an offset arrow the shaft runs from
                // just outside the point circle past the arrowhead to pR + pfL + offset.
                P[3] = bis.X -(int)Math.rint ((pR+pfT)*sx);
                P[4] = bis.X -(int)Math.rint ((pR+pfL+offset)*sx);

                int Q[] = new int[5];
                Q[0] = bis.Y -(int)Math.rint ((pR+offset)*sy);
                Q[1] = bis.Y - (int)Math.rint((pR+pfT+offset)*sy - pfB*sx);
                Q[2] = bis.Y - (int)Math.rint((pR+pfT+offset)*sy + pfB*sx);
                Q[3] = bis.Y - (int)Math.rint((pR+pfT)*sy);
                Q[4] = bis.Y - (int)Math.rint((pR+pfL+offset)*sy);

                // The polygon uses only the first three points (P.length - 2 = 3), the triangle;
                // type 31 gets an outline, other types a filled head.
                g.drawLine(P[3], Q[3], P[4], Q[4]);
                // die Dreiecke ...
                if (ms.ma == 31)
                  g.drawPolygon(new Polygon(P, Q, P.length-2));
                else
                  g.fillPolygon(new Polygon(P, Q, P.length-2));
              }
          }
        else
          {
            // Holds the most recent type 10 to 19 measurement, whose target case 9 uses as the far
            // end of its line.
            Messung letzteMessung = new Messung();

            for (int i=0; i<db.M.length; i++)
              {
                Messung ms = db.M[i];
                von = db.P[ms.ps];

                bis = new Punkt();
                // A negative pz leaves bis as a new Punkt not taken from db.P.
                if (ms.pz >= 0)
                  bis = db.P[ms.pz];

                // TODO: hier pruefen ob von,bis sinnvoll sind 
                // (nicht 0, nicht identisch)

                double s = Math.sqrt((bis.X -von.X) * (bis.X -von.X) +
                                     (bis.Y -von.Y) * (bis.Y -von.Y));

                // sx, sy: einheitsvektor in Richtung
                double sx = (bis.X -von.X) / s;
                double sy = (bis.Y -von.Y) / s;

                // Cases fall through: a direction (10 to 19) is recorded and then handled as a
                // height difference, which continues into the case 0 marks; 2, 4 and 6 share the
                // straight line, and tens digits with no case draw nothing.
                switch (ms.ma/10)
                  {
                    case 1: // Richtung

                      letzteMessung = ms;

                    case 9: // Hoehendifferenz

                      // With visibleOrtho false this break also skips the case 0 drawing that
                      // direction and height measurements would reach by falling through.
                      if (db.visibleOrtho == false)
                        break;

                      g.setColor(db.C[43]);
                      // hier die Verbindungslinie zum letzten Standpunkt
                      Punkt Pz = db.P[letzteMessung.pz];
                      // The line runs from the target of the last recorded direction to this
                      // measurement's target.
                      g.drawLine(Pz.X, Pz.Y, bis.X, bis.Y);

                    case 0: // nix

                      if (db.visibleOrtho == true)
                        {
                          g.setColor(db.C[43]);
                          // Types 0 and 1 draw nothing; any larger type reaching here, including
                          // 10 to 19 and 90 to 99 via fall-through, gets the line and the arc
                          // mark.
                          if (ms.ma == 0)
		            {
                            }
                          else if (ms.ma == 1)
			    {
                            }
                          else if (ms.ma >= 2)
			    {
                              // zuerst noch die Linie zum Standpunkt zeichen
                              g.drawLine(von.X, von.Y, bis.X, bis.Y);

                              // die Einschneide-Linie
			      int P = bis.X -(int)(rwR*sx);
			      // The mark is three segments around bis at radius rwR, going from the point back
			      // along the line through 30 and 60 degrees to the perpendicular, roughly a
			      // quarter circle.
			      int Q = bis.Y -(int)(rwR*sy);
			      g.drawLine(P, Q,
			      		 bis.X -(int)(rwB*sx - rwA*sy),
			                 bis.Y -(int)(rwB*sy + rwA*sx));
			      g.drawLine(bis.X -(int)(rwB*sx - rwA*sy),
			      		 bis.Y -(int)(rwB*sy + rwA*sx),
			                 bis.X -(int)(rwA*sx - rwB*sy),
			                 bis.Y -(int)(rwA*sy + rwB*sx));
			      g.drawLine(bis.X -(int)(rwA*sx - rwB*sy),
			                 bis.Y -(int)(rwA*sy + rwB*sx),
                                         bis.X -(int)(-rwR*sy),
                                         bis.Y -(int)(rwR*sx));
                            }
                        }
                      break;

                    case 2: // Wegen des Unterteiles elseif

                    case 4:

                    case 6:

                      // Tens digits 2, 4 and 6 only get a plain line from station to target,
                      // switched by visibleMbdst.
                      if (db.visibleMbdst == false)
                        break;

                      g.setColor(db.C[23]);

                      // hier auch einfach die gerade durchziehen !
                      g.drawLine(von.X, von.Y, bis.X, bis.Y);
                      break;

                    // Same arrow drawing as in network mode, here switched by visiblePolar.
                    case 3: // Polarpunkt

                      if (db.visiblePolar == false)
                        break;

                      // Messungsart je einmal normal, einmal (z.B. schraffiert) !
                      if (ms.ma == 31) // elektr. Streckenmessung
                        g.setColor(db.C[1]);
                      else if (ms.ma == 32) // nur mit Entfernung
                        g.setColor(db.C[23]);
                      else if (ms.ma == 33) // GO's und Tachymeter
                        g.setColor(db.C[1]);

                      // zuerst noch die Linie zum Punkt zeichen
                      // nicht sinnvoll bei Fehlteilen
                      int offset = 0;

                      if (bis.isStandpunkt == true)
                        g.drawLine(von.X, von.Y,
                                   bis.X, bis.Y);
                      else
                        offset = ms.nrRS * pfT;

                      // jetzt die Rueckwaertseinschneiden Linie
                      int P[] = new int[5];
                      P[0] = bis.X -(int)Math.rint ((pR+offset)*sx);
                      P[1] = bis.X -(int)Math.rint ((pR+pfT+offset)*sx + pfB*sy);
                      P[2] = bis.X -(int)Math.rint ((pR+pfT+offset)*sx - pfB*sy);
                      P[3] = bis.X -(int)Math.rint ((pR+pfT)*sx);
                      P[4] = bis.X -(int)Math.rint ((pR+pfL+offset)*sx);

                      int Q[] = new int[5];
                      Q[0] = bis.Y -(int)Math.rint ((pR+offset)*sy);
                      Q[1] = bis.Y - (int)Math.rint((pR+pfT+offset)*sy - pfB*sx);
                      Q[2] = bis.Y - (int)Math.rint((pR+pfT+offset)*sy + pfB*sx);
                      Q[3] = bis.Y - (int)Math.rint((pR+pfT)*sy);
                      Q[4] = bis.Y - (int)Math.rint((pR+pfL+offset)*sy);

                      g.drawLine(P[3], Q[3], P[4], Q[4]);
                      // die Dreiecke ...
                      if (ms.ma == 31)
                        g.drawPolygon(new Polygon(P, Q, P.length-2));
                      else
                        g.fillPolygon(new Polygon(P, Q, P.length-2));
                      break;
                  }
              }
          } // end net

        // Points are drawn after all lines so their circles and labels cover the line ends.
        Punkt pt;

        for (int i=0; i<db.P.length; i++)
          {
            pt = db.P[i];
            // A point with nr -1 ends the list; later entries in db.P are neither drawn nor picked
            // by getNearestPunkt.
            if(pt.nr == -1)
              break;

	    if (db.visibleNet == true)
              {
                // In network mode only stations and points with nonzero ps are shown, matching the
                // arrow filter above.
                if (pt.isStandpunkt == true || pt.ps != 0)
                  {
                    drawPunkt(g, pt, false);
                  }
              }
            else
              drawPunkt(g, pt, false);
          } // end P[i]
      }

    /**
     * Draws a two-pixel sunken bevel, then clips g to the area inside it; the clip stays on g for
     * the rest of the paint.
     */
    private void drawRahmen(Graphics g, Dimension dim)
      {
        g.setColor(SystemColor.controlDkShadow);
        g.drawRect(1, 1, dim.width, dim.height);
        g.setColor(SystemColor.controlShadow);
        g.drawRect(0, 0, dim.width, dim.height);
        g.setColor(SystemColor.controlLtHighlight);
        g.drawLine(dim.width-1, 0, dim.width-1, dim.height);
        g.drawLine(1, dim.height-1, dim.width, dim.height-1);
        g.setColor(SystemColor.controlHighlight);
        g.drawLine(dim.width-2, 1, dim.width-2, dim.height-3);
        g.drawLine(2, dim.height-2, dim.width-2, dim.height-2);

        // Limitieren der Zeichenflaeche
        g.clipRect(2, 2, dim.width-4, dim.height-4);
      }

    /**
     * With nahePunkt true, colour C[88] is used for fill, frame, ellipse and labels alike.
     * Otherwise ps picks the fill: -1 draws nothing at all, 0 white C[0], 1 black C[4], 2 grey
     * C[1].
     */
    private void drawPunkt(Graphics g, Punkt pt, boolean nahePunkt)
      {
        if (nahePunkt == true)
          {
            g.setColor(db.C[88]);
          }
        else
          {
            switch (pt.ps)
              {
                case -1:
                  return;

                case 0:
		  g.setColor(db.C[0]);
                  break;

                case 1:
                  g.setColor(db.C[4]);
                  break;

                case 2:
                  g.setColor(db.C[1]);
                  break;
              }
          }

        g.fillArc(pt.X -pR, pt.Y -pR, pD, pD, 0, 360);

        // Rahmen
        if (nahePunkt == false)
          g.setColor(db.C[4]);
        // In highlight mode the frame keeps C[88].
        g.drawArc(pt.X -pR, pt.Y -pR, pD, pD, 0, 360);

	// wenn die Ellipsen angezeigt werden sollen
        if (db.visibleEll == true && pt.a > 0 && pt.b > 0)
          {
            if (nahePunkt == false)
              g.setColor(db.C[6]);
            drawEllipse(g, pt);
          }

        String text;

        // The error values a and b are printed just below the point; the point number follows with
        // its baseline at the point's centre.
        if (db.visibleEnr == true && pt.a > 0 && pt.b > 0)
          {
            text = "(" +pt.a +"," +pt.b +")";
            if (nahePunkt == false)
              g.setColor(db.C[6]);
            g.drawString(text, pt.X +5, pt.Y +fm.getAscent());
          }

        if (db.visiblePnr == true)
          {
            text = pt.nrToString();
	    if (nahePunkt == false)
              g.setColor(db.C[4]);
            g.drawString(text, pt.X +5, pt.Y);
          }
      }

      /**
       * phi turns t from a scale of 400 per full turn into radians, adding a quarter turn: t = 100
       * gives phi = pi. The ellipse is traced as a polyline starting at the rotated point (a, 0),
       * stepping s by 0.16 from 0.1 while below 6.4, about 40 segments ending just past a full
       * turn. It is scaled by me instead of m, so its size follows the ellipse zoom, not the map
       * zoom.
       */
      private void drawEllipse(Graphics g, Punkt p)
        {
          // ermitteln des startpunktes
          double phi = (p.t + 100) * Math.PI / 200;
          double cosP = Math.cos(phi);
          double sinP = Math.sin(phi);

          int QX = (int)(me * p.a * cosP);
          int QY = (int)(me * p.a * sinP);

          // ein Vollkreis
          for (double s=0.1; s<6.4; s+=0.16)
            {
              // bestimmen des Punktes auf der Ellipse fuer s
              double x = p.a * Math.cos(s);
              double y = p.b * Math.sin(s);

              // drehen um den Punkt pt;
              int SX = (int)(me * (x * Math.cos(phi) - y * Math.sin(phi)));
              int SY = (int)(me * (x * Math.sin(phi) + y * Math.cos(phi)));

              // Each segment joins the previous point (QX, QY) to the new one, both relative to
              // the point's pixel position.
              g.drawLine(p.X + QX, p.Y + QY, p.X + SX, p.Y + SY);

              QX = SX;
              QY = SY;
            }
        }

    /**
     * Maps world to pixels with axes swapped: world y grows to the right, world x grows upward.
     * With Xm = 200, Ym = 150, m = 2 and centre (10, 20), the world point (15, 25) lands at pixel
     * (210, 140).
     */
    private Point getPunkt(double x, double y)
      {
         Point pt = new Point(Xm +
         		      (int)Math.rint((y -ym)*m),
                              Ym -
                              (int)Math.rint((x -xm)*m));
         return pt;
      }

    /**
     * Uses the sum of absolute x and y pixel differences, keeps the first of equal distances, and
     * falls back to index 0 when no point qualifies or all are 99999 or more pixels away.
     */
    private int getNearestPunkt(Point p)
      {
        int distance = 99999;
        int envPunkt = 0;

        int xy;
        if (db.visibleNet == false)
          {
            for (int i=0; i<db.P.length; i++)
              {
                if (db.P[i].nr == -1)
                  break;

                // Summennorm --> schnell
                xy = Math.abs(p.x -db.P[i].X) + Math.abs(p.y -db.P[i].Y);
                if (xy < distance)
                  {
                    distance = xy;
                    envPunkt = i;
                  }
              }
          }
        else
          {
            for (int i=0; i<db.P.length; i++)
              {
                if (db.P[i].nr == -1)
                  break;

                if (db.P[i].isStandpunkt == true || db.P[i].ps != 0)
                  {
                    // Summennorm --> schnell
                    xy = Math.abs(p.x -db.P[i].X) + Math.abs(p.y -db.P[i].Y);
                    if (xy < distance)
                      {
                        distance = xy;
                        envPunkt = i;
                      }
                  }
              }
          }
        return envPunkt;
      }

    public void mousePressed(MouseEvent e)
      {
      }

    public void mouseReleased(MouseEvent e)
      {
        // Alt+release cycles the mode 1, 2, 3, 4, 1 and so on; mode 0 exists only before the first
        // switch. The new mode's name is sent to listeners and the click does nothing else.
        if (e.isAltDown())
          {
            mouseCommand++;
            if (mouseCommand > 4)
              mouseCommand = 1;
            switch (mouseCommand)
              {
                case 1:
                  if (actionListener != null)
        	    actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Punkte anzeigen"));
                  break;
                case 2:
                  if (actionListener != null)
        	    actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Zentrieren"));
                  break;
                case 3:
                  if (actionListener != null)
        	    actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Zoomen"));
                  break;
                case 4:
                  if (actionListener != null)
        	    actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Ellipsen Zoomen"));
                  break;
              }
            return;
          }

        int x = e.getX();
        int y = e.getY();

        switch (mouseCommand)
          {
            // Mode 0 only sends a hint about Alt+click.
            case 0:
              if (actionListener != null)
        	actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Alt+Mausklick f\u00fcr Grafikfunktion umschalten"));
              break;
            case 1:
              if (lastDrawedPunkt >= 0)
                {
                }
              break;

            // Moves the view centre to the clicked spot by inverting getPunkt: the rightward
            // offset changes ym, the upward offset changes xm. Clicking 30 pixels right of centre
            // with m = 3 adds 10 to ym.
            case 2:
              ym +=(x -Xm) /m;
              xm +=(Ym -y) /m;
              repaint();
              break;

            case 3:
              ym +=(x -Xm) /m;
              xm +=(Ym -y) /m;

              // Meta (for example a right click) halves the zoom, otherwise it doubles.
              if (e.isMetaDown())
                zoomFaktor /= 2f;
              else
                zoomFaktor *= 2f;

              // Zuviel
              if (zoomFaktor > 64f)
                {
                  // Clamping keeps zoomFaktor within 0.2 to 64; halving 0.25 gives 0.125, which
                  // becomes 0.2, and the report then reads 20%.
                  zoomFaktor = 64;
                }
              // Zuweit
              if (zoomFaktor < 0.2f)
                {
                  zoomFaktor = 0.2f;
                }
              if (actionListener != null)
        	actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Zoomen "+(int)(100*zoomFaktor)+"%"));
              repaint();
              break;

              case 4:
                // Ellipse zoom has no limits; me and its percent text change by a factor of two
                // per click.
                if (e.isMetaDown())
                  me /= 2f;
                else
                  me *= 2f;

                if (actionListener != null)
        	  actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Ellipsen Zoomen "+(int)(100*me)+"%"));
                repaint();
                break;
          }
      }

    public void mouseClicked(MouseEvent e)
      {
      }

    public void mouseEntered(MouseEvent e)
      {
      }

    public void mouseExited(MouseEvent e)
      {
      }

    public void mouseDragged(MouseEvent e)
      {
      }

    public void mouseMoved(MouseEvent e)
      {
        // Highlighting draws straight onto the panel through getGraphics, without a repaint, using
        // the pixel positions of the last paint.
        if (mouseCommand == 1)
          {
            Graphics g = getGraphics();

            // den naechsten Punkt zur Mausposition hervorheben
            int punktNr = getNearestPunkt(new Point(e.getX(), e.getY()));

            if(lastDrawedPunkt != punktNr)
              {
                // The previously highlighted point is first redrawn in its normal colours, then
                // the new one is drawn highlighted and described to listeners; lastDrawedPunkt
                // remembers it for the next restore.
                if(lastDrawedPunkt >= 0)
                  drawPunkt(g, db.P[lastDrawedPunkt], false);

                drawPunkt(g, db.P[punktNr], true);
                // toString gets true when either visibleEll or visibleEnr is on.
                if (actionListener != null)
        	  actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, db.P[punktNr].toString(db.visibleEll || db.visibleEnr)));
                lastDrawedPunkt  = punktNr;
              }
            g.dispose();
          }
      }

      /**
       * Only stores the database; listeners and the view centre are set up when setVisible(true)
       * is called.
       */
      public GraphicPanel(DataBase db)
        {
          this.db = db;
        }
  }
