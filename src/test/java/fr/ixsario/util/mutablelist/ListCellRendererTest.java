/*
 * Tests the device and attribute list renderers. A name that breaks Tango's naming rules is
 * expected to get an orange background and a warning tooltip. A valid name keeps the list's
 * background and shows itself as the tooltip. A selected invalid cell is marked by a two-pixel
 * border in the list's selection colour.
 */
package fr.ixsario.util.mutablelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.LineBorder;

import org.junit.Test;

public class ListCellRendererTest {

    /**
     * A plain JList supplies the colours that the rendered labels are compared against.
     */
    private final JList list = new JList();

    @Test
    public void deviceRendererMarksWhatIsNotADeviceName() {
        DeviceListCellRenderer renderer = new DeviceListCellRenderer();
        String warning = "DOES NOT REPRESENT A DEVICE NAME";
        assertValid(renderer, "sys/tg_test/1");
        assertValid(renderer, "tango://localhost:10000/sys/tg_test/1");
        // Only two parts, so it is not a device name. The next name has four parts and is an
        // attribute, not a device.
        assertInvalid(renderer, "sys/tg_test", warning);
        assertInvalid(renderer, "sys/tg_test/1/double_spectrum", warning);
        // null is accepted as a value and is marked like any other invalid name.
        assertInvalid(renderer, null, warning);
    }

    @Test
    public void attributeRendererMarksWhatIsNotAnAttributeName() {
        AttributeListCellRenderer renderer = new AttributeListCellRenderer();
        String warning = "DOES NOT REPRESENT AN ATTRIBUTE NAME";
        assertValid(renderer, "sys/tg_test/1/double_spectrum");
        assertValid(renderer, "tango://localhost:10000/sys/tg_test/1/double_spectrum");
        assertInvalid(renderer, "sys/tg_test/1", warning);
        // The family part is empty, so this fails the rule that every part has at least one
        // character.
        assertInvalid(renderer, "sys//1/double_spectrum", warning);
    }

    private void assertValid(ListCellRenderer renderer, String name) {
        JLabel label = (JLabel) renderer.getListCellRendererComponent(list, name, 0, false, false);
        assertEquals(list.getBackground(), label.getBackground());
        assertEquals(name, label.getToolTipText());
    }

    private void assertInvalid(ListCellRenderer renderer, String name, String warning) {
        JLabel label = (JLabel) renderer.getListCellRendererComponent(list, name, 0, false, false);
        assertEquals(new Color(255, 150, 80), label.getBackground());
        assertEquals(warning, label.getToolTipText());
        // An unselected invalid cell has no border. Only the selected rendering below gets one.
        assertNull(label.getBorder());
        label = (JLabel) renderer.getListCellRendererComponent(list, name, 0, true, false);
        LineBorder border = (LineBorder) label.getBorder();
        assertEquals(list.getSelectionBackground(), border.getLineColor());
        assertEquals(2, border.getThickness());
    }
}
