/*
 * Holds one contact's name, number and id, fixed at construction, plus a checked flag that starts
 * false and is the only field that can change.
 */
package FennoRo.Contacts;

public class Contact {
	
	
	private String		name;
	private String		num;
	private String		id;
	private boolean		checked;
	
	public Contact(String p_name, String p_num, String p_id) {
		name 	= p_name;
		num		= p_num;
		id		= p_id;
	}

	public String getName()
	{
		return name;
	}
	
	public String getNumber() 
	{
		return num;
	}

	public String getId()
	{
		return id;
	}
	
	public boolean getChecked()
	{
		return checked;
	}

	public void setChecked(boolean p_state ) 
	{
		checked  = p_state;
	}
}
