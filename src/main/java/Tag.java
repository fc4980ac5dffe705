/*
 * A tagged range of text: an element, a half-open character range [debut,fin), the line the range
 * starts on and attribute values by name. It is serializable for saving.
 */
import java.io.Serializable;
import java.util.HashMap;

public class Tag implements Serializable
{
	protected Balise _balise;
	protected int _debut;
	protected int _fin;
	/**
	 * Line numbers are 1-based, as TextAreaPane.getLigne produces them.
	 */
	protected int _ligne;
	protected HashMap<String,String> _valeurs=new HashMap<String,String>();

	public Tag(Balise balise,int debut,int fin,int ligne)
	{
		_balise=balise;
		_debut=debut;
		_fin=fin;
		_ligne=ligne;
	}
	public Balise getBalise() { return _balise; }
	public int getDebut() { return _debut; }
	public int getFin() { return _fin; }
	/**
	 * Gives strings such as "p [17,23[ ligne 2 {}", which the tests compare whole.
	 */
	public String toString() { return _balise+" ["+_debut+","+_fin+"[ ligne "+_ligne+" "+_valeurs; }
}
