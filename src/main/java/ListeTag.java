import java.util.Vector;

public class ListeTag extends Vector<Tag>
{
	public boolean removeGroup(Tag t)
	{
		boolean l_resultat=remove(t);
		if(l_resultat)
			removeIf(x -> x.getDebut()>=t.getDebut() && x.getFin()<=t.getFin());
		return l_resultat;
	}
	// les tags sont dans l'ordre du document : le dernier qui contient pos est le plus interne
	public Tag search(int pos)
	{
		Tag r=null;
		for(Tag t : this)
			if(t.getDebut()<=pos && pos<t.getFin())
				r=t;
		return r;
	}
	// decale les tags apres la modification que le texte signale (insertion si _delta>0)
	public void UpDateDocument(TextAreaPane text)
	{
		int p=text._pos;
		int d=text._delta;
		for(Tag t : this)
		{
			if(t._debut>p || (d>0 && t._debut==p))
				t._debut=Math.max(p,t._debut+d);
			if(t._fin>p)
				t._fin=Math.max(p,t._fin+d);
			t._ligne=text.getLigne(t._debut);
		}
	}
}
