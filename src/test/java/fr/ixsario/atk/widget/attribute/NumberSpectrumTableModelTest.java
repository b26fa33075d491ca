/*
 * Tests a table model that shows a number spectrum as one row with one column per element. The
 * first test needs a running Tango database with the TangoTest device and goes through the full
 * read, display and write cycle. The other two feed an in-memory spectrum and hand events straight
 * to the model's spectrumChange. They then drain the Swing event queue before asserting, because
 * the tests expect the model to post its table events on the Swing thread.
 */
package fr.ixsario.atk.widget.attribute;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.esrf.TangoApi.AttributeProxy;
import fr.esrf.TangoApi.DeviceAttribute;
import fr.esrf.tangoatk.core.AttributeList;
import fr.esrf.tangoatk.core.INumberSpectrum;
import fr.esrf.tangoatk.core.ISpectrumListener;
import fr.esrf.tangoatk.core.NumberSpectrum;
import fr.esrf.tangoatk.core.NumberSpectrumEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import org.junit.Test;

public class NumberSpectrumTableModelTest {

    private static final String ATTRIBUTE = "sys/tg_test/1/double_spectrum";

    @Test
    public void showsTheDeviceValueAndWritesEditsBack() throws Exception {
        // The attribute must be readable when it is created, because the stub's constructor asks
        // the device for the attribute's info to decide writability.
        NumberSpectrum spectrum = new AttributeList().add(ATTRIBUTE);
        NumberSpectrumTableModel table = new NumberSpectrumTableModel();
        table.setModel(spectrum);
        // A separate proxy writes and reads the device directly, so the assertions check the
        // device itself rather than what the model last saw.
        AttributeProxy proxy = new AttributeProxy(ATTRIBUTE);
        DeviceAttribute written = new DeviceAttribute("double_spectrum");
        written.insert(new double[] { 1, 2, 3 });
        proxy.write(written);
        // refresh reads the device and calls the table's spectrumChange on this thread. The empty
        // invokeAndWait returns only after the updates queued before it have run.
        spectrum.refresh();
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(3, table.getColumnCount());
        // Row 0, column 1 is the second element of {1, 2, 3}, which is 2.0.
        assertEquals(2.0, table.getValueAt(0, 1));
        // Editing one cell is expected to write the whole array back, so the device should then
        // hold {1, 5, 3}.
        table.setValueAt(5.0, 0, 1);
        DeviceAttribute read = proxy.read();
        // The extracted array can be longer than the part read, so it is cut to getNbRead
        // elements, as the stub's refresh does.
        assertArrayEquals(new double[] { 1, 5, 3 }, Arrays.copyOf(read.extractDoubleArray(), read.getNbRead()), 0);
    }

    @Test
    public void spectrumChangeFiresByLengthOnTheSwingThreadAndKeepsACopy() throws Exception {
        NumberSpectrumTableModel table = new NumberSpectrumTableModel();
        table.setModel(new MemorySpectrum(true));
        List<String> fired = new ArrayList<String>();
        // A structure change arrives as an event whose first row is HEADER_ROW. Any other event is
        // counted as a data change.
        table.addTableModelListener(e -> fired.add((e.getFirstRow() == TableModelEvent.HEADER_ROW ? "structure" : "data")
                + " on Swing thread: " + SwingUtilities.isEventDispatchThread()));
        double[] value = { 1, 2 };
        change(table, value);
        // The model must keep its own copy. Changing the caller's array afterwards must leave cell
        // (0, 0) at 1.0, not 7.
        value[0] = 7;
        assertEquals(1.0, table.getValueAt(0, 0));
        // The same length and values as before are expected to fire nothing, because only two
        // events are listed at the end. {3, 4} keeps the length, so it gives the data event.
        change(table, new double[] { 1, 2 });
        change(table, new double[] { 3, 4 });
        assertEquals(Arrays.asList("structure on Swing thread: true", "data on Swing thread: true"), fired);
    }

    @Test
    public void setModelShowsTheValueMovesTheListenerAndNullEmptiesTheTable() throws Exception {
        MemorySpectrum first = new MemorySpectrum(true);
        first.setValue(new double[] { 1, 2 });
        MemorySpectrum readOnly = new MemorySpectrum(false);
        NumberSpectrumTableModel table = new NumberSpectrumTableModel();
        // setModel reads the spectrum's current value, so the table already has two columns before
        // any event arrives.
        table.setModel(first);
        assertEquals(2, table.getColumnCount());
        assertTrue(table.isCellEditable(0, 0));
        // Switching models must unregister the table from the old spectrum and register it with
        // the new one. Editability follows isWritable.
        table.setModel(readOnly);
        assertEquals(Collections.emptyList(), first.listeners);
        assertEquals(Collections.singletonList(table), readOnly.listeners);
        assertFalse(table.isCellEditable(0, 0));
        table.setModel(null);
        assertEquals(0, table.getColumnCount());
        assertEquals(Collections.emptyList(), readOnly.listeners);
        // After setModel(null) the table has no columns, so the change to two values counts as a
        // change of length and gives only a structure event.
        table.setModel(readOnly);
        List<Integer> firstRows = new ArrayList<Integer>();
        table.addTableModelListener(e -> firstRows.add(e.getFirstRow()));
        change(table, new double[] { 3, 4 });
        assertEquals(Collections.singletonList(TableModelEvent.HEADER_ROW), firstRows);
    }

    /**
     * Delivers the event on the calling thread, then waits until the Swing queue has run what the
     * model posted.
     */
    private static void change(NumberSpectrumTableModel table, double[] value) throws Exception {
        table.spectrumChange(new NumberSpectrumEvent(table.getModel(), value));
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * A spectrum held in memory, with the listeners it was given.
     */
    private static class MemorySpectrum implements INumberSpectrum {

        /**
         * Left package-visible so the tests can check which listeners the table registered or
         * removed.
         */
        final List<ISpectrumListener> listeners = new ArrayList<ISpectrumListener>();

        private final boolean writable;

        private double[] value;

        MemorySpectrum(boolean writable) {
            this.writable = writable;
        }

        public double[] getSpectrumValue() {
            return value;
        }

        public boolean isWritable() {
            return writable;
        }

        /**
         * Only stores the array and fires no event. The table sees the value through setModel or
         * through change.
         */
        public void setValue(double[] value) {
            this.value = value;
        }

        public void addSpectrumListener(ISpectrumListener l) {
            listeners.add(l);
        }

        public void removeSpectrumListener(ISpectrumListener l) {
            listeners.remove(l);
        }
    }
}
