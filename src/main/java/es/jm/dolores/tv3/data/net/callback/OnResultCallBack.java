/*
 * Receives either the decoded response of type K or the failure.
 */
package es.jm.dolores.tv3.data.net.callback;

public interface OnResultCallBack<K> {

    void onResponseOK(K response);
    void onError(Throwable failure);

}
