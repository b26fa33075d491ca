package fr.esrf.tangoatk.core;

import java.util.EventObject;

/**
 * Stand-in for Tango ATK's ErrorEvent: an attribute that could not be read.
 */
public class ErrorEvent extends EventObject {

    public ErrorEvent(Object source) {
        super(source);
    }
}
