/*
 * Forwards refresh-button action events to bcom2_actionPerformed on the SysInfos dialog passed to
 * the constructor.
 */
package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SysInfos_bcom2_actionAdapter implements ActionListener {
  SysInfos adaptee;
  SysInfos_bcom2_actionAdapter(SysInfos adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bcom2_actionPerformed(e);
  }
}
