/*
 * Wraps JOptionPane's static dialogs. The constructor stores the parent, title, kind and message,
 * and getResponse then shows the matching modal dialog and returns the user's answer.
 */
package daldavia;

import java.awt.Container;

import javax.swing.JOptionPane;

public class Output_Dialog extends JOptionPane
{
    Container parent;
    String type;
    String message;
    String title;
    int selectedValue;
    public Output_Dialog()
    {

    }
    public Output_Dialog(Container parent,String title,String type,String message)
    {
        this.parent=parent;
        this.type=type;
        this.message=message;
        this.title=title;
    }
    /**
     * MESSAGE and ERROR return 0. CONFIRM returns 0, 1 or 2 for yes, no or cancel, and -1 if the
     * dialog is closed. Any other type shows nothing and returns the previous selectedValue. type
     * must be non-null, which the no-argument constructor does not ensure.
     */
    public int getResponse()
    {
        if(type.equals("MESSAGE"))
        {
            selectedValue=0;
            JOptionPane.showMessageDialog(parent, message,title, JOptionPane.INFORMATION_MESSAGE);
        }
        else if (type.equals("CONFIRM"))
            selectedValue= JOptionPane.showConfirmDialog(parent, message,title, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        else if (type.equals("ERROR"))
        {
            selectedValue=0;
            JOptionPane.showMessageDialog(parent, message,title, JOptionPane.ERROR_MESSAGE);
        }
        return selectedValue;
    }
}
