/*
 * A list of elements; setDefaultStyle merges the given style into each element's own style,
 * overriding keys both define.
 */
import java.util.Vector;

import javax.swing.text.SimpleAttributeSet;

public class ListeBalise extends Vector<Balise>
{
	public void setDefaultStyle(SimpleAttributeSet style,boolean tous)
	{
		for(Balise b : this)
			b.getAttribut().addAttributes(style);
	}
}
