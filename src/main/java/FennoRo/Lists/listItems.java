package FennoRo.Lists;

import FennoRo.Contacts.Contact;

import android.graphics.Bitmap;

import java.util.Vector;

/**
 * Contacts are kept in a Vector, whose methods are synchronized.
 */
public class listItems {
	
	//List Content
	private Vector<Contact>	mItems;
	
	//Ressources for Graphics
	private Bitmap			itemBckGround;
	
}
