package es.jm.dolores.tv3.data.entity.dto.response.program;

import com.google.gson.annotations.Expose;

/**
 * "item" is one object for a single result and an array for several, so it stays untyped.
 */
public class Items {

    @Expose
    private Integer num;
    @Expose
    private Object item;

    public Integer getNum() {
        return num;
    }

    public Object getItem() {
        return item;
    }

}
