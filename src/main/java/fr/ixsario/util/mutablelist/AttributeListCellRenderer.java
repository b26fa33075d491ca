/*
 * Renders list entries as labels and flags any entry that is not a valid Tango attribute name. A
 * valid entry keeps the default renderer's colours and shows its full text as a tooltip. An
 * invalid one gets an orange background and a warning tooltip.
 */
package fr.ixsario.util.mutablelist;

import fr.esrf.tangoatk.core.util.DeviceAndEntityUtils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.border.LineBorder;

public class AttributeListCellRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 7515569905014972258L;

    private static final Color errorColor = new Color(255, 150, 80);

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        String stringValue = value == null ? null : value.toString();
        // A fresh label is built on each call, so the orange background and border of an invalid
        // row never carry over to the next row. The label copies only the font and colours it
        // needs from the default component.
        JLabel label = new JLabel(stringValue);
        label.setFont(comp.getFont());
        // Which names count as valid is decided by DeviceAndEntityUtils.isValidAttributeName.
        if (DeviceAndEntityUtils.isValidAttributeName(stringValue)) {
            label.setOpaque(comp.isOpaque());
            label.setBackground(comp.getBackground());
            label.setToolTipText(stringValue);
        } else {
            label.setOpaque(true);
            label.setBackground(errorColor);
            label.setToolTipText("DOES NOT REPRESENT AN ATTRIBUTE NAME");
            if (isSelected) {
                // The orange fill hides the selection highlight, so a selected invalid row gets a
                // 2-pixel border in the default component's background, which is the selection
                // colour when the row is selected.
                label.setBorder(new LineBorder(comp.getBackground(), 2));
            }
        }
        return label;
    }

}
