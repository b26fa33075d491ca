/*
 * Shows one numeric spectrum attribute as a single-row table with one Double column per element.
 * setModel takes a first reading and subscribes to the attribute, and spectrumChange then receives
 * new values on the refresher thread. It copies each value into newValue under mutex and schedules
 * either a data or a structure change on the Swing thread, depending on whether the length moved.
 * getColumnCount and getValueAt read the same array under the same lock, and setValueAt writes the
 * edited cell into it before sending the whole array back to the attribute.
 */
package fr.ixsario.atk.widget.attribute;

import fr.esrf.Tango.DevFailed;
import fr.esrf.tangoatk.core.AttributeList;
import fr.esrf.tangoatk.core.AttributeStateEvent;
import fr.esrf.tangoatk.core.ErrorEvent;
import fr.esrf.tangoatk.core.INumberSpectrum;
import fr.esrf.tangoatk.core.ISpectrumListener;
import fr.esrf.tangoatk.core.NumberSpectrumEvent;
import fr.ixsario.util.DeepCopy;

import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class NumberSpectrumTableModel extends AbstractTableModel implements ISpectrumListener {

    private static final long serialVersionUID = 1L;

    /**
     * Attribute being shown; while it is null getColumnCount reports 0, so the table has no
     * columns.
     */
    protected INumberSpectrum model;

    /**
     * Latest spectrum, shared by the listener thread and the Swing readers and guarded by mutex.
     * spectrumChange replaces it with a copy, while setValueAt changes it in place.
     */
    private double[] newValue = {};

    /**
     * Length of the last value for which a structure change was fired; spectrumChange compares the
     * new length against it to choose between a data change and a structure change.
     */
    int oldSize = 0;

    private Object mutex = new Object();

    /**
     * Example: shows TangoTest's double_spectrum in one row, refreshed once a second.
     */
    public static void main(String[] args) throws DevFailed {
        AttributeList attributeList = new AttributeList();
        NumberSpectrumTableModel tableModel = new NumberSpectrumTableModel();
        tableModel.setModel(attributeList.add("sys/tg_test/1/double_spectrum"));
        // Starts the thread that reads the attribute and calls spectrumChange.
        attributeList.startRefresher();
        JFrame test = new JFrame();
        test.getContentPane().add(new JScrollPane(new JTable(tableModel)));
        test.pack();
        test.setVisible(true);
    }

    public NumberSpectrumTableModel() {
    }

    public INumberSpectrum getModel() {
        return model;
    }

    public void setModel(INumberSpectrum model) {
        // Setting the same attribute again is a no-op, so the listener is never registered twice
        // on one attribute.
        if ((this.model == null) || !this.model.equals(model)) {
            if (this.model != null) {
                this.model.removeSpectrumListener(this);
            }
            this.model = model;
            if (this.model != null) {
                double[] temp = this.model.getSpectrumValue();
                // If the first read is null or empty, newValue and oldSize keep what they held
                // before.
                if ((temp != null) && (model != null) && (temp.length > 0)) {
                    newValue = temp;
                    oldSize = newValue.length;
                }
                // The column count depends on newValue, so the structure event must follow the
                // assignment above; the listener is added only afterwards.
                refresh();
                model.addSpectrumListener(this);
            } else {
                clear();
            }
        }
    }

    @Override
    public Class<?> getColumnClass(final int columnIndex) {
        return Double.class;
    }

    public int getColumnCount() {
        int result = 0;
        synchronized (mutex) {
            if ((model != null) && (newValue.length > 0)) {
                result = newValue.length;
            }
        }
        return result;
    }

    public int getRowCount() {
        return 1;
    }

    /**
     * Empty for a column that a shorter value has removed before the table heard of it.
     */
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        synchronized (mutex) {
            return (columnIndex < newValue.length) ? newValue[columnIndex] : null;
        }
    }

    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        // Editing follows the attribute's writability, and it is only possible while an attribute
        // is set.
        return (model != null) && model.isWritable();
    }

    public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
        try {
            if (model != null) {
                synchronized (mutex) {
                    // getColumnClass returns Double, so JTable's default editor hands in a Double,
                    // which this cast expects. The full array, not just one element, is sent to
                    // the attribute. Any failure from the cast, the index or the write is printed
                    // and the cell edit is dropped.
                    newValue[columnIndex] = (Double) aValue;
                    model.setValue(newValue);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    private void clear() {
        // An empty array makes getColumnCount return 0 even before the structure event is handled.
        newValue = new double[0];
        oldSize = 0;
        fireTableStructureChanged();
    }

    private void refresh() {
        fireTableStructureChanged();
    }

    /**
     * State and error events are ignored, so the table keeps showing the last good value.
     */
    public void stateChange(AttributeStateEvent e) {
        // empty
    }

    public void errorChange(ErrorEvent evt) {
        // empty
    }

    public void spectrumChange(NumberSpectrumEvent e) {
        synchronized (mutex) {
            if (e.getValue() == null) {
                System.err.println("ATK !!!!!!! NULL VALUE");
            } else {
                if ((e.getValue() != null) && !Arrays.equals(newValue, e.getValue())) {
                    // The copy keeps later changes to the event's array out of the table; an equal
                    // value fires nothing. Example: with oldSize 5, a new 5-element value fires a
                    // data change, while an 8-element value sets oldSize to 8 and fires a
                    // structure change so JTable rebuilds its columns.
                    newValue = (double[]) DeepCopy.copy(e.getValue());
                    if (oldSize == e.getValue().length) {
                        // Table events are posted to the Swing event thread because this method
                        // runs on the refresher thread.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                fireTableDataChanged();
                            }
                        });
                    } else {
                        oldSize = e.getValue().length;
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                fireTableStructureChanged();
                            }
                        });
                    }
                }
            }
        }
    }
}
