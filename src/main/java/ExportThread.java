/*
 * Runs the export queued by ExportAction. It asks for a target file, builds XML from the frame's
 * text, tag list and DTD path, and writes it, resetting the default cursor on every exit path.
 */
import java.awt.Cursor;
import java.io.File;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.swing.JFileChooser;

class ExportThread extends Thread
{
	private final JFileChooser chooser;
	private final ExportAction action;

	ExportThread(ExportAction action, JFileChooser chooser)
	{
		this.action = action;
		this.chooser = chooser;
	}

	public void run()
	{

		if(chooser.showSaveDialog(action.frame) != JFileChooser.APPROVE_OPTION)
		{
			action.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return ;
		}
		action.frame.repaint();
		action.frame._directorie = chooser.getCurrentDirectory();


		String nom = chooser.getSelectedFile().getAbsolutePath();
		// A name without the .xml suffix gets it appended, so "notes" becomes "notes.xml" while
		// "notes.xml" is kept as is.
		File fichier = new File(nom.endsWith(".xml") ? nom : nom+".xml");
		try
		{
			String str=GenerateXML.GenerateXML(action.frame._textArea.getDocument(),action.frame._listetag,action.frame._dtdfile);
			OutputStreamWriter destination = new FileWriter(fichier);

			PrintWriter out = new PrintWriter(destination,true);
			out.print(str);
			out.close();
			destination.close();
		}
		catch (Exception e) { System.out.println(e); action.frame.setStatus(e.toString());}
		action.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
