/*
 * Shows a PForm inside a scroll pane that fills the centre of this panel, so a form taller than
 * the window can be scrolled. The parent frame given to the constructor is passed on to PForm. The
 * no-argument constructor leaves the parent null.
 */
package daldavia;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class JPForm extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    JFrame parent;
    JScrollPane jscrp = new JScrollPane();
    /** Constructeur de la classe JPForm **/
    public JPForm() {
        try {

            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public JPForm(JFrame parent) {
        this.parent=parent;

        try {
            jbInit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void jbInit() throws Exception {

        // Uses the parent field, so parent must be assigned before jbInit runs.
        JPanel pform = new PForm(parent);
        jscrp.getViewport().add(pform,null);
        this.setLayout(borderLayout1);
        this.add(jscrp,BorderLayout.CENTER);

    }


}
