/*
 * Parses a DTD file with the wutka DTD parser into element objects. It adds one Balise per
 * declared element, in the order the parser reports them, then gives each element the attribute
 * names from ATTLISTs that carry its name.
 */
import java.io.File;

import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDAttlist;
import com.wutka.dtd.DTDAttribute;
import com.wutka.dtd.DTDElement;
import com.wutka.dtd.DTDParser;

public class DTDReader
{
	protected ListeBalise _data=new ListeBalise();

	/**
	 * Appends to _data without clearing it, so a second call on the same reader adds the new
	 * elements after the earlier ones.
	 */
	public void parseDTD(String path) throws Exception
	{
		DTD dtd=new DTDParser(new File(path)).parse();
		for(Object e : dtd.getItemsByType(DTDElement.class))
			_data.add(new Balise(((DTDElement)e).name));
		// Each ATTLIST is matched by name against every element. One naming an undeclared element
		// adds nothing.
		for(Object o : dtd.getItemsByType(DTDAttlist.class))
			for(Balise b : _data)
				if(b.toString().equals(((DTDAttlist)o).name))
					for(DTDAttribute a : ((DTDAttlist)o).getAttribute())
						b._attributs.add(a.name);
	}
	public ListeBalise getData() { return _data; }
}
