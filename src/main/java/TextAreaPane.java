/*
 * Wraps the text pane that holds the document being tagged. Each edit is recorded as a position
 * and a signed length, then the frame is told to update its tags and list; text loaded through
 * setDocument is not reported. It also paints tags as character styles, selects ranges and scrolls
 * to them, and turns offsets into 1-based line numbers.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;

public class TextAreaPane extends JScrollPane implements DocumentListener
{
	protected MainFrame _frame;
	protected JTextPane _pane=new JTextPane();
	protected ListeTag _listetag;
	/**
	 * True only while setDocument replaces the text, so loading is not reported as an edit that
	 * shifts tags.
	 */
	protected boolean _charge;
	// derniere modification du texte : position et longueur (negative si retrait)
	protected int _pos;
	protected int _delta;

	public TextAreaPane(MainFrame frame)
	{
		_frame=frame;
		setViewportView(_pane);
		_pane.getDocument().addDocumentListener(this);
		_pane.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// Only a click that leaves nothing selected reports the caret position to the
				// frame.
				if(get_debut()==get_fin())
					_frame.UpDateChild(_pane.getCaretPosition());
			}
		});
	}
	public void insertUpdate(DocumentEvent e) { modifie(e.getOffset(),e.getLength()); }
	/**
	 * Removals pass a negative length: cutting 2 characters at 0 gives _pos 0 and _delta -2.
	 */
	public void removeUpdate(DocumentEvent e) { modifie(e.getOffset(),-e.getLength()); }
	public void changedUpdate(DocumentEvent e) {}
	protected void modifie(int pos,int delta)
	{
		// Ignored while loading. Otherwise the edit is stored before the frame calls, so anything
		// reading _pos and _delta during them sees this edit.
		if(_charge)
			return;
		_pos=pos;
		_delta=delta;
		_frame.UpDateTag();
		_frame.UpDateListe();
	}
	public String getDocument()
	{
		try
		{
			return _pane.getText(0,_pane.getDocument().getLength());
		}
		catch(BadLocationException e) { return null; }
	}
	public void setDocument(String text)
	{
		_charge=true;
		_pane.setText(text);
		// setText fires its remove and insert events before returning, so clearing the flag right
		// after covers them all.
		_charge=false;
	}
	public void load(File f) throws Exception
	{
		// The bytes are decoded with the platform default charset.
		setDocument(new String(Files.readAllBytes(f.toPath())));
	}
	public void repaintTag(ListeTag liste)
	{
		StyledDocument d=_pane.getStyledDocument();
		// Clears every attribute over the whole text (replace true), so removed tags and old
		// colours leave no trace.
		d.setCharacterAttributes(0,d.getLength(),new SimpleAttributeSet(),true);
		// Each tag's style is merged, not replaced, so where tags nest, a later tag in the list
		// wins on keys both set.
		for(Tag t : liste)
			d.setCharacterAttributes(t.getDebut(),t.getFin()-t.getDebut(),t.getBalise().getAttribut(),false);
	}
	public void select(int debut,int fin,MutableAttributeSet style)
	{
		_pane.select(debut,fin);
		voir(debut);
	}
	public void scroll(int ligne)
	{
		voir(_pane.getDocument().getDefaultRootElement().getElement(ligne-1).getStartOffset());
	}
	protected void voir(int pos)
	{
		try
		{
			// Scrolls so the box of the character at pos is visible; a bad position is ignored.
			_pane.scrollRectToVisible(_pane.modelToView2D(pos).getBounds());
		}
		catch(BadLocationException e) {}
	}
	public int get_debut() { return _pane.getSelectionStart(); }
	public int get_fin() { return _pane.getSelectionEnd(); }
	public int getLigne(int pos) { return _pane.getDocument().getDefaultRootElement().getElementIndex(pos)+1; }
	public void GereFin(int fin) { _pane.setCaretPosition(fin); }
	public void setListeTag(ListeTag liste) { _listetag=liste; }
	public void copy() { _pane.copy(); }
	public void cut() { _pane.cut(); }
	public void paste() { _pane.paste(); }
}
