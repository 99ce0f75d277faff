package es.braratra.ccmaplayer.analitycs

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import es.braratra.ccmaplayer.Constants
import org.json.JSONException
import org.json.JSONObject

/**
 * Clase para unificar los valores que se enviaran a Comscore.
 *
 */
class ComscoreAsset(mediaJson: String) {

    var metadata: HashMap<String, String> = HashMap()
        private set
    var customerC2: String = ""
        private set

    /**
     * With an empty string nothing is parsed: metadata stays empty and customerC2 stays "".
     */
    init {
        if (!TextUtils.isEmpty(mediaJson)) {
            // Both parse the same raw JSON. The "c2" key is not removed from metadata, so it stays
            // in both places.
            initCustomerC2(mediaJson)
            initParameters(mediaJson)
        }
    }

    /**
     * Método para inicializar los parametros recibidos de la API.
     *
     * @param comscoreJson JSON con las muestras de Comscore
     */
    private fun initParameters(comscoreJson: String) {
        try {
            // A TypeToken is needed because a generic HashMap type is erased at runtime.
            val type = object : TypeToken<HashMap<String, String>>() {}.type
            metadata = Gson().fromJson(comscoreJson, type)
            removeParams(metadata)
        } catch (exception: JsonParseException) {
            //Mute
        }
    }

    /**
     * Método para eliminar parametros no deseados.
     *
     * @param params valores para Comscore
     */
    private fun removeParams(params: HashMap<String, String>) {
        // Only "cs_ucfr" is dropped; every other key from the API is passed on to Comscore.
        params.remove(Constants.COMSCORE_CS_UCFR)
    }

    /**
     * Método para extraer el customer C2 param del JSON de Comscore
     *
     * @param comscoreJson JSON con las muestras de Comscore
     */
    private fun initCustomerC2(comscoreJson: String) {
        try {
            val jsonObject = JSONObject(comscoreJson)
            // getString throws if "c2" is absent; customerC2 then stays "".
            this.customerC2 = jsonObject.getString(Constants.COMSCORE_LABEL_C2)
        } catch (exception: JSONException) {
            //Mute
        }
    }
}
