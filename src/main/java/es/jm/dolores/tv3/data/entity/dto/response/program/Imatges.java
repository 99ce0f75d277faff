/*
 * Holds one Gson-exposed imatge value that starts as an empty list; the setter takes a list, but
 * the getter returns it as Object.
 */
package es.jm.dolores.tv3.data.entity.dto.response.program;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Imatges {

    public Object getImatge() {
        return imatge;
    }

    public void setImatge(List<Imatge> imatge) {
        this.imatge = imatge;
    }

    @Expose
    private Object imatge = new ArrayList<>();
}
