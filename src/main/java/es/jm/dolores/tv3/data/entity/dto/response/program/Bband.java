/*
 * Holds an id and description pair from a program response. Both fields carry Gson's @Expose
 * marker, which matters when Gson is set to skip unexposed fields.
 */
package es.jm.dolores.tv3.data.entity.dto.response.program;

import com.google.gson.annotations.Expose;

public class Bband {

    @Expose
    private String id;
    @Expose
    private String desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
