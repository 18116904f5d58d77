/*
 * Runs database start-up on its own thread while moving a progress bar from 20 to 80. It reads
 * driver, url, user and password from the daldavia resource bundle for the default locale, passes
 * them to Manager.setParameters, then calls Manager.initJData and DBManager.dayDate. The
 * initialized flag becomes true once run ends, whether or not an exception occurred, so polling
 * getInit reports completion, not success.
 */
package daldavia;

import daldavia.lib.org.spim.jdata.Manager;
import daldavia.lib.util.DBManager;

import java.awt.Dimension;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JProgressBar;

public class Timer extends Thread {

  private JProgressBar pb;
  /**
   * Written by this thread and read by others through getInit.
   */
  boolean initialized = false;

  public Timer(JProgressBar pb) {
    this.pb = pb;
  }
  public void run() {
    System.out.println("Init :" + this.getName());
    try {
      Locale currentLocale = Locale.getDefault();
      // A missing bundle or key throws here or at getString, skipping every later step straight to
      // the catch block.
      ResourceBundle messages = ResourceBundle.getBundle("daldavia",
          currentLocale);
      String driver = messages.getString("driver");
      pb.setValue(20);
      pb.setStringPainted(true);
      Dimension d = pb.getSize();
      // Each step sets the value, turns on the percentage text and repaints the whole bar at once
      // instead of waiting for the event queue.
      pb.paintImmediately(0, 0, d.width, d.height);
      String url = messages.getString("url");
      pb.setValue(30);
      pb.setStringPainted(true);
      d = pb.getSize();
      pb.paintImmediately(0, 0, d.width, d.height);
      String user = messages.getString("user");
      pb.setValue(40);
      pb.setStringPainted(true);
      d = pb.getSize();
      pb.paintImmediately(0, 0, d.width, d.height);
      String password = messages.getString("password");
      pb.setValue(50);
      pb.setStringPainted(true);
      d = pb.getSize();
      pb.paintImmediately(0, 0, d.width, d.height);

      // set connection parameter to db

      Manager.setParameters(driver, url, user, user, password);
      pb.setValue(60);
      pb.setStringPainted(true);
      d = pb.getSize();
      pb.paintImmediately(0, 0, d.width, d.height);

      // init static database values

      Manager.initJData();
      DBManager.dayDate(); // get today's date
      pb.setValue(80);
      pb.setStringPainted(true);
      d = pb.getSize();
      pb.paintImmediately(0, 0, d.width, d.height);

      // Only sets this thread's own interrupt flag; run carries on to setInit.
      this.interrupt();


    }

    catch (Exception e) {
      e.printStackTrace();
    }
    // Reached both after normal completion and after a caught exception.
    setInit(true);
    // Always prints true, since the thread is still inside run.
    System.out.println("Stoped :"+Thread.currentThread().isAlive());
  }
  private void setInit(boolean value) {
    initialized = value;
  }
  public boolean getInit() {
    return initialized;
  }

}
