/*
 * Extends FocusAdapter so only focus loss is handled, forwarding it to
 * NewMesure.tvheight_focusLost.
 */
package daldavia;

import java.awt.event.FocusEvent;

class NewMesure_tvheight_focusAdapter extends java.awt.event.FocusAdapter {
  NewMesure adaptee;

  NewMesure_tvheight_focusAdapter(NewMesure adaptee) {
    this.adaptee = adaptee;
  }

  public void focusLost(FocusEvent e) {
    adaptee.tvheight_focusLost(e);
  }
}
