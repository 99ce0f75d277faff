package es.jm.dolores.tv3.data.repository.datasource.program;

import android.content.Context;

/**
 * Creates the {@link ProgramDataStore} that each program request uses.
 */
public class ProgramDataStoreFactory {

    private final Context context;

    public ProgramDataStoreFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public ProgramDataStore create() {
        return new CloudProgramDataStore(context);
    }
}
