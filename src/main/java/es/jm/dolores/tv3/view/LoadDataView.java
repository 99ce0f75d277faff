/*
 * Views report errors as text and expose an Android Context.
 */
package es.jm.dolores.tv3.view;

import android.content.Context;

public interface LoadDataView {

    void showError(String message);

    Context getContext();
}
