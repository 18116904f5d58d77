package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener - print
 */

class CRPatient_printB_actionAdapter implements ActionListener{
    /**
     * Forwards the print button click to CRPatient.printB_actionPerformed, which opens the print
     * dialog.
     */
    CRPatient adaptee;

    CRPatient_printB_actionAdapter(CRPatient adaptee) {
        this.adaptee = adaptee;
    }

    /**Action à partir du clic sur le bouton reçevant l'adaptateur.
     * @param e événement déclencheur.
     */
    public void actionPerformed(ActionEvent e) {
        adaptee.printB_actionPerformed(e);
    }
}
