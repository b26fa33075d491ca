package fr.esrf.tangoatk.core;

import java.util.EventObject;

/**
 * Stand-in for Tango ATK's NumberSpectrumEvent: the value read from a number spectrum.
 */
public class NumberSpectrumEvent extends EventObject {

    private final double[] value;

    public NumberSpectrumEvent(Object source, double[] value) {
        super(source);
        this.value = value;
    }

    public double[] getValue() {
        return value;
    }
}
