/*
 * Top-level Gson wrapper of a program response; with no @SerializedName, the JSON key is the field
 * name "resposta".
 */
package es.jm.dolores.tv3.data.entity.dto.response.program;

import com.google.gson.annotations.Expose;

public class ProgramDtoResponse {

    @Expose
    private Resposta resposta;

    public Resposta getResposta() {
        return resposta;
    }

    public void setResposta(Resposta resposta) {
        this.resposta = resposta;
    }

}
