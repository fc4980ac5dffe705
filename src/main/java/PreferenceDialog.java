/*
 * A dialog for choosing a font family, a size and a foreground colour. OK builds a style from the
 * three choices, passes it to the frame and hides the dialog.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class PreferenceDialog extends JDialog
{
	protected MainFrame _frame;
	protected JComboBox<String> _famille;
	/**
	 * Size starts at 12 and is bounded to 6..72 in steps of 1.
	 */
	protected JSpinner _taille=new JSpinner(new SpinnerNumberModel(12,6,72,1));
	/**
	 * The colour is kept here because the chooser returns it outside the panel's components; it is
	 * black until the user picks one.
	 */
	protected Color _couleur=Color.black;

	public PreferenceDialog(MainFrame frame,String[] fontFamilies)
	{
		super(frame,"Preference");
		_frame=frame;
		_famille=new JComboBox<String>(fontFamilies);
		// If "Dialog" is not among the given families, the combo keeps its first entry selected.
		_famille.setSelectedItem("Dialog");
		JPanel p=new JPanel();
		p.add(_famille);
		p.add(_taille);
		p.add(new JButton(new AbstractAction("Couleur")
		{
			public void actionPerformed(ActionEvent e)
			{
				Color c=JColorChooser.showDialog(PreferenceDialog.this,"Couleur",_couleur);
				// A cancelled chooser returns null, which keeps the previous colour.
				if(c!=null)
					_couleur=c;
			}
		}));
		p.add(new JButton(new AbstractAction("OK")
		{
			public void actionPerformed(ActionEvent e)
			{
				_frame.setPreference(getAttributesDefaultXML());
				setVisible(false);
			}
		}));
		getContentPane().add(p);
		pack();
	}
	/**
	 * Builds a new set on each call, so callers that merge or keep it do not share state with the
	 * dialog.
	 */
	public SimpleAttributeSet getAttributesDefaultXML()
	{
		SimpleAttributeSet a=new SimpleAttributeSet();
		StyleConstants.setFontFamily(a,(String)_famille.getSelectedItem());
		// The spinner's number model holds Integer values here, so the cast holds.
		StyleConstants.setFontSize(a,(Integer)_taille.getValue());
		StyleConstants.setForeground(a,_couleur);
		return a;
	}
}
