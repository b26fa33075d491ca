/*
 * Editable, auto-completing combo box that lists the Tango device names of a set of device
 * classes. Adding a class asks the database for that class's devices, appends them to deviceNames
 * and rebuilds the model. Removing a class deletes its devices the same way, and deviceClass keeps
 * the class names in the order they were added. The setSelectedItem override keeps the previous
 * selection for getOldValue.
 */
package fr.ixsario.util.completion;

import fr.esrf.Tango.DevFailed;
import fr.esrf.TangoApi.ApiUtil;
import fr.esrf.TangoApi.Database;
import fr.esrf.TangoApi.DeviceData;
import fr.esrf.TangoDs.TangoConst;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

public class DeviceClassComboBox extends JComboBox {
    @Override
    public void setSelectedItem(Object anObject) {
        // Remembers the previous selection so getOldValue can report it after a change. It is
        // stored last, over the nested calls that the auto-completion makes while it edits the text.
        Object previous = getSelectedItem();
        super.setSelectedItem(anObject);
        oldValue = previous;
    }

    /**
     * Class names as added; an ArrayList also keeps duplicates.
     */
    private ArrayList<String> deviceClass = new ArrayList<String>();
    private Object oldValue;

    /**
     * Backing list of every listed device name. DefaultComboBoxModel keeps this Vector as its own
     * data, so each rebuilt model shares it.
     */
    private Vector<String> deviceNames = null;

    public DeviceClassComboBox() {
        super();
        setEditable(true);
        deviceNames = new Vector<String>();
        // The auto-completion is attached after setEditable(true), so it works on the editable
        // text field.
        AutoCompleteDecorator.decorate(this);
    }

    public static void main(String[] args) {
        JFrame test = new JFrame();
        DeviceClassComboBox deviceClassComboBox = new DeviceClassComboBox();
        deviceClassComboBox.addDeviceClass("Scan");
        deviceClassComboBox.addDeviceClass("ScanServer");
        test.getContentPane().add(deviceClassComboBox);
        test.pack();
        test.setVisible(true);
    }

    public boolean addDeviceClass(String s) {
        String[] devices = null;
        try {
            Database db = ApiUtil.get_db_obj();
            db.setAccessControl(TangoConst.ACCESS_WRITE);
            DeviceData data = new DeviceData();
            // The argument pair is the device-name pattern "*" and the class, so every device of
            // class s is returned.
            data.insert(new String[] { "*", s });
            devices = db.command_inout("DbGetDeviceList", data).extractStringArray();
        } catch (DevFailed e) {
            e.printStackTrace();
            for (int i = 0; i < e.errors.length; i++) {
                System.err.println(e.errors[i].desc);
                System.err.println(e.errors[i].origin);
                System.err.println(e.errors[i].reason);
                System.err.println(e.errors[i].severity);
            }
        }
        if (devices != null) {
            for (int i = 0; i < devices.length; i++) {
                deviceNames.addElement(devices[i]);
            }
            // A new model makes the combo show the appended names. For example, adding class A
            // with 2 devices and then class B with 3 devices lists all 5, with A's first.
            setModel(new DefaultComboBoxModel<String>(deviceNames));
        }
        return deviceClass.add(s);
    }

    public void clearDeviceClass() {
        deviceNames.clear();
        deviceClass.clear();
        setModel(new DefaultComboBoxModel<String>(deviceNames));
    }

    /**
     * Drops the devices of the class, as DbGetDeviceList lists them. If the query fails, the names
     * stay, but the model is still rebuilt and the class is removed.
     */
    public boolean removeDeviceClass(String s) {
        String[] devices = null;
        try {
            Database db = ApiUtil.get_db_obj();
            db.setAccessControl(TangoConst.ACCESS_WRITE);
            devices = db.get_device_name("*", s);
        } catch (DevFailed e) {
            e.printStackTrace();
        }
        if (devices != null) {
            for (int i = 0; i < devices.length; i++) {
                deviceNames.removeElement(devices[i]);
            }
        }
        setModel(new DefaultComboBoxModel<String>(deviceNames));
        return deviceClass.remove(s);
    }

    public int sizeOfDeviceClass() {
        return deviceClass.size();
    }

    /**
     * Returns the class names, not the device names shown in the list.
     */
    public Object[] toArray() {
        return deviceClass.toArray();
    }

    public Object getOldValue() {
        return oldValue;
    }
}
