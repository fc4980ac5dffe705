/*
 * Main window: it builds the text pane, tag list view, check dialog and style editor inside nested
 * split panes, plus the menu bar and toolbar. It also holds the state they all work on: the
 * ListeBalise, the tag list, the DTD path and the last chooser directory. Each factory method
 * returns a fresh Action; file actions show a chooser, swap the wait cursor in and out, read or
 * write that state, then refresh the views. Public methods such as select, remove and UpDateChild
 * keep the text highlighting, tag list view and check dialog in step after a tag changes.
 */
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

public class MainFrame extends JFrame
{
	protected TextAreaPane _textArea;
	protected CheckDialog _checkDialog;
	protected StyleEditBalise _styleEdit;
    /**
     * Directory that every file chooser opens in; each approved chooser updates it, and it starts
     * as the working directory.
     */
    protected File _directorie;
	protected ListeTagIhm _listeTagIhm;
	protected ListeBalise _listeBalise;
	protected JToolBar _toolBar;
	protected JMenuBar _menuBar;
	/**
	 * Replaced rather than edited by import, DTD loading and tag addition, so after each swap the
	 * views are re-pointed at the new instance through SetTag or setListeTag.
	 */
	protected ListeTag _listetag;
	protected JLabel _status;
	/**
	 * Path of the current DTD; null until a DTD is opened, LectDTD runs or a saved file is loaded,
	 * and written first in both .sav and .xmldoc files.
	 */
	protected String _dtdfile;
	protected XmlValidator _validator;
	protected DTDValidator _dtdvalidator;
	protected JSplitPane _split1;
	protected JSplitPane _split2;
	protected JSplitPane _split3;
	protected JSplitPane _split4;
	/**
	 * Created in create_JMenuBar, not in the constructor; DTD loading and the Preference action
	 * read it.
	 */
	protected PreferenceDialog _pref;
	// classes que peuvent contenir les fichiers .sav et .xmldoc
	protected static final ObjectInputFilter _filtre=ObjectInputFilter.Config.createFilter("Balise;ListeBalise;Tag;ListeTag;java.lang.*;java.util.Vector;java.util.HashMap;java.util.Map$Entry;java.awt.Color;javax.swing.text.SimpleAttributeSet;!*");
	/**
	 * Builds the XML export action; ExportAction and ExportThread do the work.
	 */
	private Action SaveFile()
	{
		   ImageIcon icon = new ImageIcon("export.gif");
		   return new ExportAction(this,"Export XML document",icon);
	}
	/**
	 * Writes a .sav file holding the DTD path and then the ListeBalise; Load reads the same two
	 * items in that order.
	 */
	private Action Save()
	{
		   ImageIcon icon = new ImageIcon("saveb.gif");
		   return new AbstractAction("Save Balise File",icon)
		   {
			  public void actionPerformed(ActionEvent e2)
			  {
				  try
				  {
					  SimpleFilter filtre =new SimpleFilter("sav","XmlViewer SaveFile");
					  JFileChooser chooser = new JFileChooser();
					  chooser.setCurrentDirectory(_directorie);
					  chooser.addChoosableFileFilter(filtre);
					  chooser.setFileFilter(filtre);
					  setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					  if(chooser.showSaveDialog(MainFrame.this) !=JFileChooser.APPROVE_OPTION)
					  {
						 setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						 return ;
					  }
					  String nom=chooser.getSelectedFile().getAbsolutePath();
					  // .sav is appended unless already present, so "tags" becomes "tags.sav".
					  File fichier=new File(nom.endsWith(".sav") ? nom : nom+".sav");
					  _directorie = chooser.getCurrentDirectory();
					  FileOutputStream messagefic=new FileOutputStream(fichier);
					  ObjectOutputStream message=new ObjectOutputStream(messagefic);
					  // writeUTF throws on a null string, so saving before any DTD path is set
					  // ends in the catch and shows the error in the status label.
					  message.writeUTF(_dtdfile);
					  message.writeObject(_listeBalise);
					  message.close();
					  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				  }
				  catch(Exception e)
				  {
					 System.err.println(e);
					 setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					 setStatus(e.toString());
				  }
			  }
		   };
   }
   /**
    * Writes a .xmldoc file in a fixed order: DTD path, ListeBalise, tag list, then the text;
    * LoadDocument reads them back in exactly that order.
    */
   private Action SaveDocument()
	{
		   ImageIcon icon = new ImageIcon("file_save.gif");
		   return new AbstractAction("Save annoted document...",icon)
		   {
			  public void actionPerformed(ActionEvent e2)
			  {
				  try
				  {
					  SimpleFilter filtre =new SimpleFilter("xmldoc","XmlViewer SaveFile");
					  JFileChooser chooser = new JFileChooser();
					  chooser.setCurrentDirectory(_directorie);
					  chooser.addChoosableFileFilter(filtre);
					  chooser.setFileFilter(filtre);
					  setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					  if(chooser.showSaveDialog(MainFrame.this) !=JFileChooser.APPROVE_OPTION)
					  {
						 setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						 return ;
					  }
					  String nom=chooser.getSelectedFile().getAbsolutePath();
					  File fichier=new File(nom.endsWith(".xmldoc") ? nom : nom+".xmldoc");
					  _directorie = chooser.getCurrentDirectory();
					  FileOutputStream messagefic=new FileOutputStream(fichier);
					  ObjectOutputStream message=new ObjectOutputStream(messagefic);
					  message.writeUTF(_dtdfile);
					  message.writeObject(_listeBalise);
					  message.writeObject(_listetag);
					  message.writeObject(_textArea.getDocument());
					  message.close();
					  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				  }
				  catch(Exception e)
				  {
					 System.err.println(e);
					 setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					 setStatus(e.toString());
				  }
			  }
		   };
	}
   /**
    * Replaces only the DTD path and the ListeBalise; the current tag list and text stay as they
    * are.
    */
   private Action Load()
   {
	   ImageIcon icon = new ImageIcon("openb.gif");
	   return new AbstractAction("Load balise document",icon)
	   {
		  public void actionPerformed(ActionEvent e2)
		  {
			 try
			 {
				 SimpleFilter filtre =new SimpleFilter("sav","XmlViewer SaveFile");
				 JFileChooser chooser = new JFileChooser();
				 chooser.setCurrentDirectory(_directorie);
				 chooser.addChoosableFileFilter(filtre);
				 chooser.setFileFilter(filtre);
				 setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				 if(chooser.showOpenDialog(MainFrame.this)!=JFileChooser.APPROVE_OPTION)
				 {
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					return ;
				 }
				 File fichier=chooser.getSelectedFile();
				 _directorie = chooser.getCurrentDirectory();
				 FileInputStream messagefic= new FileInputStream(fichier);
				 ObjectInputStream message = new ObjectInputStream(messagefic);
				 // Must be set before the first read: only the classes listed in _filtre may be
				 // deserialized, the trailing !* rejects every other class, and the resulting
				 // exception ends in the catch below.
				 message.setObjectInputFilter(_filtre);
				 _dtdfile=message.readUTF();
				 _listeBalise = new ListeBalise();
				 _listeBalise =(ListeBalise)message.readObject();
				 message.close();
				 _styleEdit.UpDate(_listeBalise);
				 setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			 }
			 catch(Exception e)
			 {
				System.err.println(e);
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				setStatus(e.toString());
			 }
		  }
		  };
	  }
   /**
    * Restores a whole .xmldoc session, then refreshes the style editor, the text highlighting and
    * the tag list view, in that order.
    */
   private Action LoadDocument()
   {
	   ImageIcon icon = new ImageIcon("file_open.gif");
	   return new AbstractAction("Load annoted document",icon)
	   {
		  public void actionPerformed(ActionEvent e2)
		  {
			 try
			 {
				 SimpleFilter filtre =new SimpleFilter("xmldoc","XmlViewer SaveFile");
				 JFileChooser chooser = new JFileChooser();
				 chooser.setCurrentDirectory(_directorie);
				 chooser.addChoosableFileFilter(filtre);
				 chooser.setFileFilter(filtre);
				 setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				 if(chooser.showOpenDialog(MainFrame.this)!=JFileChooser.APPROVE_OPTION)
				 {
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					return ;
				 }
				 File fichier=chooser.getSelectedFile();
				 _directorie = chooser.getCurrentDirectory();
				 FileInputStream messagefic= new FileInputStream(fichier);
				 ObjectInputStream message = new ObjectInputStream(messagefic);
				 message.setObjectInputFilter(_filtre);
				 _dtdfile=message.readUTF();
				 _listeBalise = new ListeBalise();
				 _listeBalise =(ListeBalise)message.readObject();
				 _listetag = (ListeTag)message.readObject();
				 Object texte;
				 // readObject throws OptionalDataException when the next item is primitive data,
				 // which is how text written with writeUTF is read back; either way the value must
				 // be a String for the cast below.
				 try { texte=message.readObject(); }
				 catch(OptionalDataException e) { texte=message.readUTF(); } // fichier ecrit avant que le texte ne soit un objet
				 _textArea.setDocument((String)texte);
				 message.close();
				 _styleEdit.UpDate(_listeBalise);
				 _textArea.repaintTag(_listetag);
				 _listeTagIhm.SetTag(_listetag,_textArea.getDocument());
				 setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			 }
			 catch(Exception e)
			 {
				System.err.println(e);
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				setStatus(e.toString());
			 }
		  }
		  };
	  }


   /**
    * Passes the attributes to ListeBalise.setDefaultStyle with the flag true, as DTD loading does,
    * then repaints the tags and refreshes the style editor.
    */
   public void setPreference(SimpleAttributeSet Preference)
   {
	   _listeBalise.setDefaultStyle(Preference,true);
	   _textArea.repaintTag(_listetag);
	   _styleEdit.UpDate(_listeBalise);
   }
   /**
    * Only opens the dialog held in _pref; any error is just printed.
    */
   private Action Preference()
   {
	   ImageIcon icon = new ImageIcon("openb.gif");
	   return new AbstractAction("Preference(Experimental)",icon)
	   {
		  public void actionPerformed(ActionEvent e2)
		  {
			 try
			 {
				 _pref.setVisible(true);
			 }
			 catch(Exception e)
			 {
				System.err.println(e);
			 }
		  }
		  };
	  }
	public void setStatus(String st)
	{
		_status.setText(st);
		_status.repaint();
	}
	public ListeTag getTag() { return _listetag;}
   /**
    * Imports a plain text file into the text pane and starts an empty tag list for it; the chooser
    * opens in a later event through invokeLater, after the wait cursor is set.
    */
   private Action LoadFile()
   {
	   ImageIcon icon = new ImageIcon("file_new.gif");
	   return new AbstractAction("Import texte document",icon)
	   {
		  public void actionPerformed(ActionEvent e2)
		  {
				 SimpleFilter  filtre =new SimpleFilter("txt","Text Document");
				 final JFileChooser  chooser = new JFileChooser();
				 chooser.setCurrentDirectory(_directorie);
				 chooser.addChoosableFileFilter(filtre);
				 chooser.setFileFilter(filtre);
				 setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				 SwingUtilities.invokeLater(new Runnable()
				 {
					 public void run()
					 {
						 if(chooser.showOpenDialog(MainFrame.this)!=JFileChooser.APPROVE_OPTION)
						 {
							 setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
							 return ;
						 }
						 MainFrame.this.repaint();
    					File fichier=chooser.getSelectedFile();
						 _directorie = chooser.getCurrentDirectory();
						 try
						 {
							 _textArea.load(fichier);
							 // Old tags are dropped only when load succeeds; if it throws, the
							 // previous tag list is kept and the error goes only to standard
							 // output.
							 _listetag = new ListeTag();
							 _listeTagIhm.SetTag(_listetag,_textArea.getDocument());
						 }
						 catch (Exception e) { System.out.println(e);}
						 setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					 }
				 });
			 }
		  };
	  }
   /**
    * Both validator actions build XML from the current text, tags and DTD path and pass it to the
    * same XmlValidator; this one passes true, Validator passes false.
    */
   private Action ValidatorStrict()
   {
	   ImageIcon icon = new ImageIcon("validS.gif");
	   return new AbstractAction("Open...",icon)
	   {
		  public void actionPerformed(ActionEvent e2)
		  {
 			  _validator.Test(GenerateXML.GenerateXML(_textArea.getDocument(),_listetag,_dtdfile),true);
			  _validator.setVisible(true);
			 }
		  };
	  }
   private Action Validator()
   {
	   ImageIcon icon = new ImageIcon("valid.gif");
	   return new AbstractAction("Open...",icon)
	   {
		  public void actionPerformed(ActionEvent e2)
		  {
 			  _validator.Test(GenerateXML.GenerateXML(_textArea.getDocument(),_listetag,_dtdfile),false);
			  _validator.setVisible(true);
			 }
		  };
	  }

	/**
	 * Same parsing steps as LectDTD, but the path comes from a chooser run in a later event; a
	 * parse failure is shown in the DTD validator window.
	 */
	private Action LoadFileDTD()
	{
		ImageIcon icon = new ImageIcon("dtd_open.gif");
		return new AbstractAction("Open A DTD File",icon)
		{
			public void actionPerformed(ActionEvent e2)
			{
				SimpleFilter filtre =new SimpleFilter("dtd","DTD File");
                final JFileChooser chooser = new JFileChooser();
                chooser.setCurrentDirectory(_directorie);
				chooser.addChoosableFileFilter(filtre);
				chooser.setFileFilter(filtre);
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						if(chooser.showOpenDialog(MainFrame.this)!=JFileChooser.APPROVE_OPTION)
						{
							setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
							return ;
						}
						MainFrame.this.repaint();
						_directorie = chooser.getCurrentDirectory();
						DTDReader parseur;
						 try
						 {
							  File fichier=chooser.getSelectedFile();
							  parseur=new DTDReader();
                              _dtdfile=fichier.getPath();
							  System.out.println(fichier.getAbsolutePath());
							  parseur.parseDTD(fichier.getAbsolutePath());
							  System.out.println(parseur.getData());
							  _listeBalise =parseur.getData();
							  // The default XML attributes from the preference dialog are applied
							  // to the newly parsed ListeBalise before the style editor sees it;
							  // the tag list is then reset to empty.
							  _listeBalise.setDefaultStyle(_pref.getAttributesDefaultXML(),true);
							  _styleEdit.UpDate(_listeBalise);
							  _listetag = new ListeTag();
							   _listeTagIhm.SetTag(_listetag,_textArea.getDocument());
						} catch (Exception e)
						{
							_dtdvalidator.Test("Erreur dans lecture DTD"+e.toString());
							_dtdvalidator.setVisible(true);
						}
						setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					}

				});
			}
		};
	}
   /**
    * Loads a DTD from a path given by the caller. _dtdfile is set before parsing, so on failure it
    * names the new file while _listeBalise and the tag list keep their previous values.
    */
   public void LectDTD(String nom)
   {
	 DTDReader parseur;
	 try
	 {
		 parseur=new DTDReader();
		 _dtdfile=nom;
		 System.out.println(nom);
		 parseur.parseDTD(nom);
		 System.out.println(parseur.getData());
		 _listeBalise =parseur.getData();
		 _listeBalise.setDefaultStyle(_pref.getAttributesDefaultXML(),true);
		 _styleEdit.UpDate(_listeBalise);
		 _listetag = new ListeTag();
		 _listeTagIhm.SetTag(_listetag,_textArea.getDocument());
	 }
	 catch (Exception e)
	 {
     	_dtdvalidator.Test("Erreur dans lecture DTD"+e.toString());
		_dtdvalidator.setVisible(true);
	 }
   }

   public void UpDateTag() { _listetag.UpDateDocument(_textArea); }

	/**
	 * Makes t the current tag everywhere: repaints all tags, loads t into the check dialog,
	 * selects its start-to-end range in the text with its balise attributes, and highlights it in
	 * the list view.
	 */
	public void select(Tag t)
	{
		System.out.println("select Tag t "+t.toString());
		_textArea.repaintTag(_listetag);
		_checkDialog.init(t.getBalise(),t);
		_checkDialog.getViewport().setVisible(true);
		_textArea.select(t.getDebut(),t.getFin(),t.getBalise().getAttribut());
		_listeTagIhm.select(t);
	}
	/**
	 * Returns whatever ListeTag.remove reports, but repaints and rebuilds the list view even when
	 * nothing was removed; removeGroup follows the same pattern.
	 */
	public boolean remove(Tag t)
	{
		boolean l_resultat=_listetag.remove(t);
		_textArea.repaintTag(_listetag);
		_listeTagIhm.SetTag(_listetag,_textArea.getDocument());
		return l_resultat;
	}
	public boolean removeGroup(Tag t)
	{
		boolean l_resultat=_listetag.removeGroup(t);
		_textArea.repaintTag(_listetag);
		_listeTagIhm.SetTag(_listetag,_textArea.getDocument());
		return l_resultat;
	}
	/**
	 * Looks up the tag at text position pos; on a hit it acts much like select, otherwise it hides
	 * the check dialog and only repaints.
	 */
	public void UpDateChild(int pos)
	{
		Tag t=_listetag.search(pos);
		if(t!=null)
		{
			_checkDialog.init(t.getBalise(),t);
			_checkDialog.getViewport().setVisible(true);
			_textArea.repaintTag(_listetag);
			_textArea.select(t.getDebut(),t.getFin(),t.getBalise().getAttribut());
			_listeTagIhm.select(t);
		}
		else
		{
			_checkDialog.getViewport().setVisible(false);
			_textArea.repaintTag(_listetag);
		}
	}
	public void UpDateListe()
	{
		_listeTagIhm.SetTag(_listetag,_textArea.getDocument());
	}
	public void viewLigne(int noligne)
	{
		System.err.println("ligne a scroller :"+noligne);
		_textArea.scroll(noligne);
	}
	// implantation du selecteur de tag pour l'ajout
	public void UpDateChild(Balise b,MutableAttributeSet attr)
	{
		System.out.println("MainFrame::UpDateChild(Balise,MutableAttributSet");
		// The new tag spans the text pane's current start and end positions and records the line
		// of the start.
		Tag t =new Tag(b,_textArea.get_debut(),_textArea.get_fin(),_textArea.getLigne(_textArea.get_debut()));
		_textArea.GereFin(_textArea.get_fin());
		_listetag.add(t);
		// regenere la liste XML
		XmlNode xml=new XmlNode();
		// The list is rebuilt through XmlNode into a new ListeTag, so the text pane must be handed
		// the new instance; the old reference no longer matches _listetag.
		xml.Init(_listetag);
		_listetag=xml.toListeTag();
		_textArea.setListeTag(_listetag);
		_styleEdit.Activate(b);
		_checkDialog.init(b,t);
		_checkDialog.getViewport().setVisible(true);
		// The list view refresh and repaint run in a later event, after this call returns.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				_listeTagIhm.SetTag(_listetag,_textArea.getDocument());
				_textArea.repaintTag(_listetag);
			}
		});
	}

	/**
	 * Builds the File, Edit and Balise menus from fresh Action instances, separate from the
	 * toolbar's, and also creates _pref, which DTD loading and preferences depend on.
	 */
	public JMenuBar create_JMenuBar()
	{
		JMenuBar mb = new JMenuBar();
		JMenu menu = new JMenu("File");
		menu.setMnemonic('f');
		menu.add(LoadFile());
		menu.add(LoadDocument());
		menu.add(SaveDocument());
		menu.add(LoadFileDTD());
		menu.add(SaveFile());
		JMenu menu2 = new JMenu("Edit");
		menu2.setMnemonic('e');
		JMenuItem i = menu2.add(new AbstractAction("Copy",new ImageIcon("edit_copy.gif"))
		{
			public void actionPerformed(ActionEvent e)
			{
				_textArea.copy();
			}
		});
		i.setMnemonic('c');
		// Edit shortcuts are Ctrl+C, Ctrl+X and Ctrl+V, each calling the text pane's own clipboard
		// method.
		i.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,Event.CTRL_MASK));
		i=menu2.add(new AbstractAction("Cut",new ImageIcon("edit_cut.gif"))
		{
			public void actionPerformed(ActionEvent e)
			{
				_textArea.cut();
			}
		});
		i.setMnemonic('t');
		i.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,Event.CTRL_MASK));
		i=menu2.add(new AbstractAction("Paste",new ImageIcon("edit_paste.gif"))
		{
			public void actionPerformed(ActionEvent e)
			{
				_textArea.paste();
			}
		});
		i.setMnemonic('p');
		i.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,Event.CTRL_MASK));
		// The installed font family names are handed to the preference dialog.
		String[] FontFamily = GraphicsEnvironment.getLocalGraphicsEnvironment ( ).getAvailableFontFamilyNames ( );
		_pref=new PreferenceDialog(this,FontFamily);
		JMenu menu3 = new JMenu("Balise");
		menu3.add(Save());
		menu3.add(Load());
		menu3.add(Preference());
		mb.add(menu);
		mb.add(menu2);
		mb.add(menu3);
		mb.setVisible(true);
		return mb;
	}
	/**
	 * _status must already exist, since the status label sits in the toolbar between the DTD
	 * button and the two validation buttons.
	 */
	public JToolBar createToolBar()
	{
		JToolBar tb = new JToolBar();
		SmallButton b1=new SmallButton(LoadFile(),"Import texte document ");
		SmallButton b2=new SmallButton(LoadDocument(),"Load annoted document ");
		SmallButton b3=new SmallButton(SaveDocument(),"Save annoted document");
		SmallButton b4=new SmallButton(LoadFileDTD(),"Open a DTD file");
		SmallButton b6=new SmallButton(ValidatorStrict(),"Valid  document with DTD");
		SmallButton b7=new SmallButton(Validator(),"Valid quickly document");
		tb.add(b1);
		tb.add(b2);
		tb.add(b3);
		tb.addSeparator();
		tb.add(b4);
		tb.addSeparator();
		tb.add(_status);
		tb.add(b6);
		tb.add(b7);
		return tb;
	}
	/**
	 * A proportional setDividerLocation has no effect until the split pane is displayed, so these
	 * ratios (one half, three quarters, three quarters) are reapplied when the window opens, when
	 * it is restored, and in init.
	 */
	protected void OnSize()
	{
		_split1.setDividerLocation(0.5);
		_split2.setDividerLocation(0.75);
		_split3.setDividerLocation(0.75);
	}

	/**
	 * Order matters: _status and the four panels must exist before the split panes and toolbar use
	 * them. Any exception during setup is printed and the process exits.
	 */
	public MainFrame()
	{
		super();
		setSize(600,400);
		_directorie=new File (".");
		_status=new JLabel();
		_textArea = new TextAreaPane(this);
		_checkDialog = new CheckDialog(this);
		_styleEdit = new StyleEditBalise(this);
		_listeTagIhm = new ListeTagIhm(this);
		try
		{
			_split1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT,_checkDialog,_styleEdit);
			_split1.setDividerLocation(0.5);
			_split2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT,_textArea,_listeTagIhm);
			_split2.setDividerLocation(0.75);
			_split3 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, _split2,_split1);
			_split3.setDividerLocation(0.75);
			addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					// Closing the window ends the whole JVM.
					System.exit(0);
				}
				public void windowDeiconified(WindowEvent event)
				{
					OnSize();
				}
				public void windowOpened(WindowEvent event)
				{
					OnSize();
				}
			});
			_listetag = new ListeTag();
			_validator=new XmlValidator(this);
			_dtdvalidator=new DTDValidator(this);
			_toolBar=createToolBar();
			getContentPane().add(_split3,BorderLayout.CENTER);
			getContentPane().add(_toolBar,BorderLayout.NORTH);
			_menuBar = create_JMenuBar();
			setJMenuBar(_menuBar);
			setVisible(true);
		}
		catch(Exception e)
		{
			System.err.println(e);
			System.err.println("Erreur D'initialisation des splitting pane");
			System.exit(0);
		}
	}
	/**
	 * Runs after the constructor has already made the frame visible; it sets the divider ratios
	 * and then lets the style editor apply its defaults.
	 */
	public void init()
	{
		repaint();
		OnSize();
		repaint();
		_styleEdit.GereDefault();
	}
	public static void main(String[] args)
	{
		MainFrame app = new MainFrame();
		app.init();
	}
}
