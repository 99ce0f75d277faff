/*
 * Domain image entry of a Program, holding a text value and a size value, both kept as strings.
 */
package es.jm.dolores.tv3.domain.bo.response.program;

public class Image {

    private String text;
    private String size;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

}
