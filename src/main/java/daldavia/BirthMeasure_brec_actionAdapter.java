package daldavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the record button click to BirthMeasure.brec_actionPerformed.
 */
class BirthMeasure_brec_actionAdapter implements ActionListener{
    BirthMeasure adaptee;

    BirthMeasure_brec_actionAdapter(BirthMeasure adaptee) {
        this.adaptee = adaptee;
    }

    /**Action à partir du clic sur le bouton reçevant l'adaptateur.
     * @param e événement déclencheur.
     */
    public void actionPerformed(ActionEvent e) {
        adaptee.brec_actionPerformed(e);
    }
}
