/*
 * Domain form of a named trait holding a parameter list; it mirrors TraitModel field for field.
 */
package es.jm.dolores.tv3.domain.bo.response.apidefinition;

import java.util.List;

public class Trait {

    private String name;
    private List<Param> params;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Param> getParams() {
        return params;
    }

    public void setParams(List<Param> params) {
        this.params = params;
    }

}
