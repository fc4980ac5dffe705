/**
 * Turns the plain text plus its tag ranges into an XML string. XmlNode nests the tags by
 * containment, the first top-level tag names the DOCTYPE root, and ecrire writes escaped text
 * between tags and each tag's set attributes. With no tags, only the escaped text follows the
 * declaration.
 */
public class GenerateXML
{
	public static String GenerateXML(String text,ListeTag tags,String dtdfile)
	{
		XmlNode racine=new XmlNode();
		racine.Init(tags);
		String xml="<?xml version=\"1.0\"?>";
		if(racine._fils.isEmpty())
			return xml+esc(text);
		return xml+"<!DOCTYPE "+racine._fils.get(0)._tag.getBalise()+" SYSTEM \""+dtdfile+"\">"+ecrire(racine,text,0,text.length());
	}
	/**
	 * Writes range [debut,fin) of node n: for each child, the gap before it, its start tag, its
	 * own range recursively and its end tag; then the rest after the last child.
	 */
	static String ecrire(XmlNode n,String text,int debut,int fin)
	{
		StringBuilder s=new StringBuilder();
		for(XmlNode f : n._fils)
		{
			Tag t=f._tag;
			s.append(esc(text.substring(debut,t.getDebut()))).append("<"+t.getBalise());
			// Only attributes with a stored value are written; values get &, < and > escaped and
			// then quotes turned into &quot;.
			for(String a : t.getBalise()._attributs)
				if(t._valeurs.get(a)!=null)
					s.append(" "+a+"=\""+esc(t._valeurs.get(a)).replace("\"","&quot;")+"\"");
			s.append(">"+ecrire(f,text,t.getDebut(),t.getFin())+"</"+t.getBalise()+">");
			// Advances past the child so the next gap starts where this tag ended.
			debut=t.getFin();
		}
		return s.append(esc(text.substring(debut,fin))).toString();
	}
	static String esc(String s)
	{
		return s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
	}
}
