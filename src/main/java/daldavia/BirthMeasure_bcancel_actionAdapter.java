package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the cancel button click to BirthMeasure.bcancel_actionPerformed.
 */
class BirthMeasure_bcancel_actionAdapter implements ActionListener {
    BirthMeasure adaptee;

    BirthMeasure_bcancel_actionAdapter(BirthMeasure adaptee) {
        this.adaptee = adaptee;
    }

    /**Action à partir du clic sur le bouton reçevant l'adaptateur.
     * @param e événement déclencheur.
     */
    public void actionPerformed(ActionEvent e) {
        adaptee.bcancel_actionPerformed(e);
    }
}
