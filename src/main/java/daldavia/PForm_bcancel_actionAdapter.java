/*
 * Forwards the cancel button's action events to PForm.bcancel_actionPerformed on the form it was
 * created with.
 */
package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PForm_bcancel_actionAdapter implements ActionListener
{
  PForm adaptee;

  PForm_bcancel_actionAdapter(PForm adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.bcancel_actionPerformed(e);
  }
}
