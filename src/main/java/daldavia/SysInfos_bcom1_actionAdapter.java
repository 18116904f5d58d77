/*
 * Forwards close-button action events to bcom1_actionPerformed on the SysInfos dialog passed to
 * the constructor.
 */
package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SysInfos_bcom1_actionAdapter implements ActionListener {
  SysInfos adaptee;
  SysInfos_bcom1_actionAdapter(SysInfos adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bcom1_actionPerformed(e);
  }
}
