package daldavia;

import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * Starts the program: builds the main window, centres it on the screen and shows it.
 */
public class Application {

  public Application() {
    MainFrame frame = new MainFrame();
    frame.validate();
    //Center the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centring reads the frame's current size, so the size must already be set here. The frame is
    // shown only after it is placed.
    Dimension frameSize = frame.getSize();
    frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    frame.setVisible(true);
  }

  public static void main(String[] args) {
    new Application();
  }
}
