package fr.esrf.tangoatk.core;

import java.util.EventObject;

/**
 * Stand-in for Tango ATK's AttributeStateEvent: a change of an attribute's quality.
 */
public class AttributeStateEvent extends EventObject {

    public AttributeStateEvent(Object source) {
        super(source);
    }
}
