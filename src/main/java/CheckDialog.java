/*
 * Fills a scroll pane that inspects one tag. It shows the tag's element, one editable field per
 * declared attribute, and two buttons that remove the tag or its whole group through the frame and
 * then hide the view.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CheckDialog extends JScrollPane
{
	protected MainFrame _frame;

	public CheckDialog(MainFrame frame)
	{
		_frame=frame;
	}
	/**
	 * Each call builds a new panel and replaces the viewport's content, so fields for a previous
	 * tag are discarded.
	 */
	public void init(Balise b,Tag t)
	{
		JPanel p=new JPanel(new GridLayout(0,2));
		p.add(new JLabel("Balise"));
		p.add(new JLabel(b.toString()));
		for(String a : b._attributs)
		{
			// The field starts from the tag's stored value, and is empty when the attribute has
			// none yet.
			JTextField f=new JTextField(t._valeurs.get(a));
			f.getDocument().addDocumentListener(new DocumentListener()
			{
				// Every insert or removal copies the whole field text into the tag's map. Clearing
				// the field stores an empty string rather than removing the key.
				public void insertUpdate(DocumentEvent e) { t._valeurs.put(a,f.getText()); }
				public void removeUpdate(DocumentEvent e) { insertUpdate(e); }
				public void changedUpdate(DocumentEvent e) {}
			});
			p.add(new JLabel(a));
			p.add(f);
		}
		p.add(new JButton(new AbstractAction("Remove")
		{
			public void actionPerformed(ActionEvent e)
			{
				_frame.remove(t);
				// Only the viewport is hidden; the scroll pane itself keeps its place in the
				// layout.
				getViewport().setVisible(false);
			}
		}));
		p.add(new JButton(new AbstractAction("Remove group")
		{
			public void actionPerformed(ActionEvent e)
			{
				_frame.removeGroup(t);
				getViewport().setVisible(false);
			}
		}));
		setViewportView(p);
	}
}
