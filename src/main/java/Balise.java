/*
 * A named DTD element with its declared attribute names and the character style that text tagged
 * with it is painted in. It is serializable so it can be saved.
 */
import java.io.Serializable;
import java.util.Vector;

import javax.swing.text.SimpleAttributeSet;

public class Balise implements Serializable
{
	protected String _nom;
	protected Vector<String> _attributs=new Vector<String>();
	protected SimpleAttributeSet _style=new SimpleAttributeSet();

	public Balise(String nom)
	{
		_nom=nom;
	}
	public SimpleAttributeSet getAttribut() { return _style; }
	public String toString() { return _nom; }
}
