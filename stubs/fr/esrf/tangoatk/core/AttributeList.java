package fr.esrf.tangoatk.core;

import fr.esrf.Tango.DevFailed;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Tango ATK's AttributeList: the attributes it hands out are refreshed together.
 */
public class AttributeList {

    private final List<NumberSpectrum> attributes = new CopyOnWriteArrayList<NumberSpectrum>();

    public NumberSpectrum add(String attributeName) throws DevFailed {
        // Always builds a NumberSpectrum, unlike ATK, which builds an attribute of the read type.
        NumberSpectrum spectrum = new NumberSpectrum(attributeName);
        attributes.add(spectrum);
        return spectrum;
    }

    /**
     * Refreshes every added attribute once a second on a daemon thread.
     */
    public void startRefresher() {
        new Timer("AttributeList refresher", true).schedule(new TimerTask() {
            public void run() {
                for (NumberSpectrum spectrum : attributes) {
                    spectrum.refresh();
                }
            }
        }, 0, 1000);
    }
}
