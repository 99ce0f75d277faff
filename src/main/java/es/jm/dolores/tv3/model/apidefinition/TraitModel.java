/*
 * Named group of parameters; in the same API, every service whose traits string lists this exact
 * name, case included, gets all these params appended.
 */
package es.jm.dolores.tv3.model.apidefinition;

import java.util.List;

public class TraitModel {

    private String name;
    private List<ParamModel> params;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ParamModel> getParams() {
        return params;
    }

    public void setParams(List<ParamModel> params) {
        this.params = params;
    }

}
