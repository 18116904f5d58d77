package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the exit button click to CRPatient.exitB_actionPerformed, which hides and disposes the
 * dialog.
 */
class CRPatient_exitB_actionAdapter implements ActionListener{
    CRPatient adaptee;

    CRPatient_exitB_actionAdapter(CRPatient adaptee) {
        this.adaptee = adaptee;
    }

    /**Action à partir du clic sur le bouton reçevant l'adaptateur.
     * @param e événement déclencheur.
     */
    public void actionPerformed(ActionEvent e) {
        adaptee.exitB_actionPerformed(e);
    }
}
