/*
 * Editable, auto-completing combo box filled once, at construction, with every device alias in the
 * Tango database followed by every exported device name. A database failure is printed, and the
 * list keeps whatever was read before it.
 */
package fr.ixsario.util.completion;

import fr.esrf.Tango.DevFailed;
import fr.esrf.TangoApi.ApiUtil;
import fr.esrf.TangoApi.Database;
import fr.esrf.TangoDs.TangoConst;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

public class TangoComboBox extends JComboBox {

    public TangoComboBox() {
        super();
        setEditable(true);
        Vector<String> names = new Vector<String>();
        String[] devices = new String[]{};
        String[] alias = new String[]{};
        // If get_device_exported throws, both arrays stay empty and the combo is empty. If only
        // the alias query throws, the exported devices are still listed.
        try {
            Database db = ApiUtil.get_db_obj();
            db.setAccessControl(TangoConst.ACCESS_WRITE);
            devices = db.get_device_exported("*");
            alias = db.get_device_alias_list("*");
        } catch (DevFailed e) {
            e.printStackTrace();
        }

        for (int i = 0; i < alias.length; i++) {
            names.addElement(alias[i]);
        }
        for (int i = 0; i < devices.length; i++) {
            names.addElement(devices[i]);
        }
        setModel(new DefaultComboBoxModel<String>(names));
        // The decorator is attached after the model is set, so completion works against the full
        // name list.
        AutoCompleteDecorator.decorate(this);
    }


    public static void main(String[] args) {
        JFrame test = new JFrame();
        test.getContentPane().add(new TangoComboBox());
        test.pack();
        test.setVisible(true);
    }
}
