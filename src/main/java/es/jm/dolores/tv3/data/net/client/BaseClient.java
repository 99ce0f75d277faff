/*
 * Builds Retrofit service proxies with RxJava call adaptation. Subclasses supply the base URL and
 * the response converter. getClient applies both to the single builder kept by the instance before
 * creating a proxy for the given interface.
 */
package es.jm.dolores.tv3.data.net.client;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Clase base de configuración para el acceso a los servicios REST
 */
public abstract class BaseClient {

    private final Retrofit.Builder builder;

    BaseClient() {
        builder = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }

    public <T> T getClient(Class<T> clazz) {
        setBaseUrl(builder);
        setConverter(builder);
        return builder.build().create(clazz);
    }

    protected abstract void setBaseUrl(Retrofit.Builder builder);
    protected abstract void setConverter(Retrofit.Builder builder);
}
