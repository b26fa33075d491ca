/*
 * Modal dialog for picking a Tango device name, laid out in one row: a title label, an editable
 * combo of device names and three labels left blank. Callers set the title and add device classes,
 * whose devices fill the combo. After setVisible(true) returns, getResult gives the selected or
 * typed name.
 */
package fr.ixsario.util;

import fr.ixsario.util.completion.DeviceClassComboBox;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;

public class DeviceChooser extends JDialog {
    private JLabel titleLabel = null;
    private DeviceClassComboBox deviceClassComboBox = null;
    private JLabel infoLabel = null;
    private JLabel exportedLabel = null;
    private JLabel stateLabel = null;

    /**
     * Default constructor
     * 
     * To change the title use the setDeviceTitle method
     * 
     * To add a list of Devices use the addDeviceClass method
     * 
     * TANGO_HOST must be defined
     */
    public DeviceChooser() {
        // With a null owner and modal set to true, setVisible(true) blocks until the dialog
        // closes, so getResult can be read right after it.
        super((Frame) null, "Choose the correct device", true);
        initialize();
    }

    public static void main(String[] args) {
        // The TANGO_HOST check runs first because addDeviceClass queries the Tango database.
        SoleilUtilities.checkingTangoHost();
        DeviceChooser deviceChooser = new DeviceChooser();
        deviceChooser.setDeviceTitle("ScanServer :");
        deviceChooser.addDeviceClass("ScanServer");
        deviceChooser.addDeviceClass("Scan");
        deviceChooser.setVisible(true);
    }

    public void setDeviceTitle(String s) {
        titleLabel.setText(s);
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // Five cells on row 0, with gridx 0 to 4. Only the combo in column 1 gets weightx 1.0 and
        // horizontal fill, so it absorbs any extra width.
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 4;
        gridBagConstraints4.gridy = 0;
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 3;
        gridBagConstraints3.gridy = 0;
        exportedLabel = new JLabel();
        // A single space, unlike empty text, gives the label a non-zero preferred height, so the
        // row keeps its height.
        exportedLabel.setText(" ");
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 0;
        infoLabel = new JLabel();
        infoLabel.setText(" ");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.gridx = 1;
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        titleLabel = new JLabel();
        titleLabel.setText("ScanServer :");
        this.setLayout(new GridBagLayout());
        this.setSize(300, 200);
        this.add(titleLabel, gridBagConstraints);
        this.add(getDeviceClassComboBox(), gridBagConstraints1);
        this.add(infoLabel, gridBagConstraints2);
        this.add(exportedLabel, gridBagConstraints3);
        this.add(getStateLabel(), gridBagConstraints4);
    }

    /**
     * Lazy getter; initialize calls it, so the field is set before addDeviceClass,
     * clearDeviceClass or removeDeviceClass use it directly.
     */
    private DeviceClassComboBox getDeviceClassComboBox() {
        if (deviceClassComboBox == null) {
            deviceClassComboBox = new DeviceClassComboBox();
        }
        return deviceClassComboBox;
    }

    private JLabel getStateLabel() {
        if (stateLabel == null) {
            stateLabel = new JLabel();
            stateLabel.setText(" ");
        }
        return stateLabel;
    }

    public boolean addDeviceClass(String s) {
        // The combo queries the database for the class's devices. The returned flag is the result
        // of recording the class name.
        return deviceClassComboBox.addDeviceClass(s);
    }

    public void clearDeviceClass() {
        deviceClassComboBox.clearDeviceClass();
    }

    public boolean removeDeviceClass(String s) {
        return deviceClassComboBox.removeDeviceClass(s);
    }

    // its a Tango Device Name
    public String getResult() {
        // In the editable combo the selected item can also be text typed by hand, which is
        // returned as it stands.
        return deviceClassComboBox.getSelectedItem().toString();
    }
}
