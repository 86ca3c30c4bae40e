package de.nordania.kaview;

import java.awt.Color;

// alle Gemeinsamen Daten und Einstellungen sollten hier uebersichtlich stehen !
public class DataBase
  {
    // muss alles in init() wieder auf Nullung gesetzt werden
    public String projekt = null;

    // der angezeigte Raum
    double xmin = 0;
    double ymin = 0;
    double xmax = 0;
    double ymax = 0;

    // Schalter fuer die Anzeige
    boolean visibleNet = false;
    boolean visibleEll = false;
    boolean visibleEnr = false;
    boolean visiblePnr = true;
    boolean visiblePolar = true;
    boolean visibleMbdst = true;
    boolean visibleOrtho = true;

    // Messdaten
    Punkt P[];
    Messung M[];

    // dies sind die Farben, die das GraphicPanel verwendet !
    Color C[] = new Color[100];

    public void init()
      {
        projekt = null;
	P = null;
	M = null;
        setColor();
      }

    private void setColor()
      {
        // Erste Farben berechnen: Grautoene
        for (int i=0; i<5; i++)
          C[i] = new Color(Color.HSBtoRGB(0,0,1-(i/4F)));

        // die restlichen Farben: je Farbton fuenf Abstufungen
        float h = 0F;
        float s = 1/3F;
        float b = 1F;
        // Each hue gets five shades: s = 1/3, 2/3 and 1 at b = 1, then b = 0.8 and 0.6. At b = 0.4
        // the hue moves on. With 100 colors that gives 95/5 = 19 hues, and dh = 5/95 = 1/19
        // spreads them once around the circle.
        float dh = 5/((float)C.length-5);
        for (int i=5; i<C.length; i++)
          {
            C[i] = new Color(Color.HSBtoRGB(h, s, b));
            if (s<0.9F)
              s += 1/3F;
            else
              b -= 0.2;
            // falls b unter 50% duerfte die Farbe nicht mehr stimmen
            if (b<0.5F)
              {
                s = 1/3F;
                b = 1F;
                h += dh;
              }
          }
      }

    public void initPunktArray(int anzPunkte)
      {
        P = new Punkt[anzPunkte];
      }

    public void initMessungArray(int anzMessungen)
      {
	M = new Messung[anzMessungen];
      }

    public DataBase()
      {
        init();
      }
  }
