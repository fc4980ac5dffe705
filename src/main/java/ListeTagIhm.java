/*
 * Shows the document's tags as one-line rows and keeps the ListeTag they came from, so a clicked
 * row index maps back to its tag, which is handed to the frame.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;

public class ListeTagIhm extends JScrollPane
{
	protected MainFrame _frame;
	protected ListeTag _tags=new ListeTag();
	protected JList<String> _liste=new JList<String>();

	public ListeTagIhm(MainFrame frame)
	{
		_frame=frame;
		setViewportView(_liste);
		_liste.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int i=_liste.locationToIndex(e.getPoint());
				// A negative index comes from a click in an empty list.
				if(i>=0)
					_frame.select(_tags.get(i));
			}
		});
	}
	public void SetTag(ListeTag liste,String text)
	{
		Vector<String> v=new Vector<String>();
		// A row is element, line and at most the first 30 tagged characters with newlines
		// flattened. A p tag over 17..23 of the sample text gives "p (2) second".
		for(Tag t : liste)
			v.add(t.getBalise()+" ("+t._ligne+") "+text.substring(t.getDebut(),Math.min(t.getFin(),t.getDebut()+30)).replace('\n',' '));
		// Rows and _tags must stay index-aligned, because the click handler and select look tags
		// up by position.
		_tags=liste;
		_liste.setListData(v);
	}
	public void select(Tag t) { _liste.setSelectedIndex(_tags.indexOf(t)); }
}
