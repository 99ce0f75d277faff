/*
 * Named API catalogue in the presentation model; ApiCatalogueHelper reads one through
 * SharedPrefsHelper and walks its APIs in list order.
 */
package es.jm.dolores.tv3.model.apidefinition;

import java.util.List;

public class ApiCatalogueModel {

    private String name;
    private List<ApiModel> apis;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ApiModel> getApis() {
        return apis;
    }

    public void setApis(List<ApiModel> apis) {
        this.apis = apis;
    }

}
