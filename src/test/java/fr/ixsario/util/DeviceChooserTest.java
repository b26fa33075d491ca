/*
 * Tests the device chooser dialog against a live Tango database and checks that its main method
 * refuses to start without TANGO_HOST.
 */
package fr.ixsario.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;

import org.junit.Test;

public class DeviceChooserTest {

    @Test
    public void listsTheDevicesOfTheClassesAndGivesTheChosenOne() {
        DeviceChooser chooser = new DeviceChooser();
        chooser.setDeviceTitle("Scan :");
        chooser.addDeviceClass("ScanServer");
        chooser.addDeviceClass("Scan");
        // The box is expected to be the second component of the content pane. The two classes
        // together should list exactly two devices.
        JComboBox box = (JComboBox) chooser.getContentPane().getComponent(1);
        assertEquals(2, box.getItemCount());
        box.setSelectedItem("test/scan/2");
        assertEquals("test/scan/2", chooser.getResult());
        chooser.clearDeviceClass();
        assertEquals(0, box.getItemCount());
        chooser.dispose();
    }

    @Test
    public void mainEndsWhenTangoHostIsNotDefined() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The child JVM gets only the classpath and no system properties, so TANGO_HOST can come
        // from nowhere once the environment entry is removed.
        ProcessBuilder builder = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                DeviceChooser.class.getName());
        builder.environment().remove("TANGO_HOST");
        builder.redirectErrorStream(true);
        Process process = builder.start();
        // A timeout means main went on and opened the dialog instead of exiting.
        assertTrue("the dialog opened", process.waitFor(30, TimeUnit.SECONDS));
        assertEquals(1, process.exitValue());
        // With the delimiter \A the whole output, stderr included because of the redirect, is read
        // as one token.
        String output = new Scanner(process.getInputStream()).useDelimiter("\\A").next();
        assertTrue(output, output.contains("TANGO_HOST must be defined"));
    }
}
