/*
 * Parameter of a service or trait: name, value, type and a mandatory flag. ApiCatalogueHelper
 * gathers these into a service definition, service params first and trait params after, keeping
 * any duplicates.
 */
package es.jm.dolores.tv3.model.apidefinition;

public class ParamModel {

    private String name;
    private String value;
    private String type;
    private boolean mandatory;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

}
