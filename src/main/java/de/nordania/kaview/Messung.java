/*
 * Holds the values of one measurement as package-visible fields with no behavior.
 */
package de.nordania.kaview;

public class Messung {
	int ma;

	int ps;
	int pz;
	
	double l1, l2;

	int nrRS;
}
