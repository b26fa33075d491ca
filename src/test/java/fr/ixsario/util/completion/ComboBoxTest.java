/*
 * Tests the completion combo boxes against a live Tango database that is expected to hold
 * sys/tg_test/1 and test/scan/1.
 */
package fr.ixsario.util.completion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.Test;

public class ComboBoxTest {

    @Test
    public void deviceClassComboBoxListsTheDevicesOfEachClassUntilItIsRemoved() {
        DeviceClassComboBox box = new DeviceClassComboBox();
        box.addDeviceClass("TangoTest");
        box.addDeviceClass("ScanServer");
        assertEquals(Arrays.asList("sys/tg_test/1", "test/scan/1"), items(box));
        box.setSelectedItem("test/scan/1");
        // The first item listed was the selection before test/scan/1 was chosen, so it is expected
        // as the old value.
        assertEquals("sys/tg_test/1", box.getOldValue());
        box.removeDeviceClass("ScanServer");
        assertEquals(Arrays.asList("sys/tg_test/1"), items(box));
        // Removing ScanServer leaves one registered class and drops that class's devices from the
        // list.
        assertEquals(1, box.sizeOfDeviceClass());
    }

    @Test
    public void tangoComboBoxHoldsTheExportedDevices() {
        List<Object> items = items(new TangoComboBox());
        // containsAll lets the database export other devices as well.
        assertTrue(items.toString(), items.containsAll(Arrays.asList("sys/tg_test/1", "sys/database/2")));
    }

    private static List<Object> items(JComboBox box) {
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < box.getItemCount(); i++) {
            items.add(box.getItemAt(i));
        }
        return items;
    }
}
