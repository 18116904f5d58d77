package daldavia;

import java.awt.event.FocusEvent;

/**
 * Sends only focus loss on tvweight to NewMesure; focus gain is ignored.
 */
class NewMesure_tvweight_focusAdapter extends java.awt.event.FocusAdapter {
  NewMesure adaptee;

  NewMesure_tvweight_focusAdapter(NewMesure adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * Every loss is forwarded, including temporary ones such as switching windows.
   */
  public void focusLost(FocusEvent e) {
    adaptee.tvweight_focusLost(e);
  }
}
