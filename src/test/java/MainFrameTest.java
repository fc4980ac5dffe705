/*
 * Drives the real main window from outside, on the event thread, through menus, toolbar buttons,
 * synthetic mouse events and the file and colour choosers. It then checks the tag list, the text,
 * styles, saved files and validation verdicts. Each test starts from a fresh frame and a small
 * DTD: doc holds text and p, p holds text and em and needs an id, and em holds text. Helpers find
 * showing components by type, answer modal choosers opened by queued clicks, and poll for about 10
 * seconds for effects that happen later on the event thread.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainFrameTest
{
	/**
	 * Each test gets a fresh temporary folder for the DTD, imported texts and saved files.
	 */
	@Rule public TemporaryFolder dossier=new TemporaryFolder();
	static final String TEXTE="Hello world here\nsecond line & more\nthird line\n";
	MainFrame frame;
	File dtd;

	@Before public void ouvrir() throws Exception
	{
		dtd=fichier("t.dtd","<!ELEMENT doc (#PCDATA|p)*>\n<!ELEMENT p (#PCDATA|em)*>\n<!ATTLIST p id CDATA #REQUIRED>\n<!ELEMENT em (#PCDATA)>\n");
		// The frame is built and initialised on the event thread, as Swing requires.
		edt(() -> { frame=new MainFrame(); frame.init(); });
	}
	@After public void fermer() throws Exception { edt(() -> frame.dispose()); }

	File fichier(String nom,String texte) throws Exception
	{
		File f=new File(dossier.getRoot(),nom);
		Files.writeString(f.toPath(),texte);
		return f;
	}
	interface Geste { void faire() throws Exception; }
	/**
	 * invokeAndWait blocks until g has run on the event thread; checked exceptions are wrapped so
	 * they still fail the test.
	 */
	void edt(Geste g) throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			try { g.faire(); }
			catch(Exception e) { throw new RuntimeException(e); }
		});
	}
	void attendre(BooleanSupplier c) throws Exception
	{
		// Polls up to 100 times at 100 ms, about 10 seconds, then asserts, so a timeout fails the
		// test.
		for(int i=0;i<100 && !c.getAsBoolean();i++)
			Thread.sleep(100);
		assertTrue(c.getAsBoolean());
	}
	// le composant visible de ce type sous c (sous toutes les fenetres si c est null)
	static <T> T trouver(Container c,Class<T> type,Predicate<T> p)
	{
		// Depth-first; the first showing match wins. A null c never matches itself, since
		// isInstance(null) is false.
		if(type.isInstance(c) && c.isShowing() && p.test(type.cast(c)))
			return type.cast(c);
		T r=null;
		for(Component f : c==null ? Window.getWindows() : c.getComponents())
			r=r!=null ? r : trouver((Container)f,type,p);
		return r;
	}
	// clic de l'utilisateur sur un menu, un bouton de la barre ou d'un panneau
	void cliquer(Container ou,String texte)
	{
		// Matches visible text or tooltip, so icon-only toolbar buttons are found by their
		// tooltip.
		AbstractButton b=trouver(ou,AbstractButton.class,x -> texte.equals(x.getText()) || texte.equals(x.getToolTipText()));
		// Queued rather than run and awaited, because the action may open a modal dialog that
		// would keep a waiting caller blocked until it closes.
		SwingUtilities.invokeLater(b::doClick);
	}
	void menu(String texte)
	{
		// Searches every menu's items, open or not, and clicks each item with that text later on
		// the event thread.
		for(int i=0;i<frame._menuBar.getMenuCount();i++)
			for(Component c : frame._menuBar.getMenu(i).getMenuComponents())
				if(texte.equals(((AbstractButton)c).getText()))
					SwingUtilities.invokeLater(((AbstractButton)c)::doClick);
	}
	// repond au selecteur de fichier (l'annule si f est null), puis attend la fin de l'action
	void choisir(File f) throws Exception
	{
		// The chooser opens only once the queued click runs, so it is polled for first.
		attendre(() -> trouver(null,JFileChooser.class,x -> true)!=null);
		JFileChooser c=trouver(null,JFileChooser.class,x -> true);
		edt(() -> { c.setSelectedFile(f); if(f!=null) c.approveSelection(); else c.cancelSelection(); });
		// The chosen action completes on the event thread after the chooser closes, so the cursor
		// is polled rather than read once.
		attendre(() -> frame.getCursor().getType()==Cursor.DEFAULT_CURSOR);
	}
	void couleur(Color couleur) throws Exception
	{
		attendre(() -> trouver(null,JColorChooser.class,x -> true)!=null);
		JColorChooser c=trouver(null,JColorChooser.class,x -> true);
		edt(() -> c.setColor(couleur));
		// OK is clicked in the chooser's own window, which closes it and returns the colour to the
		// code that opened it.
		cliquer(SwingUtilities.getWindowAncestor(c),"OK");
	}
	void souris(Component c,Callable<Rectangle> zone,int n) throws Exception
	{
		edt(() ->
		{
			Rectangle r=zone.call();
			// Aims 2 pixels inside the left edge at mid-height, so the point falls on that
			// character or row.
			int x=r.x+2;
			int y=r.y+r.height/2;
			// Press, release and click are sent in order with the same count, as for a real click;
			// n=2 makes a double click.
			c.dispatchEvent(new MouseEvent(c,MouseEvent.MOUSE_PRESSED,0,InputEvent.BUTTON1_DOWN_MASK,x,y,n,false,MouseEvent.BUTTON1));
			c.dispatchEvent(new MouseEvent(c,MouseEvent.MOUSE_RELEASED,0,0,x,y,n,false,MouseEvent.BUTTON1));
			c.dispatchEvent(new MouseEvent(c,MouseEvent.MOUSE_CLICKED,0,0,x,y,n,false,MouseEvent.BUTTON1));
		});
	}
	void clicTexte(int pos) throws Exception
	{
		// The character box is computed on the event thread at click time.
		souris(frame._textArea._pane,() -> frame._textArea._pane.modelToView2D(pos).getBounds(),1);
	}
	void clicListe(int i) throws Exception
	{
		souris(frame._listeTagIhm._liste,() -> frame._listeTagIhm._liste.getCellBounds(i,i),1);
	}
	Balise balise(String nom)
	{
		for(Balise b : frame._listeBalise)
			if(b.toString().equals(nom))
				return b;
		return null;
	}
	void tagger(int debut,int fin,String nom) throws Exception
	{
		// The size is taken before tagging, because the new row appears only after the frame
		// handles the double click.
		int n=frame._listetag.size();
		int i=frame._listeBalise.indexOf(balise(nom));
		edt(() -> frame._textArea._pane.select(debut,fin));
		// A double click on the element's row in the style panel tags the current selection, as a
		// user would.
		souris(frame._styleEdit._liste,() -> frame._styleEdit._liste.getCellBounds(i,i),2);
		// Each call must add exactly one tag, or this wait times out.
		attendre(() -> frame._listeTagIhm._liste.getModel().getSize()==n+1);
	}
	void document(String texte) throws Exception
	{
		// Reads the DTD directly, then sets the text through setDocument, which is not reported as
		// an edit.
		edt(() -> { frame.LectDTD(dtd.getPath()); frame._textArea.setDocument(texte); });
	}
	Color couleurA(int pos)
	{
		// StyleConstants gives black when no foreground is set, which is why untagged text reads
		// as black.
		return StyleConstants.getForeground(frame._textArea._pane.getStyledDocument().getCharacterElement(pos).getAttributes());
	}
	String mots(Tag t) { return frame._textArea.getDocument().substring(t.getDebut(),t.getFin()); }
	// sauve par le menu, lit une autre DTD, puis recharge le fichier sauve
	void sauverRecharger(String sauver,String charger,String fichier) throws Exception
	{
		menu(sauver);
		choisir(new File(dossier.getRoot(),"f"));
		// A different DTD is loaded in between, so the reload must restore the saved state rather
		// than keep the current one.
		edt(() -> frame.LectDTD(fichier("u.dtd","<!ELEMENT x EMPTY>").getPath()));
		menu(charger);
		choisir(new File(dossier.getRoot(),fichier));
	}
	/**
	 * True when the inspection panel shows a label with exactly that text, such as an element
	 * name.
	 */
	boolean panneau(String nom) { return trouver(frame._checkDialog,JLabel.class,l -> l.getText().equals(nom))!=null; }
	String valider(String bouton) throws Exception
	{
		// The status is emptied first so the wait below sees this verdict, not an earlier one.
		edt(() -> frame.setStatus(""));
		cliquer(frame._toolBar,bouton);
		attendre(() -> !frame._status.getText().isEmpty());
		return frame._status.getText();
	}

	@Test public void fenetre() throws Exception
	{
		// Checks the menu order; menu() itself searches all menus.
		assertEquals("File",frame._menuBar.getMenu(0).getText());
		assertEquals("Edit",frame._menuBar.getMenu(1).getText());
		assertEquals("Balise",frame._menuBar.getMenu(2).getText());
		for(Component c : new Component[] {frame._toolBar,frame._textArea,frame._checkDialog,frame._styleEdit,frame._listeTagIhm})
			assertTrue(c.isShowing());
	}
	@Test public void ouvrirDTD() throws Exception
	{
		menu("Open A DTD File");
		choisir(dtd);
		// The style list fills after the chooser closes; 3 rows for doc, p and em.
		attendre(() -> frame._styleEdit._liste.getModel().getSize()==3);
		assertEquals("[doc, p, em]",frame._listeBalise.toString());
		// Every element already carries the default preference style after loading.
		assertTrue(balise("em").getAttribut().containsAttributes(frame._pref.getAttributesDefaultXML()));
		// A missing file must open the DTD dialog with an error message instead of throwing.
		edt(() -> frame.LectDTD(new File(dossier.getRoot(),"absent.dtd").getPath()));
		assertTrue(frame._dtdvalidator.isVisible());
		assertTrue(frame._dtdvalidator._message.getText().startsWith("Erreur dans lecture DTD"));
	}
	@Test public void importer() throws Exception
	{
		document(TEXTE);
		// A tag is made first so the import can be seen to empty the tag list as well.
		tagger(0,5,"doc");
		menu("Import texte document");
		choisir(fichier("a.txt","un texte\n"));
		attendre(() -> frame._textArea.getDocument().equals("un texte\n"));
		attendre(() -> frame._listeTagIhm._liste.getModel().getSize()==0);
	}
	@Test public void tagger() throws Exception
	{
		document(TEXTE);
		// p is red before tagging, so after tagging, 18 inside p's range 17..23 is red and 2
		// inside doc stays black.
		StyleConstants.setForeground(balise("p").getAttribut(),Color.red);
		tagger(17,23,"p");
		tagger(0,36,"doc");
		// Although p was tagged first, doc is listed first: the list follows text order, enclosing
		// before enclosed.
		assertEquals("[doc [0,36[ ligne 1 {}, p [17,23[ ligne 2 {}]",frame._listetag.toString());
		assertEquals("p (2) second",frame._listeTagIhm._liste.getModel().getElementAt(1));
		assertTrue(panneau("doc"));
		attendre(() -> couleurA(18).equals(Color.red) && couleurA(2).equals(Color.black));
	}
	@Test public void inspecter() throws Exception
	{
		document(TEXTE);
		tagger(0,36,"doc");
		tagger(17,23,"p");
		// Offset 40 lies past doc's range 0..36, so no tag is found and the panel stays hidden.
		clicTexte(40);
		assertFalse(frame._checkDialog.getViewport().isVisible());
		// Offset 19 is inside both doc and p; the inner p is shown and selected at row 1.
		clicTexte(19);
		assertTrue(frame._checkDialog.getViewport().isVisible());
		assertTrue(panneau("p"));
		assertEquals(1,frame._listeTagIhm._liste.getSelectedIndex());
		// Clicking row 0 selects doc's whole range in the text.
		clicListe(0);
		assertEquals(0,frame._textArea.get_debut());
		assertEquals(36,frame._textArea.get_fin());
	}
	@Test public void attributs() throws Exception
	{
		document(TEXTE);
		tagger(6,11,"p");
		// Typing into the first attribute field, p's id, writes straight into the tag's value map.
		edt(() -> trouver(frame._checkDialog,JTextField.class,x -> true).replaceSelection("a<\"1"));
		// Checks the escaping: < becomes &lt; and the quote becomes &quot;.
		assertTrue(GenerateXML.GenerateXML(frame._textArea.getDocument(),frame._listetag,frame._dtdfile).contains("<p id=\"a&lt;&quot;1\">world</p>"));
	}
	@Test public void retirer() throws Exception
	{
		document(TEXTE);
		tagger(0,46,"doc");
		tagger(17,36,"p");
		tagger(24,28,"em");
		// At 18 the innermost tag is p, and Remove drops only p, so em stays.
		clicTexte(18);
		cliquer(frame._checkDialog,"Remove");
		attendre(() -> frame._listetag.toString().equals("[doc [0,46[ ligne 1 {}, em [24,28[ ligne 2 {}]"));
		// At 2 the only tag is doc; Remove group drops doc and every tag inside its range.
		clicTexte(2);
		cliquer(frame._checkDialog,"Remove group");
		attendre(() -> frame._listetag.isEmpty() && frame._listeTagIhm._liste.getModel().getSize()==0);
	}
	@Test public void editer() throws Exception
	{
		document(TEXTE);
		tagger(6,11,"p");
		Tag p=frame._listetag.get(0);
		edt(() -> { frame._textArea._pane.setCaretPosition(0); frame._textArea._pane.replaceSelection("x\n"); });
		assertEquals("world",mots(p));
		assertEquals(2,p._ligne);
		// X strictly inside grows the range. Y at the start moves the start along, and Z at the
		// end leaves the end in place, so both stay outside.
		edt(() -> { frame._textArea._pane.setCaretPosition(p.getDebut()+2); frame._textArea._pane.replaceSelection("X"); });
		edt(() -> { frame._textArea._pane.setCaretPosition(p.getDebut()); frame._textArea._pane.replaceSelection("Y"); frame._textArea._pane.setCaretPosition(p.getFin()); frame._textArea._pane.replaceSelection("Z"); });
		assertEquals("woXrld",mots(p));
		edt(() -> frame._textArea._pane.select(0,2));
		menu("Cut");
		attendre(() -> mots(p).equals("woXrld") && p._ligne==1);
		// The caret is now at 0, so the paste re-inserts before the tag and its text is kept.
		menu("Paste");
		attendre(() -> frame._textArea.getDocument().startsWith("x\nHello Y"));
		assertEquals("woXrld",mots(p));
		// 6..12 removes the space, Y and "woX". The start 9 becomes max(6, 9-6) = 6 and the end 15
		// becomes 9, leaving "rld".
		edt(() -> frame._textArea._pane.select(6,12));
		menu("Cut");
		attendre(() -> mots(p).equals("rld"));
		edt(() -> frame._textArea._pane.select(0,5));
		menu("Copy");
		// An empty task on the event thread lets the queued Copy run before the clipboard is read.
		edt(() -> {});
		assertEquals("x\nHel",Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}
	@Test public void genererXML()
	{
		Balise b=new Balise("b");
		ListeTag l=new ListeTag();
		// With no tags, only the declaration and the escaped text are written.
		assertEquals("<?xml version=\"1.0\"?>a&lt;b&gt;",GenerateXML.GenerateXML("a<b>",l,"t.dtd"));
		// Tags are added out of order. Sorting nests the two identical 0..4 ranges, and puts 0..1
		// and 2..4 inside the inner one.
		l.add(new Tag(b,2,4,1));
		l.add(new Tag(b,0,4,1));
		l.add(new Tag(b,0,1,1));
		l.add(new Tag(b,0,4,1));
		assertEquals("<?xml version=\"1.0\"?><!DOCTYPE b SYSTEM \"t.dtd\"><b><b><b>a</b>&lt;<b>b&gt;</b></b></b>",GenerateXML.GenerateXML("a<b>",l,"t.dtd"));
	}
	@Test public void couleurBalise() throws Exception
	{
		document(TEXTE);
		tagger(6,11,"p");
		// Tagging left p selected in the style list, so Couleur recolours p. Offset 7 is inside
		// "world", and 2 is outside every tag.
		cliquer(frame._styleEdit,"Couleur");
		couleur(Color.green);
		attendre(() -> couleurA(7).equals(Color.green) && !couleurA(2).equals(Color.green));
	}
	@Test public void exporter() throws Exception
	{
		document(TEXTE);
		tagger(0,46,"doc");
		menu("Export XML document");
		// Cancelling must write nothing. The second export writes out.xml, with the extension
		// added to the chosen name.
		choisir(null);
		menu("Export XML document");
		choisir(new File(dossier.getRoot(),"out"));
		assertEquals(GenerateXML.GenerateXML(TEXTE,frame._listetag,dtd.getPath()),Files.readString(new File(dossier.getRoot(),"out.xml").toPath()));
	}
	static class Etranger implements Serializable
	{
		/**
		 * Set only if deserialisation reaches this class's readObject.
		 */
		static boolean lu;
		private void readObject(ObjectInputStream in) { lu=true; }
	}
	@Test public void documentAnnote() throws Exception
	{
		String texte=TEXTE+"-".repeat(70000); // plus que les 65535 octets de writeUTF
		document(texte);
		tagger(0,46,"doc");
		tagger(6,11,"p");
		frame._listetag.get(1)._valeurs.put("id","a1");
		StyleConstants.setForeground(balise("p").getAttribut(),Color.red);
		String tags=frame._listetag.toString();
		// Text longer than writeUTF allows, attribute values and element colours must all survive
		// the save and the reload across a DTD change.
		sauverRecharger("Save annoted document...","Load annoted document","f.xmldoc");
		assertEquals(dtd.getPath(),frame._dtdfile);
		assertEquals(texte,frame._textArea.getDocument());
		assertEquals(tags,frame._listetag.toString());
		assertEquals(Color.red,couleurA(7));
		assertEquals(2,frame._listeTagIhm._liste.getModel().getSize());
		// un document venu d'ailleurs qui contient une classe hors du programme n'est pas lu
		try(ObjectOutputStream o=new ObjectOutputStream(new FileOutputStream(new File(dossier.getRoot(),"e.xmldoc"))))
		{
			// Laid out like a saved file, a UTF string then an object, but the object's class is
			// the test's own.
			o.writeUTF("t.dtd");
			o.writeObject(new Etranger());
		}
		menu("Load annoted document");
		choisir(new File(dossier.getRoot(),"e.xmldoc"));
		// lu stays false only if the stream is refused before this class's readObject is called.
		assertFalse(Etranger.lu);
	}
	@Test public void fichierBalise() throws Exception
	{
		document(TEXTE);
		StyleConstants.setForeground(balise("p").getAttribut(),Color.red);
		// p's colour must survive a save and reload of the element file across a DTD change.
		sauverRecharger("Save Balise File","Load balise document","f.sav");
		assertEquals(dtd.getPath(),frame._dtdfile);
		assertEquals(Color.red,StyleConstants.getForeground(balise("p").getAttribut()));
	}
	@Test public void validerDTD() throws Exception
	{
		StringBuilder s=new StringBuilder();
		for(int i=1;i<=60;i++)
			s.append("ligne "+(i<10 ? "0" : "")+i+"\n");
		document(s.toString());
		// doc covers everything except the final newline.
		tagger(0,s.length()-1,"doc");
		tagger(486,494,"p");
		assertEquals("1 erreur(s)",valider("Valid  document with DTD"));
		edt(() -> { frame._textArea._pane.scrollRectToVisible(new Rectangle(0,0,1,1)); frame._validator._liste.setSelectedIndex(0); });
		edt(() -> assertTrue(frame._textArea._pane.getVisibleRect().contains(frame._textArea._pane.modelToView2D(486).getBounds().getLocation())));
		// Giving p an id makes the document valid.
		edt(() -> trouver(frame._checkDialog,JTextField.class,x -> true).replaceSelection("a1"));
		assertEquals("Document valide",valider("Valid  document with DTD"));
		tagger(441,449,"em");
		assertEquals("1 erreur(s)",valider("Valid  document with DTD"));
	}
	@Test public void validerVite() throws Exception
	{
		document(TEXTE);
		tagger(0,46,"doc");
		// em directly in doc breaks the DTD, but the quick check only tests well-formedness.
		tagger(6,11,"em");
		assertEquals("Document valide",valider("Valid quickly document"));
		edt(() -> frame.LectDTD(dtd.getPath()));
		assertEquals("1 erreur(s)",valider("Valid quickly document"));
	}
	@Test public void preferences() throws Exception
	{
		document(TEXTE);
		tagger(6,11,"p");
		menu("Preference(Experimental)");
		// The menu action runs later on the event thread, so the dialog's showing is polled.
		attendre(() -> frame._pref.isShowing());
		edt(() -> { frame._pref._famille.setSelectedItem("Monospaced"); frame._pref._taille.setValue(20); });
		cliquer(frame._pref,"Couleur");
		couleur(Color.blue);
		attendre(() -> frame._pref._couleur.equals(Color.blue));
		cliquer(frame._pref,"OK");
		attendre(() -> !frame._pref.isShowing());
		// OK merged the new default style into every element.
		for(Balise b : frame._listeBalise)
			assertTrue(b.getAttribut().containsAttributes(frame._pref.getAttributesDefaultXML()));
		AttributeSet a=frame._textArea._pane.getStyledDocument().getCharacterElement(7).getAttributes();
		// Character 7, inside p's range, now shows the chosen family, size and colour.
		assertEquals("Monospaced 20 "+Color.blue,StyleConstants.getFontFamily(a)+" "+StyleConstants.getFontSize(a)+" "+a.getAttribute(StyleConstants.Foreground));
	}
}
