/*
 * A dialog that parses an XML string with the JDK DOM parser and lists the problems it reports. In
 * strict mode it validates against the DTD; otherwise it checks well-formedness only and does not
 * load the external DTD. The verdict goes to its label and to the frame's status, and selecting a
 * parse error asks the frame to show its line.
 */
import java.awt.BorderLayout;
import java.io.StringReader;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlValidator extends JDialog
{
	protected MainFrame _frame;
	protected JLabel _verdict=new JLabel();
	protected DefaultListModel<Exception> _erreurs=new DefaultListModel<Exception>();
	protected JList<Exception> _liste=new JList<Exception>(_erreurs);

	public XmlValidator(MainFrame frame)
	{
		super(frame,"Validation");
		_frame=frame;
		_liste.addListSelectionListener(e ->
		{
			// Only SAX parse errors carry a line number; selecting any other exception does
			// nothing.
			if(_liste.getSelectedValue() instanceof SAXParseException p)
				_frame.viewLigne(p.getLineNumber());
		});
		getContentPane().add(_verdict,BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(_liste));
		setSize(500,300);
	}
	public void Test(String xml,boolean strict)
	{
		// Cleared first so the count covers only this run.
		_erreurs.clear();
		try
		{
			DocumentBuilderFactory f=DocumentBuilderFactory.newInstance();
			// The load-external-dtd feature follows the same flag, so a quick check never fetches
			// the DTD file.
			f.setValidating(strict);
			f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",strict);
			DocumentBuilder b=f.newDocumentBuilder();
			// Only error() is overridden: recoverable errors such as validity violations are
			// collected. DefaultHandler throws on fatal errors, which ends the parse in the catch
			// below.
			b.setErrorHandler(new DefaultHandler()
			{
				public void error(SAXParseException e) { _erreurs.addElement(e); }
			});
			b.parse(new InputSource(new StringReader(xml)));
		}
		catch(Exception e) { _erreurs.addElement(e); }
		// Two collected errors give "2 erreur(s)".
		String verdict=_erreurs.isEmpty() ? "Document valide" : _erreurs.size()+" erreur(s)";
		_verdict.setText(verdict);
		_frame.setStatus(verdict);
	}
}
