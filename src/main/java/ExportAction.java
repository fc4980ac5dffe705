/*
 * Menu action for XML export: it points a file chooser at the frame's last directory, sets the
 * wait cursor, then queues an ExportThread to show the dialog and write the file.
 */
import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

class ExportAction extends AbstractAction
{
	final MainFrame frame;

	ExportAction(MainFrame frame, String name, Icon icon)
	{
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e)
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setCurrentDirectory(frame._directorie);
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		SwingUtilities.invokeLater(new ExportThread(this, chooser));
	}
}
