/*
 * Forwards the record button's action events to PForm.brec_actionPerformed on the form given to
 * its constructor.
 */
package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PForm_brec_actionAdapter implements ActionListener
{
  PForm adaptee;

  PForm_brec_actionAdapter(PForm adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.brec_actionPerformed(e);
  }
}
