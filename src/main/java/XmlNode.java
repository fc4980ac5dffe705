/*
 * Builds a tree of tags by containment from a flat list. The root has no tag, and each node's
 * children are the tags nested in it, in text order; toListeTag flattens the tree back in
 * pre-order.
 */
import java.util.Stack;
import java.util.Vector;

public class XmlNode
{
	protected Tag _tag;
	protected Vector<XmlNode> _fils=new Vector<XmlNode>();

	public void Init(ListeTag liste)
	{
		Vector<Tag> tri=new Vector<Tag>(liste);
		// Sorts by start and, at equal starts, longer ranges first, so an enclosing tag comes
		// before the tags it contains.
		tri.sort((a,b) -> a.getDebut()!=b.getDebut() ? a.getDebut()-b.getDebut() : b.getFin()-a.getFin());
		Stack<XmlNode> pile=new Stack<XmlNode>();
		pile.push(this);
		for(Tag t : tri)
		{
			// Pops nodes that end before t ends; the top that remains contains t or is the root.
			// Equal ends stay, so two identical 0..4 ranges nest one inside the other.
			while(pile.peek()._tag!=null && pile.peek()._tag.getFin()<t.getFin())
				pile.pop();
			XmlNode n=new XmlNode();
			n._tag=t;
			pile.peek()._fils.add(n);
			pile.push(n);
		}
	}
	public ListeTag toListeTag()
	{
		ListeTag l=new ListeTag();
		if(_tag!=null)
			l.add(_tag);
		for(XmlNode n : _fils)
			l.addAll(n.toListeTag());
		return l;
	}
}
