/*
 * A Callable that writes a log into a newly created file and returns the file's URI wrapped in a
 * result.
 */
package o;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class LogFileWriter implements Callable {
    private Context context;
    private ExportableLog log;

    @Override
    public final Object call() throws IOException {
        Context context = this.context;
        ExportableLog log = this.log;
        File file = LogFileStore.createFile(context, log.getFileName());
        log.writeToStream(new BufferedOutputStream(new FileOutputStream(file)));
        // An IOException from creating or writing the file propagates to whoever invokes call().
        return ResultWrapper.wrap(FileUriProvider.uriForFile(context, file));
    }

    public LogFileWriter(Context context, ExportableLog log) {
        this.context = context;
        this.log = log;
    }
}
