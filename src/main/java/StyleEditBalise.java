/*
 * A panel listing the DTD elements, each drawn in its own font and colour. Double-clicking an
 * element while text is selected asks the frame to tag the selection with it. The Couleur button
 * changes the selected element's colour, then repaints the tagged text and the list.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class StyleEditBalise extends JPanel
{
	protected MainFrame _frame;
	/**
	 * Holds the Balise objects themselves, so a colour edit changes the same style object that
	 * text painting reads.
	 */
	protected JList<Balise> _liste=new JList<Balise>();

	public StyleEditBalise(MainFrame frame)
	{
		super(new BorderLayout());
		_frame=frame;
		_liste.setCellRenderer(new DefaultListCellRenderer()
		{
			public Component getListCellRendererComponent(JList<?> l,Object v,int i,boolean s,boolean f)
			{
				super.getListCellRendererComponent(l,v,i,s,f);
				// Font and colour come from the element's style, so each row previews how its
				// tagged text looks.
				setFont(StyleContext.getDefaultStyleContext().getFont(((Balise)v).getAttribut()));
				setForeground(StyleConstants.getForeground(((Balise)v).getAttribut()));
				return this;
			}
		});
		_liste.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int i=_liste.locationToIndex(e.getPoint());
				// Needs a double click on a row and a non-empty text selection; a single click
				// only selects the row.
				if(e.getClickCount()==2 && i>=0 && _frame._textArea.get_debut()<_frame._textArea.get_fin())
				{
					Balise b=_liste.getModel().getElementAt(i);
					_frame.UpDateChild(b,b.getAttribut());
				}
			}
		});
		add(new JScrollPane(_liste));
		add(new JButton(new AbstractAction("Couleur")
		{
			public void actionPerformed(ActionEvent e)
			{
				Balise b=_liste.getSelectedValue();
				// With no element selected the chooser is skipped; a cancelled chooser also gives
				// null, and nothing changes.
				Color c=b==null ? null : JColorChooser.showDialog(_frame,"Couleur",StyleConstants.getForeground(b.getAttribut()));
				if(c!=null)
				{
					// The style is changed in place, so every tag of this element picks up the
					// colour at the next repaint.
					StyleConstants.setForeground(b.getAttribut(),c);
					// repaintTag clears all text styles and reapplies each tag's, so the new
					// colour shows right away.
					_frame._textArea.repaintTag(_frame.getTag());
					_liste.repaint();
				}
			}
		}),BorderLayout.SOUTH);
	}
	public void UpDate(ListeBalise liste) { _liste.setListData(liste); }
	public void Activate(Balise b) { _liste.setSelectedValue(b,true); }
	/**
	 * Empties the list by showing a fresh, empty element list.
	 */
	public void GereDefault() { UpDate(new ListeBalise()); }
}
