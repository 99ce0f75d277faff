/*
 * Fetches program data over the network for all four ProgramDataStore requests, using the same
 * steps each time. It checks that the BoRequest carries a base URL and a URL, builds a
 * ProgramListClient from those, the request params and the stored Context, attaches an adapter
 * that forwards the client's result to the caller's callback, and executes the client. The methods
 * differ only in which adapter class they attach. When either URL is missing, the caller's onError
 * is invoked directly and no client is created.
 */
package es.jm.dolores.tv3.data.repository.datasource.program;

import android.content.Context;
import android.text.TextUtils;

import es.jm.dolores.tv3.data.net.client.ProgramListClient;
import es.jm.dolores.tv3.domain.bo.request.program.BoRequest;

/**
 * {@link ProgramDataStore} implementation based on connections to the api (Cloud).
 */
public class CloudProgramDataStore implements ProgramDataStore {
    /**
     * Passed to every ProgramListClient and adapter. The constructor is package-private, so only
     * code in this package can create the store.
     */
    private Context context;

    CloudProgramDataStore(Context context) {
        this.context = context;
    }

    @Override
    public void getProgramsList(ProgramListCallback programListCallback, BoRequest rq) {
        // TextUtils.isEmpty treats null and an empty string alike, so a request with a non-empty
        // base URL but a null URL takes the else branch. The request itself must not be null,
        // since its getters are called unconditionally.
        if(!TextUtils.isEmpty(rq.getBaseUrl()) && !TextUtils.isEmpty(rq.getUrl())) {
            ProgramListClient programListClient = new ProgramListClient(rq .getBaseUrl(),
                    rq.getUrl(), rq.getParams(), context);

            // The adapter gets this store as its data store argument, together with the caller's
            // list callback, which receives the outcome.
            programListClient.setOnResultCallBack(new ProgramDataStoreApiConnectionCallback(this.context, this, programListCallback));
            programListClient.execute();
        } else {
            // The error is delivered before this method returns, on the calling thread.
            programListCallback.onError(new Exception("URL not found, look the XML descriptor"));
        }
    }

    @Override
    public void getProgramPreview(ProgramPreviewCallback programPreviewCallback, BoRequest rq) {
        // Same checks and client as getProgramsList; a ProgramPreviewApiConnectionCallback routes
        // the outcome to the preview callback.
        if(!TextUtils.isEmpty(rq.getBaseUrl()) && !TextUtils.isEmpty(rq.getUrl())) {
            ProgramListClient programListClient = new ProgramListClient(rq .getBaseUrl(),
                    rq.getUrl(), rq.getParams(), context);

            programListClient.setOnResultCallBack(new ProgramPreviewApiConnectionCallback(this.context, this, programPreviewCallback));
            programListClient.execute();
        } else {
            programPreviewCallback.onError(new Exception("URL not found, look the XML descriptor"));
        }
    }

    @Override
    public void getSearchContent(SearchContentCallback searchContentCallback, BoRequest rq) {
        // Same checks and client; a SearchContentApiConnectionCallback routes the outcome to the
        // search callback.
        if(!TextUtils.isEmpty(rq.getBaseUrl()) && !TextUtils.isEmpty(rq.getUrl())) {
            ProgramListClient programListClient = new ProgramListClient(rq .getBaseUrl(),
                    rq.getUrl(), rq.getParams(), context);

            programListClient.setOnResultCallBack(new SearchContentApiConnectionCallback(this.context, this, searchContentCallback));
            programListClient.execute();
        } else {
            searchContentCallback.onError(new Exception("URL not found, look the XML descriptor"));
        }
    }

    @Override
    public void getInformation(InformationCallback informationCallback, BoRequest rq) {
        // Same checks and client; an InformationApiConnectionCallback routes the outcome to the
        // information callback.
        if(!TextUtils.isEmpty(rq.getBaseUrl()) && !TextUtils.isEmpty(rq.getUrl())) {
            ProgramListClient programListClient = new ProgramListClient(rq .getBaseUrl(),
                    rq.getUrl(), rq.getParams(), context);

            programListClient.setOnResultCallBack(new InformationApiConnectionCallback(this.context, this, informationCallback));
            programListClient.execute();
        } else {
            informationCallback.onError(new Exception("URL not found, look the XML descriptor"));
        }
    }
}
