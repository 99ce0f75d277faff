/*
 * Points the builder at the catalogue location and decodes responses as XML. The location comes
 * from the system property super3.catalogue.url when it is set, and otherwise from a fixed
 * default.
 */
package es.jm.dolores.tv3.data.net.client;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class DynamicClient extends BaseClient {

    @Override
    public void setBaseUrl(Retrofit.Builder builder) {
        builder.baseUrl(System.getProperty("super3.catalogue.url", "https://statics.ccma.cat/apps/mobils/super3/conf/"));
    }

    @Override
    public void setConverter(Retrofit.Builder builder) {
        builder.addConverterFactory(SimpleXmlConverterFactory.create());
    }
}
