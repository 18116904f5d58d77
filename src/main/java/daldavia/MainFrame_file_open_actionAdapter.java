package daldavia;

import java.awt.event.ActionEvent;

/**
 * Sends file open actions on to MainFrame.file_open_actionPerformed.
 */
class MainFrame_file_open_actionAdapter implements java.awt.event.ActionListener {
  MainFrame adaptee;

  MainFrame_file_open_actionAdapter(MainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.file_open_actionPerformed(e);
  }
}
