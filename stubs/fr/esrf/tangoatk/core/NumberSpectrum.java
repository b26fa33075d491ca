/*
 * Each call to refresh does one synchronous read through a JTango AttributeProxy and calls the
 * listeners on the caller's thread, and nothing reads the device on its own. setValue writes
 * straight to the device and leaves the stored value unchanged until the next refresh.
 */
package fr.esrf.tangoatk.core;

import fr.esrf.Tango.AttrWriteType;
import fr.esrf.Tango.DevFailed;
import fr.esrf.TangoApi.AttributeProxy;
import fr.esrf.TangoApi.DeviceAttribute;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Tango ATK's NumberSpectrum: a number spectrum attribute read and written through
 * JTango's AttributeProxy.
 */
public class NumberSpectrum implements INumberSpectrum {

    private final AttributeProxy proxy;

    private final boolean writable;

    private final List<ISpectrumListener> listeners = new CopyOnWriteArrayList<ISpectrumListener>();

    private volatile double[] value;

    public NumberSpectrum(String attributeName) throws DevFailed {
        proxy = new AttributeProxy(attributeName);
        writable = proxy.get_info().writable != AttrWriteType.READ;
    }

    /**
     * Reads the attribute and hands the read part of its value to every listener, or tells them of
     * the error.
     */
    public void refresh() {
        try {
            DeviceAttribute attribute = proxy.read();
            value = Arrays.copyOf(attribute.extractDoubleArray(), attribute.getNbRead());
            NumberSpectrumEvent e = new NumberSpectrumEvent(this, value);
            for (ISpectrumListener l : listeners) {
                l.spectrumChange(e);
            }
        } catch (DevFailed e) {
            ErrorEvent error = new ErrorEvent(this);
            for (ISpectrumListener l : listeners) {
                l.errorChange(error);
            }
        }
    }

    public double[] getSpectrumValue() {
        return value;
    }

    public boolean isWritable() {
        return writable;
    }

    public void setValue(double[] value) {
        DeviceAttribute attribute = new DeviceAttribute(proxy.name());
        attribute.insert(value);
        try {
            proxy.write(attribute);
        } catch (DevFailed e) {
            throw new IllegalStateException(e.errors[0].desc, e);
        }
    }

    public void addSpectrumListener(ISpectrumListener l) {
        listeners.add(l);
    }

    public void removeSpectrumListener(ISpectrumListener l) {
        listeners.remove(l);
    }
}
