/*
 * A text label tied to a PFile.RowHeader whose tooltip opens at its right edge.
 */
package daldavia;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

class RowHeaderLabel extends JLabel
{
    private final PFile.RowHeader rowHeader;
    RowHeaderLabel(PFile.RowHeader rowHeader, String text)
    {
        super(text);
        this.rowHeader=rowHeader;
    }
    /**
     * Point (width, 0) is the top-right corner, so the tooltip appears beside the row label.
     */
    public Point getToolTipLocation(MouseEvent mouseEvent)
    {
        return new Point(getWidth(),0);
    }
}
