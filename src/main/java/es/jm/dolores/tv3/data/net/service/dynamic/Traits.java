/*
 * Wraps an optional single trait child element; trait stays null when it is absent.
 */
package es.jm.dolores.tv3.data.net.service.dynamic;

import org.simpleframework.xml.Element;

public class Traits {

    @Element(name = "trait", required = false)
    Trait trait;

}
