package fr.esrf.tangoatk.core;

import java.util.EventListener;

/**
 * Stand-in for Tango ATK's ISpectrumListener: receives the events of a spectrum attribute.
 */
public interface ISpectrumListener extends EventListener {

    void stateChange(AttributeStateEvent e);

    void errorChange(ErrorEvent e);

    void spectrumChange(NumberSpectrumEvent e);
}
