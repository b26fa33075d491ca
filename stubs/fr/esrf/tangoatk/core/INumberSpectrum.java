package fr.esrf.tangoatk.core;

/**
 * Stand-in for Tango ATK's INumberSpectrum: a number spectrum attribute and its listeners.
 */
public interface INumberSpectrum {

    /**
     * The last value read.
     */
    double[] getSpectrumValue();

    boolean isWritable();

    /**
     * Writes the whole array to the attribute.
     */
    void setValue(double[] value);

    void addSpectrumListener(ISpectrumListener l);

    void removeSpectrumListener(ISpectrumListener l);
}
