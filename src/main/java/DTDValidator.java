/*
 * A dialog that shows a single message; Test replaces the text and resizes the dialog to fit it.
 */
import javax.swing.JDialog;
import javax.swing.JLabel;

public class DTDValidator extends JDialog
{
	protected JLabel _message=new JLabel();

	public DTDValidator(MainFrame frame)
	{
		super(frame,"DTD");
		getContentPane().add(_message);
	}
	public void Test(String message)
	{
		_message.setText(message);
		pack();
	}
}
