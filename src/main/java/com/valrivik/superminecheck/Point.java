/*
 * Holds two public ints, ligne and colonne, which are either set directly or copied from another
 * Point.
 */
package com.valrivik.superminecheck;

public class Point {

	public int ligne;
	public int colonne;
	
	
	public Point(int l, int c) {
		ligne = l;
		colonne = c;
	}
	
	/**
	 * Constructeur de copie
	 */
	public Point(Point p)
	{
		ligne = p.ligne;
		colonne = p.colonne;
	}
}
