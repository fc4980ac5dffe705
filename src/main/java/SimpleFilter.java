/*
 * A file chooser filter that accepts directories, so the user can browse, and files ending in a
 * dot plus the extension. With ext xml it accepts a.xml but not axml; the match is case-sensitive.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class SimpleFilter extends FileFilter
{
	protected String _ext;
	protected String _description;

	public SimpleFilter(String ext,String description)
	{
		_ext=ext;
		_description=description;
	}
	public boolean accept(File f) { return f.isDirectory() || f.getName().endsWith("."+_ext); }
	public String getDescription() { return _description; }
}
