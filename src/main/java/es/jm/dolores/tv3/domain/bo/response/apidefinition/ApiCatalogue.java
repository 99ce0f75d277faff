/*
 * Domain form of a named API catalogue holding a list of API definitions; a plain mutable holder
 * with no checks.
 */
package es.jm.dolores.tv3.domain.bo.response.apidefinition;

import java.util.List;

public class ApiCatalogue {

    private String name;
    private List<Api> apis;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Api> getApis() {
        return apis;
    }

    public void setApis(List<Api> apis) {
        this.apis = apis;
    }

}
