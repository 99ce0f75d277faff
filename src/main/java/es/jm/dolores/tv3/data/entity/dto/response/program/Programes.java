/*
 * Holds one Gson-exposed programa value of any type, which is read and replaced through the getter
 * and setter.
 */
package es.jm.dolores.tv3.data.entity.dto.response.program;

import com.google.gson.annotations.Expose;

public class Programes {

    @Expose
    private Object programa;

    public Object getPrograma() {
        return programa;
    }

    public void setPrograma(Object programa) {
        this.programa = programa;
    }

}
