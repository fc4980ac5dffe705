/*
 * A button driven by an Action that also carries a tooltip text.
 */
import javax.swing.Action;
import javax.swing.JButton;

public class SmallButton extends JButton
{
	public SmallButton(Action action,String tooltip)
	{
		super(action);
		setToolTipText(tooltip);
	}
}
