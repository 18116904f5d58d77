/*
 * A text label tied to a PFile.ColumnHeader whose tooltip opens directly below it.
 */
package daldavia;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

class ColumnHeaderLabel extends JLabel
{
    private final PFile.ColumnHeader columnHeader;
    ColumnHeaderLabel(PFile.ColumnHeader columnHeader, String text)
    {
        super(text);
        this.columnHeader=columnHeader;
    }
    /**
     * Point (0, height) is the bottom-left corner in the label's own coordinates.
     */
    public Point getToolTipLocation(MouseEvent mouseEvent)
    {
        return new Point(0,getHeight());
    }
}
