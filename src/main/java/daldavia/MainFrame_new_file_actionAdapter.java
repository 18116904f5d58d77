package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends new file actions on to MainFrame.new_file_actionPerformed.
 */
class MainFrame_new_file_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_new_file_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.new_file_actionPerformed(e);
  }
}
