package daldavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Calcul automatique de l'IMC - BMI
 */

class BirthMeasure_tvheight_focusAdapter extends FocusAdapter {
    BirthMeasure adaptee;

    BirthMeasure_tvheight_focusAdapter(BirthMeasure adaptee) {
        this.adaptee = adaptee;
    }

    /**Action à la perte du focus par le champ reçevant l'adaptateur.
     * @param e événement déclencheur.
     */
    public void focusLost(FocusEvent e) {
        // Forwards only the focus loss to tvheight_focusLost on the adaptee. Focus gained keeps
        // the empty FocusAdapter default.
        adaptee.tvheight_focusLost(e);
    }
}
