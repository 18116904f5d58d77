/*
 * Routes both focus losses and focus gains of its component to NewMesure's tvdate_focusLost and
 * tvdate_focusGained handlers.
 */
package daldavia;

import java.awt.event.FocusEvent;

class NewMesure_tvdate_focusAdapter extends java.awt.event.FocusAdapter {
  NewMesure adaptee;

  NewMesure_tvdate_focusAdapter(NewMesure adaptee) {
    this.adaptee = adaptee;
  }

  public void focusLost(FocusEvent e) {
    adaptee.tvdate_focusLost(e);
  }

  public void focusGained(FocusEvent e)
  {
    adaptee.tvdate_focusGained(e);
  }
}
